// Stand-in for JCore's JCollectionAuth, written from the app's calls: the switches for data
// collection and auto wake-up that the app sets around the privacy agreement. With no push
// service here, nothing is collected or woken up either way.
package cn.jiguang.api.utils;

import android.content.Context;

public final class JCollectionAuth {

    private JCollectionAuth() {
    }

    public static void setAuth(Context context, boolean enable) {
    }

    public static void enableAutoWakeup(Context context, boolean enable) {
    }
}
