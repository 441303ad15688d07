/*
 * Stand-in for the UMeng analytics SDK's MobclickAgent, written from the app's calls (see UMConfigure): page
 * and event reports go to the log, as no analytics service can be reached here.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {
    public enum PageMode { AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL }

    private static PageMode pageMode = PageMode.AUTO;

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> values) {
        android.util.Log.d("MobclickAgent", "event " + eventId + " " + values);
    }

    public static void onPageStart(String page) {
        android.util.Log.d("MobclickAgent", "page start " + page + " (" + pageMode + ")");
    }

    public static void onPageEnd(String page) {
        android.util.Log.d("MobclickAgent", "page end " + page);
    }

    public static void onResume(Context context) {
        android.util.Log.d("MobclickAgent", "resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        android.util.Log.d("MobclickAgent", "pause " + context.getClass().getSimpleName());
    }
}
