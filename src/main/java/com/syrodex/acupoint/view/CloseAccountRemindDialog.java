/*
 * Confirmation dialog for closing an account: its layout holds one confirm button, which runs an
 * optional callback and then closes the dialog.
 */
package com.syrodex.acupoint.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.syrodex.acupoint.R;

/**
 * 自定义对话框界面
 */

public class CloseAccountRemindDialog extends Dialog{

    private Button sureBtn;
    private OnDialogClickListener onDialogClickListener;

    public CloseAccountRemindDialog(Context context) {
        super(context, R.style.NormalDialogStyle);
        setContentView(R.layout.dialog_close_account_remind);
        initView();
    }

    /**
     * Centers the window and makes it as wide as the display's reported size.
     */
    private void initView() {
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display d = wm.getDefaultDisplay();
        Point screenSize = new Point();
        d.getSize(screenSize);
        attributes.width = screenSize.x;

        // setContentView has already run in the constructor, so the button can be found in the
        // dialog's layout.
        sureBtn = (Button) findViewById(R.id.btn_sure);

        sureBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With no listener set, the button only closes the dialog.
                if(onDialogClickListener!= null){
                    onDialogClickListener.sureAction();
                }
                dismiss();
            }
        });
    }

    public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }

    /**
     * Callback for the confirm button; it runs before the dialog is dismissed.
     */
    public interface OnDialogClickListener {
        void sureAction();
    }
}
