/*
 * Reads screen measures from the default display and from system dimension resources. The heights
 * are kept in static fields that only getScreenSize fills (isAllScreenDevice calls it). Until one
 * of them runs, getDisplayHeight and getRealHeight return 0. The title bar height is whatever
 * setTitleBarHeight last stored.
 */
package com.other.utils;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

/**
 * Screen measures. getScreenSize and isAllScreenDevice also record the display's usable and real
 * heights, which getDisplayHeight and getRealHeight return.
 */
public class ScreenSizeUtil {
	private static int sTitleBarHeight = 0;
	private static int sDisplayHeight = 0;
	private static int sRealHeight = 0;

	/** The real screen size in pixels: {width, height}. */
	public static int[] getScreenSize(Context context) {
		Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		Point real = new Point();
		display.getRealSize(real);
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		sRealHeight = real.y;
		// heightPixels is the usable height, which can be less than the real height when system
		// bars are subtracted.
		sDisplayHeight = metrics.heightPixels;
		return new int[] { real.x, real.y };
	}

	/** True for screens taller than 1.97 times their width (18:9 and beyond). */
	public static boolean isAllScreenDevice(Context context) {
		int[] size = getScreenSize(context);
		int shortSide = Math.min(size[0], size[1]);
		int longSide = Math.max(size[0], size[1]);
		// The long side is divided by the short side, so orientation does not matter. For example,
		// 1080 by 2160 gives 2.0 (true) and 1080 by 1920 gives about 1.78 (false). A zero side
		// returns false.
		return shortSide > 0 && longSide * 1f / shortSide >= 1.97f;
	}

	public static int getStatusHeight(Context context) {
		return dimen(context, "status_bar_height");
	}

	public static int getNavigationHeight(Context context) {
		return dimen(context, "navigation_bar_height");
	}

	private static int dimen(Context context, String name) {
		int id = context.getResources().getIdentifier(name, "dimen", "android");
		// A system dimension that is not found gives 0 instead of throwing.
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}

	public static int getDisplayHeight() {
		return sDisplayHeight;
	}

	public static int getRealHeight() {
		return sRealHeight;
	}

	public static int getTitleBarHeight() {
		return sTitleBarHeight;
	}

	public static void setTitleBarHeight(int height) {
		sTitleBarHeight = height;
	}
}
