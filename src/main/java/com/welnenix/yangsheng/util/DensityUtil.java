/*
 * Converts between dp and pixels using the display density. Adding 0.5 before the int cast rounds
 * to the nearest value.
 */
package com.welnenix.yangsheng.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * dp 与 px 换算
 */
public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Example: density 2.0 and 10.3 dp give 20.6 + 0.5 = 21.1, which casts to 21.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 按当前屏幕密度换算
     */
    public static int dip2px(float dpValue) {
        // Resources.getSystem needs no Context, and the density comes from the system display
        // metrics.
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
}
