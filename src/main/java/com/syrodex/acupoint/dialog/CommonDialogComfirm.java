/*
 * Builds a small confirmation dialog in code, without a layout file. A Builder collects the
 * message, the two button texts and their listeners. create() then assembles a white rounded card
 * with the message above a row of two equal-width buttons. Each button comes from the Builder's
 * button helper, which hides it when its text is null. On tap it either hands the dialog and its
 * button constant to the listener or dismisses the dialog. The dialog is returned unshown, so the
 * caller still calls show().
 */
package com.syrodex.acupoint.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 离开应用前的确认框（打开外部商城、微信小程序等）：一句提示加左右两个按钮，
 * 左边为 setPositiveButton 的按钮，右边为 setNegativeButton 的按钮。
 */
public class CommonDialogComfirm extends Dialog {

    public CommonDialogComfirm(Context context) {
        super(context);
    }

    /**
     * Setters return the Builder so calls chain. Nothing is read until create(), so a later call
     * overwrites an earlier one.
     */
    public static class Builder {
        private final Context context;
        /**
         * Protected so the CommonDialogComfirmAll Builder can replace this default prompt.
         */
        protected String message = "即将跳转到第三方平台，是否继续？";
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public CommonDialogComfirm create() {
            final CommonDialogComfirm dialog = new CommonDialogComfirm(context);
            dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
            // All sizes below are dp times density. At density 2 the corner radius is 16px, the
            // padding 48px, each button 96px tall and the card 560px wide.
            float density = context.getResources().getDisplayMetrics().density;

            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.WHITE);
            background.setCornerRadius(8 * density);
            root.setBackground(background);

            TextView messageView = new TextView(context);
            messageView.setText(message);
            messageView.setTextSize(16);
            messageView.setTextColor(Color.parseColor("#333333"));
            messageView.setGravity(Gravity.CENTER);
            int padding = (int) (24 * density);
            messageView.setPadding(padding, padding, padding, padding);
            root.addView(messageView);

            LinearLayout buttons = new LinearLayout(context);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            // Zero width with weight 1 splits the row equally. When one button is GONE, the other
            // takes the whole row.
            buttons.addView(button(dialog, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE, "#666666"),
                    new LinearLayout.LayoutParams(0, (int) (48 * density), 1));
            buttons.addView(button(dialog, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE, "#42C493"),
                    new LinearLayout.LayoutParams(0, (int) (48 * density), 1));
            root.addView(buttons);

            dialog.setContentView(root, new ViewGroup.LayoutParams((int) (280 * density),
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // A transparent window background lets the rounded corners of root show instead of the
            // window's default frame.
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }
            return dialog;
        }

        private TextView button(final Dialog dialog, String text, final DialogInterface.OnClickListener listener,
                                final int which, String color) {
            TextView button = new TextView(context);
            button.setText(text);
            button.setGravity(Gravity.CENTER);
            button.setTextSize(16);
            button.setTextColor(Color.parseColor(color));
            // A button whose text was never set is hidden rather than shown empty.
            button.setVisibility(text == null ? View.GONE : View.VISIBLE);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When a listener is given, dismissing is left to it. Only a button without a
                    // listener closes the dialog here.
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            return button;
        }
    }
}
