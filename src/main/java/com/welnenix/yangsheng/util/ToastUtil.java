/*
 * Shows toast messages through JDFToast, taking either text or a string resource id, with
 * Toast.LENGTH_LONG as the default duration; the context argument is not used by any overload.
 */
package com.welnenix.yangsheng.util;

import android.content.Context;
import android.widget.Toast;

import com.welnenix.common.utils.JDFToast;

public class ToastUtil {

    public static void showMessage(Context context, String msg) {
        showMessage(context, msg, Toast.LENGTH_LONG);
    }

    public static void showMessage(Context context, int msg) {
        showMessage(context, msg, Toast.LENGTH_LONG);
    }

    /**
     * The time value is passed through to JDFToast unchanged.
     */
    public static void showMessage(Context context, String msg, int time) {
        JDFToast.normalShow(msg, time);
    }

    public static void showMessage(Context context, int msg, int time) {
        JDFToast.normalShow(msg, time);
    }

}
