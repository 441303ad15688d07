/*
 * Builds share page URLs under WebService.MAIN_URL by joining a page name with a single encoded
 * query parameter.
 */
package com.syrodex.acupoint.util;

import android.net.Uri;

import com.welnenix.yangsheng.service.WebService;

/**
 * 分享出去的网页地址与分享缩略图。
 */
public class ShareUrls {

    /** 分享卡片上的应用图标 */
    public static final String iconUrl = WebService.MAIN_URL + "acupoint/share/icon.png";

    public static String shareJingLuoUrl(String jingLuoId) {
        return page("jingluo", "id", jingLuoId);
    }

    public static String shareXueWeiUrl(String xueWeiId) {
        return page("xuewei", "id", xueWeiId);
    }

    public static String shareNoteUrl(String noteId) {
        return page("note", "id", noteId);
    }

    public static String shareUserUrl(String uid) {
        return page("user", "uid", uid);
    }

    /** 学习成就页 */
    public static String shareStudy(String username) {
        return page("study", "username", username);
    }

    /** 复习成就页 */
    public static String shareReview(String username) {
        return page("review", "username", username);
    }

    private static String page(String name, String key, String value) {
        // For example page("note", "id", "a b") gives MAIN_URL + "acupoint/share/note?id=a%20b"; a
        // null value gives an empty parameter such as "id=".
        return WebService.MAIN_URL + "acupoint/share/" + name + "?" + key + "="
                + Uri.encode(value == null ? "" : value);
    }
}
