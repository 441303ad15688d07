/*
 * Thin static wrappers that pass activity resume and pause events and named page start and end
 * events to the Umeng MobclickAgent. Each start or resume call should be matched by the end or
 * pause call for the same page.
 */
package com.welnenix.yangsheng.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * 页面统计（友盟）
 */
public class JDFStatService {

    public static void onResume(Context context) {
        MobclickAgent.onResume(context);
    }

    public static void onPause(Context context) {
        MobclickAgent.onPause(context);
    }

    public static void onPageStart(String pageName) {
        MobclickAgent.onPageStart(pageName);
    }

    public static void onPageEnd(String pageName) {
        MobclickAgent.onPageEnd(pageName);
    }
}
