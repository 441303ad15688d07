// Stand-in for the app's unpublished payment module, written from the app's calls. Payments go
// through the Alipay and WeChat apps, which are not here, so every payment answers unpaid: the
// listener hears payFailure on the main thread and nothing is charged.
package com.thirdparty.payment;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.welnenix.yangsheng.bean.WXOrderBean;

public class PayUtils {

    public static final int TYPE_WX = 1;
    public static final int TYPE_ALI = 2;

    private static PayUtils instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnPayResultListener listener;

    private PayUtils() {
    }

    /** The one PayUtils, so that a listener set by a screen hears payments started elsewhere. */
    public static synchronized PayUtils getInstance(Context context) {
        if (instance == null) {
            instance = new PayUtils();
        }
        return instance;
    }

    public void setOnPayResultListener(OnPayResultListener listener) {
        this.listener = listener;
    }

    /** payStr is the signed order the server made for Alipay. */
    public void aliPay(String payStr) {
        answerUnpaid(TYPE_ALI);
    }

    /** order holds what the server made for WeChat Pay (prepay id, sign, ...). */
    public void wxPay(WXOrderBean order) {
        answerUnpaid(TYPE_WX);
    }

    private void answerUnpaid(final int type) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.payFailure(type);
                }
            }
        });
    }
}
