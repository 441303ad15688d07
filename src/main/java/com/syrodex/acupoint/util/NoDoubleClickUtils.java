/*
 * Treats a click as a double click when it comes within 500 ms of the previous one, using one
 * timestamp shared by all callers.
 */
package com.syrodex.acupoint.util;

public class NoDoubleClickUtils {

    private static final int SPACE_TIME = 500;
    private static long lastClickTime;

    public static void initLastClickTime() {
        lastClickTime = 0;
    }

    public synchronized static boolean isDoubleClick() {

        long currentTime = System.currentTimeMillis();
        boolean doubleClick;
        if (currentTime - lastClickTime > SPACE_TIME) {
            doubleClick = false;
        } else {
            doubleClick = true;
        }

        // Every call moves the timestamp, so taps every 400 ms keep reporting true.
        lastClickTime = currentTime;
        return doubleClick;
    }
}
