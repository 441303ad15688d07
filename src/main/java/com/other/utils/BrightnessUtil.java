package com.other.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * Screen brightness of one window, 0 to 255.
 */
public class BrightnessUtil {
	/** Progress 0..100 spans this many brightness steps above the minimum. */
	static final int PROGRESS_SPAN = 200;

	/** The window's own brightness when set, else the system's. */
	public static int getScreenBrightness(Activity activity) {
		float own = activity.getWindow().getAttributes().screenBrightness;
		if (own >= 0) {
			return Math.round(own * 255);
		}
		return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 125);
	}

	/**
	 * Sets the window to min + progress * 2, e.g. progress 50 with min 50 gives 150. The system
	 * setting follows when the app may write it.
	 */
	public static void setBrightnessByProgress(int min, int progress, ContentResolver resolver, Activity activity) {
		int brightness = Math.min(255, min + progress * PROGRESS_SPAN / 100);
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.screenBrightness = brightness / 255f;
		activity.getWindow().setAttributes(lp);
		if (Settings.System.canWrite(activity)) {
			Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, brightness);
		}
	}
}
