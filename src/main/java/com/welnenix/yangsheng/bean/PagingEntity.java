/*
 * A generic page of items. Its nextPageUrl, mapped from next_page_url, tells whether another page
 * can be fetched.
 */
package com.welnenix.yangsheng.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 分页列表：一页数据和下一页的地址（没有下一页时为空）
 */
public class PagingEntity<T> {
    private List<T> data;
    @SerializedName("next_page_url")
    private String nextPageUrl;

    public List<T> getData() {
        return data;
    }

    public String getNextPageUrl() {
        return nextPageUrl;
    }
}
