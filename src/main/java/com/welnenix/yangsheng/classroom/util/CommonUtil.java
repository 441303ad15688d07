/*
 * Formats a millisecond duration as a clock-style string for display.
 */
package com.welnenix.yangsheng.classroom.util;

import java.util.Locale;

public class CommonUtil {
	/**
	 * 毫秒数转成"分:秒"，一小时以上为"时:分:秒"，如 65000 为 "01:05"
	 */
	public static String timeToStr(int millis) {
		// Negative input is clamped to 0 and gives "00:00". Example: 3725000 ms is 3725 s, which
		// is 1 hour, 2 minutes and 5 seconds, so the result is "01:02:05".
		int seconds = Math.max(0, millis) / 1000;
		int hours = seconds / 3600;
		int minutes = seconds / 60 % 60;
		seconds = seconds % 60;
		if (hours > 0) {
			return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
		}
		return String.format(Locale.US, "%02d:%02d", minutes, seconds);
	}
}
