/*
 * Shows a short-duration toast with the given text in the given context.
 */
package com.welnenix.yangsheng.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 短提示
 */
public class ToastUtils {

    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
