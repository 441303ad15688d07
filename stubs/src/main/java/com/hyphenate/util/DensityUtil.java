// Stand-in for Easemob's DensityUtil, written from the app's calls.
package com.hyphenate.util;

import android.content.Context;

public final class DensityUtil {

    private DensityUtil() {
    }

    /** dp to pixels, rounded. */
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
