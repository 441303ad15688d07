package com.welnenix.common.utils;

import android.content.res.Resources;

/**
 * Unit conversions at the screen's density.
 */
public class AppUtils {

    /** dp to pixels, rounded: 8 dp at density 3.0 gives 24. */
    public static int dp2px(float dpValue) {
        return Math.round(dpValue * Resources.getSystem().getDisplayMetrics().density);
    }

    public static float px2dp(int pxValue) {
        return pxValue / Resources.getSystem().getDisplayMetrics().density;
    }
}
