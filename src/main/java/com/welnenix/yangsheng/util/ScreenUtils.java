/*
 * Reads the screen width and height in pixels from the display metrics of the activity's
 * resources, which are fetched once in the constructor.
 */
package com.welnenix.yangsheng.util;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 屏幕的宽和高（像素）
 */
public class ScreenUtils {
    private final DisplayMetrics mMetrics;

    public ScreenUtils(Activity activity) {
        mMetrics = activity.getResources().getDisplayMetrics();
    }

    public int getwidth() {
        return mMetrics.widthPixels;
    }

    public int getHight() {
        return mMetrics.heightPixels;
    }
}
