// Part of the QQ Connect stand-in: the answer QQ Connect gives when the QQ app is not on the
// device, handed to the listener on the main thread as the SDK does.
package com.tencent.tauth;

import android.os.Handler;
import android.os.Looper;

public final class QQAbsent {

    public static final int ERROR_QQ_NOT_INSTALLED = -6;

    private QQAbsent() {
    }

    public static void answer(final IUiListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new UiError(ERROR_QQ_NOT_INSTALLED, "QQ is not installed", null));
            }
        });
    }
}
