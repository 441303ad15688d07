// Stand-in for JCore's JCollectionAuth, written from the app's calls: the switches for data
// collection and auto wake-up that the app sets around the privacy agreement.
package cn.jiguang.api.utils;

import android.content.Context;

public final class JCollectionAuth {

    private static boolean auth = true;
    private static boolean autoWakeup = true;

    private JCollectionAuth() {
    }

    public static void setAuth(Context context, boolean enable) {
        auth = enable;
    }

    public static void enableAutoWakeup(Context context, boolean enable) {
        autoWakeup = enable;
    }

    public static boolean getAuth() {
        return auth;
    }
}
