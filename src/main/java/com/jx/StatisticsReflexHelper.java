package com.jx;

import android.util.Log;

import java.lang.reflect.Method;

/**
 * Reports disease views and searches to the app's statistics (UMengUtils) through reflection,
 * the way CrDataCheckUpdateTask reaches WebResService, so this package needs no compile-time link
 * to the app. A missing class or method is only logged.
 */
public class StatisticsReflexHelper {
	static final String STATISTICS_CLASS = "com.welnenix.yangsheng.util.UMengUtils";

	public static void reflexDiseaseClick(String name) {
		invoke("diseaseClick", name);
	}

	public static void reflexDiseaseSearch(String keyword) {
		invoke("diseaseSearch", keyword);
	}

	private static void invoke(String methodName, String arg) {
		try {
			Class<?> clazz = Class.forName(STATISTICS_CLASS);
			Method method = clazz.getDeclaredMethod(methodName, String.class);
			method.invoke(null, arg);
		} catch (Exception e) {
			Log.w("StatisticsReflexHelper", methodName + " not reported: " + e);
		}
	}
}
