/*
 * Static click debouncing with two independent trackers, one keyed by view id and one by list
 * position. Each call records itself, so call it once per click.
 */
package com.welnenix.yangsheng.util;

/**
 * 防止同一个按钮被连续快速点击
 */
public class ButtonUtil {
    private static final long INTERVAL = 1000;
    private static long sLastClickTime = 0;
    private static int sLastId = -1;
    private static long sLastClickTime2 = 0;
    private static int sLastPos = -1;

    /**
     * 同一个控件在 1 秒内再次点击时返回 true
     */
    public static synchronized boolean isFastDoubleClick(int viewId) {
        long now = System.currentTimeMillis();
        // Example: id 7 at 0 ms gives false, at 400 ms gives true, and at 1500 ms gives false.
        // Fast clicks also refresh the time, so clicking every 500 ms keeps returning true.
        boolean fast = viewId == sLastId && now - sLastClickTime < INTERVAL;
        sLastId = viewId;
        sLastClickTime = now;
        return fast;
    }

    /**
     * 列表中同一行的按钮在 1 秒内再次点击时返回 true
     */
    public static synchronized boolean isFastDoubleClick2(int position) {
        long now = System.currentTimeMillis();
        boolean fast = position == sLastPos && now - sLastClickTime2 < INTERVAL;
        sLastPos = position;
        sLastClickTime2 = now;
        return fast;
    }
}
