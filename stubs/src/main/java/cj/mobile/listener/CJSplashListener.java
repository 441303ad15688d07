// Stand-in for the cj.mobile ad SDK (no ads are served here): the splash ad's callbacks, as NewSplashActivity
// implements them.
package cj.mobile.listener;

public interface CJSplashListener {
    void onShow();

    void onError(String code, String message);

    void onLoad();

    void onClick();

    void onClose();
}
