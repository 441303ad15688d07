/*
 * Dialog that shows the DialogTongueLoadingBinding layout on a transparent window background.
 * setLoadingMsg changes its text by string resource id.
 */
package com.syrodex.acupoint.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.Window;

import com.syrodex.acupoint.R;
import com.syrodex.acupoint.databinding.DialogTongueLoadingBinding;

/**
 * 舌诊等待框：转圈动画加一行提示文字，点框外不会关闭。
 */
public class TongueLoadingBar extends Dialog {

    private final DialogTongueLoadingBinding binding;

    public TongueLoadingBar(Context context) {
        super(context, R.style.AlertDialogStyle);
        binding = DialogTongueLoadingBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        // Only outside touches are blocked. setCancelable is not called, so the back key still
        // cancels, as is the Dialog default.
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (window != null) {
            // A transparent background means only the layout's own content shows.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public void setLoadingMsg(int resId) {
        binding.textMsgLoadingDialog.setText(resId);
    }
}
