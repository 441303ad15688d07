/*
 * Stand-in for the UMeng analytics SDK's UMConfigure, written from the app's calls. The served SDK is dex-only
 * code that fails the JVM's bytecode verifier, and there is no analytics service to report to here: it keeps
 * the settings the app gives it and sends nothing.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private static String appKey;
    private static String channel;
    private static boolean logEnabled;
    private static boolean initialized;

    public static void preInit(Context context, String key, String channelName) {
        appKey = key;
        channel = channelName;
    }

    public static void init(Context context, int deviceType, String pushSecret) {
        initialized = appKey != null;
        if (logEnabled) {
            android.util.Log.i("UMConfigure", "init " + channel + " device " + deviceType + ": " + initialized);
        }
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }
}
