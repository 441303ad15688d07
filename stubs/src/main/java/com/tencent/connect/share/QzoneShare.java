// Stand-in for QQ Connect's QzoneShare, written from the app's calls: a Qzone share that answers
// as the SDK does without the QQ app.
package com.tencent.connect.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.QQAbsent;

public class QzoneShare {

    public QzoneShare(Context context, QQToken token) {
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        QQAbsent.answer(listener);
    }
}
