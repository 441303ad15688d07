/*
 * Converts dip to pixels by the display density, rounding to the nearest whole pixel.
 */
package com.syrodex.acupoint.util;

import android.content.Context;

public class DisplayUtils {

    public static int dipToPix(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
