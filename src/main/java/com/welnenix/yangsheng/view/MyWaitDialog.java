package com.welnenix.yangsheng.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 等待框：转圈 + 一行提示文字
 */
public class MyWaitDialog extends ProgressDialog {

    /**
     * @param style  ProgressDialog.STYLE_SPINNER(0) 或 STYLE_HORIZONTAL
     * @param msgRes 提示文字
     */
    public MyWaitDialog(Context context, int style, int msgRes) {
        super(context);
        setProgressStyle(style);
        setMessage(context.getString(msgRes));
        setIndeterminate(true);
    }
}
