/*
 * Holds the video and thumbnail URLs and their etags for a cached video, along with a status code
 * and an xuewei value. The annotations map the JSON key "code" onto statusCode for Gson. The other
 * annotated keys match their field names.
 */
package com.welnenix.yangsheng.bean;

import com.google.gson.annotations.SerializedName;

public class VideoCacheBean {
    /**
     * If the JSON has no "code" key, statusCode keeps its int default of 0.
     */
    @SerializedName("code")
    private int statusCode;
    @SerializedName("video_url")
    private String video_url;
    @SerializedName("thumb_url")
    private String thumb_url;
    @SerializedName("video_etag")
    private String video_etag;
    @SerializedName("thumb_etag")
    private String thumb_etag;
    /**
     * Has no SerializedName, so Gson matches it by its field name under its default naming policy.
     */
    private String xuewei;

    public String getXuewei() {
        return xuewei;
    }

    public void setXuewei(String xuewei) {
        this.xuewei = xuewei;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getThumb_url() {
        return thumb_url;
    }

    public void setThumb_url(String thumb_url) {
        this.thumb_url = thumb_url;
    }

    public String getVideo_etag() {
        return video_etag;
    }

    public void setVideo_etag(String video_etag) {
        this.video_etag = video_etag;
    }

    public String getThumb_etag() {
        return thumb_etag;
    }

    public void setThumb_etag(String thumb_etag) {
        this.thumb_etag = thumb_etag;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
}
