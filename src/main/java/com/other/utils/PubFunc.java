package com.other.utils;

import android.content.Context;

/**
 * Unit conversions.
 */
public class PubFunc {

	/** dip to pixels, rounded: 10 dip at density 2.0 gives 20. */
	public static int dipToPixels(Context context, int dip) {
		return Math.round(dip * context.getResources().getDisplayMetrics().density);
	}
}
