/*
 * Holds one collected featured article: id, title, a cover url mapped from headimg_url, and a
 * comma-separated tag string.
 */
package com.welnenix.yangsheng.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 收藏的精选文章：标题、封面和用逗号分隔的标签
 */
public class SiftArticleCollectItemEntity {
    private String id;
    private String title;
    @SerializedName("headimg_url")
    private String headImgUrl;
    private String tag;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getTag() {
        return tag;
    }
}
