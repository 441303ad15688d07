/*
 * Static helpers that read the screen size in pixels from the context's display metrics, plus the
 * status bar height. getStatusBarHeight looks up the platform dimension status_bar_height by name.
 * It returns 0 when getIdentifier finds no such resource.
 */
package com.syrodex.acupoint.guide;

import android.content.Context;
import android.content.res.Resources;

public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 同 {@link #getScreenWidth(Context)}。
     */
    public static int getWidth(Context context) {
        return getScreenWidth(context);
    }

    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
