// Stand-in for QQ Connect's UserInfo, written from the app's calls. The profile comes from QQ's
// servers through the QQ app, which is not here, so the listener gets the not-installed error.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.QQAbsent;

public class UserInfo {

    public UserInfo(Context context, QQToken token) {
    }

    public void getUserInfo(IUiListener listener) {
        QQAbsent.answer(listener);
    }
}
