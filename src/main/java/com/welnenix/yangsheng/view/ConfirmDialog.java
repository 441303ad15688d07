/*
 * Builds and immediately shows an AlertDialog whose confirm button calls PositiveListener and
 * whose cancel button or cancellation calls NegativeListener; because the dialog is already shown,
 * setMessage and setButtonText work on live views.
 */
package com.welnenix.yangsheng.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.welnenix.yangsheng.R;

/**
 * 确认框（创建后立即显示）：标题、提示文字、确定与取消；按返回键等同于取消
 */
public class ConfirmDialog {
    private final AlertDialog mDialog;

    public ConfirmDialog(Context context, String title, final PositiveListener positive,
                         final NegativeListener negative) {
        mDialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage("")
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (positive != null) {
                            positive.clickPositive();
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (negative != null) {
                            negative.clickNegative();
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (negative != null) {
                            negative.clickNegative();
                        }
                    }
                })
                .create();
        mDialog.show();
    }

    public void setMessage(String message) {
        mDialog.setMessage(message);
    }

    /**
     * 确定按钮的文字
     */
    public void setButtonText(String text) {
        mDialog.getButton(DialogInterface.BUTTON_POSITIVE).setText(text);
    }
}
