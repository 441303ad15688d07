/*
 * Reads the activity's display metrics once in the constructor and reports screen width and height
 * in pixels from them.
 */
package com.welnenix.yangsheng.dialog;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 屏幕的宽和高（像素）
 */
public class ScreenInfo {
    private final DisplayMetrics mMetrics;

    public ScreenInfo(Activity activity) {
        mMetrics = activity.getResources().getDisplayMetrics();
    }

    public int getWidth() {
        return mMetrics.widthPixels;
    }

    public int getHeight() {
        return mMetrics.heightPixels;
    }
}
