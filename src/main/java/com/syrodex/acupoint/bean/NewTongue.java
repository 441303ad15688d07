/*
 * Carries one tongue record between JSON, via Gson, and Java serialization. The constructor sets
 * all five fields at once, and the plain setters and getters replace or read them singly with no
 * checks, so any field can be null.
 */
package com.syrodex.acupoint.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NewTongue implements Serializable {
    @SerializedName("created_at") private String createdAt;
    @SerializedName("vid") private String vid;
    @SerializedName("tongueImage") private String tongueImage;
    /**
     * Java serialization of a NewTongue also writes this nested object, so it succeeds only when
     * the TongueBean held here is serializable too.
     */
    @SerializedName("content") private TongueBean content;
    @SerializedName("uid") private String uid;

    // 构造函数
    public NewTongue(String createdAt, String vid, String tongueImage, TongueBean content, String uid) {
        this.createdAt = createdAt;
        this.vid = vid;
        this.tongueImage = tongueImage;
        this.content = content;
        this.uid = uid;
    }

    // Getter / Setter
    public void setCreatedAt(String createdAt) { this.createdAt = createdAt; }
    public void setVid(String vid) { this.vid = vid; }
    public void setTongueImage(String tongueImage) { this.tongueImage = tongueImage; }
    public void setContent(TongueBean content) { this.content = content; }
    public void setUid(String uid) { this.uid = uid; }

    public String getCreatedAt() { return createdAt; }
    public String getVid() { return vid; }
    public String getTongueImage() { return tongueImage; }
    public TongueBean getContent() { return content; }
    public String getUid() { return uid; }
}
