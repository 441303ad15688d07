/*
 * MyWaitDialog fixed to the spinner style, so callers pass only the message resource.
 */
package com.welnenix.yangsheng.view;

import android.content.Context;
import android.app.ProgressDialog;

/**
 * 转圈的等待框
 */
public class WaitDialog extends MyWaitDialog {

    public WaitDialog(Context context, int msgRes) {
        super(context, ProgressDialog.STYLE_SPINNER, msgRes);
    }
}
