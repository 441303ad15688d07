/*
 * Serializable carrier for one push message: a registration id and alias, a type, per-platform and
 * common URLs, a title and message body, mold and tag codes, and created and updated timestamps
 * kept as strings. Getters for the text fields other than the timestamps return an empty string in
 * place of null, and getTag returns 0 in place of null, so callers reading those need no null
 * checks. getId, getType and getMold pass null through unchanged.
 */
package com.welnenix.yangsheng.bean;

import java.io.Serializable;

public class JPushData implements Serializable {
    private Integer id;
    private String reg_id;
    private String alias;
    private Integer type;
    private String android_url;
    private String ios_url;
    private String common_url;
    private String title;
    private String message;
    private Integer mold;
    private Integer tag;

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    /**
     * Timestamps are held as plain strings and are never parsed here; unlike the other text
     * fields, their getters can return null.
     */
    private String created_at;
    private String updated_at;


    @Override
    public String toString() {
        // Lists id through mold only, so tag, created_at and updated_at do not appear in the
        // output.
        return "JPushData{" +
                "id=" + id +
                ", reg_id='" + reg_id + '\'' +
                ", alias='" + alias + '\'' +
                ", type=" + type +
                ", android_url='" + android_url + '\'' +
                ", ios_url='" + ios_url + '\'' +
                ", common_url='" + common_url + '\'' +
                ", title='" + title + '\'' +
                ", message='" + message + '\'' +
                ", mold=" + mold +
                '}';
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setReg_id(String reg_id) {
        this.reg_id = reg_id;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setAndroid_url(String android_url) {
        this.android_url = android_url;
    }

    public void setIos_url(String ios_url) {
        this.ios_url = ios_url;
    }

    public void setCommon_url(String common_url) {
        this.common_url = common_url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMold(Integer mold) {
        this.mold = mold;
    }

    public Integer getId() {
        return id;
    }

    /**
     * A null registration id reads as "", so callers cannot tell an unset value from an empty one.
     */
    public String getReg_id() {
        return reg_id == null ? "" : reg_id;
    }

    public String getAlias() {
        return alias == null ? "" : alias;
    }

    /**
     * Integer fields other than tag are returned as stored and may be null, so unboxing them into
     * an int can throw.
     */
    public Integer getType() {
        return type;
    }

    public String getAndroid_url() {
        return android_url == null ? "" : android_url;
    }

    public String getIos_url() {
        return ios_url == null ? "" : ios_url;

    }

    public String getCommon_url() {
        return common_url == null ? "" : common_url;

    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getMessage() {
        return message == null ? "" : message;

    }

    public Integer getMold() {
        return mold;
    }

    public void setTag(Integer tag) {
        this.tag = tag;
    }

    public Integer getTag() {
        // A tag that was never set reads as 0, so 0 and unset look the same to callers.
        return tag != null ? tag : 0;
    }
}
