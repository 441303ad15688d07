/*
 * Static wrappers over android.util.Log. Some use the fixed "acupoint" tag and others the caller's
 * tag; logException only prints the stack trace.
 */
package com.welnenix.yangsheng.util;

import android.util.Log;

@Deprecated
public class MyLog {
	private static final String LOG_TAG = "acupoint";

	public static void log(String str) {
		Log.d(LOG_TAG, str);
	}

	/**
	 * The tag argument is not read; the message is always logged at debug level under LOG_TAG.
	 */
	public static void log(String tag, String str) {
		Log.d(LOG_TAG, str);
	}
	
	public static void logi(String tag, String str) {
		Log.i(tag, str);
	}
	
	public static void logv(String tag, String str) {
		Log.v(tag, str);
	}
	
	public static void logd(String tag, String str) {
		Log.d(tag, str);
	}
	
	public static void logw(String tag, String str) {
		Log.w(tag, str);
	}
	
	public static void loge(String str) {
		Log.e(LOG_TAG, str);
	}
	
	public static void logw(String str) {
		Log.w(LOG_TAG, str);
	}

	public static void logException(Exception ex) {
		ex.printStackTrace();
	}
}
