// Stand-in for the cj.mobile ad SDK (no ads are served here): a splash ad request gets no fill, answered on
// the main thread as the SDK answers when its network has no ad.
package cj.mobile;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import cj.mobile.listener.CJSplashListener;

public class CJSplash {

    public void loadAd(Activity activity, String slotId, int width, int height, CJSplashListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError("-1", "no ad for " + slotId));
    }

    public void showAd(Activity activity, ViewGroup container) {
        // never loaded: nothing to show
    }
}
