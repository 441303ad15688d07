/*
 * Small UI helpers: short toasts, a blocking progress dialog whose returned handle is later passed
 * to dismissDialog, and a guarded visibility switch.
 */
package com.welnenix.yangsheng.util;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

/**
 * 界面小工具：提示、进度框
 */
public class UiUtils {

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static Dialog showProgressDialog(Context context, int msgRes) {
        return showProgressDialog(context, msgRes, null);
    }

    /**
     * 显示进度框；cancelListener 不为空时可以按返回键取消
     */
    public static Dialog showProgressDialog(Context context, int msgRes,
                                            DialogInterface.OnCancelListener cancelListener) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(context.getString(msgRes));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(cancelListener != null);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        return dialog;
    }

    public static void dismissDialog(Dialog dialog) {
        // Accepts null and skips dialogs that are already closed, so it can be called twice or
        // before any dialog was shown.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static void toggleVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }
}
