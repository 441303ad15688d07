// Stand-in for QQ Connect's Tencent entry point, written from the app's calls. It keeps the
// session (token, open id, expiry); login and share answer as the SDK does without the QQ app:
// the listener gets an error saying QQ is not installed.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;

public class Tencent {

    private static boolean permissionGranted;

    private final QQToken token;

    private Tencent(String appId) {
        token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /** Records whether the user agreed to the privacy terms before the SDK runs. */
    public static void setIsPermissionGranted(boolean granted) {
        permissionGranted = granted;
    }

    /**
     * Hands a QQ activity's result to the listener. No QQ activity is ever started here, so
     * there is no result to hand on.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data,
                                               IUiListener listener) {
        return false;
    }

    public boolean isSessionValid() {
        return token.isSessionValid();
    }

    public int login(Activity activity, String scope, IUiListener listener, boolean qrcode) {
        QQAbsent.answer(listener);
        return -1;
    }

    public void logout(Context context) {
        token.setAccessToken(null, "0");
        token.setOpenId(null);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public QQToken getQQToken() {
        return token;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        QQAbsent.answer(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        QQAbsent.answer(listener);
    }
}
