/*
 * Formats a playback position in milliseconds as a clock string.
 */
package com.syrodex.acupoint.util;

import java.util.Locale;

/**
 * 播放进度的显示格式。
 */
public class TimeFormater {

    /**
     * 毫秒转为 mm:ss，满一小时时为 hh:mm:ss。
     */
    public static String formatMs(long ms) {
        long totalSeconds = ms / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        // The hour field appears only from one hour up; for example 3725000 ms gives 01:02:05 and
        // 65000 ms gives 01:05.
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
