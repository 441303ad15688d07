/*
 * Serializable value object for one share, so it can travel as a single Intent or Bundle extra.
 * Every field is a String or an ArrayList of String, both of which are serializable.
 */
package com.welnenix.yangsheng.share;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 一条分享的内容：标题、摘要、链接、缩略图（QQ 空间可以带多张图）
 */
public class ShareItem implements Serializable {
    /**
     * A fixed serialVersionUID keeps stored copies readable after compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    private String title;
    private String content;
    private String linkUrl;
    private String thumbUrl;
    private ArrayList<String> imgeUrls;
    private String appName;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public ArrayList<String> getImgeUrls() {
        return imgeUrls;
    }

    public void setImgeUrls(ArrayList<String> imgeUrls) {
        this.imgeUrls = imgeUrls;
    }

    public String getAppName() {
        return appName;
    }
}
