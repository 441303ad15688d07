package com.other.utils;

import android.util.Log;

/**
 * Answers the switches of FlagKeys from the app's state. The login state is read through
 * reflection, so this package needs no compile-time link to the app.
 */
public class Flags {
	static final String APP_CLASS = "com.welnenix.yangsheng.MyApp";

	public static boolean isSet(String key) {
		if (FlagKeys.RECIPEL_ACCESS.equals(key)) {
			try {
				Object loggedIn = Class.forName(APP_CLASS).getMethod("isLoginOK").invoke(null);
				return Boolean.TRUE.equals(loggedIn);
			} catch (Exception e) {
				Log.w("Flags", "login state unknown: " + e);
			}
		}
		return false;
	}
}
