// Stand-in for the cj.mobile ad SDK (no ads are served here): the SDK's log, written to Logcat.
package cj.mobile.adsdk.lib.utils;

import android.util.Log;

public class Logger {
    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
