/*
 * Builds a dialog that is anchored to the bottom of the screen, using a fluent Builder. The
 * setters store options either on the builder or in its Params holder, and create() turns the
 * context, the shadow flag and the cancel flag into a CommonDialog. That dialog fills the screen
 * width, wraps its height, uses the BottomCheckDialog animation style and shows the inflated
 * common_new_dialog layout. BottomMenu pairs a label with a click listener, and Params keeps a
 * list of these next to the title and cancel settings.
 */
package com.syrodex.acupoint.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.syrodex.acupoint.R;
import com.syrodex.acupoint.bean.AdvDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The constructors only forward to Dialog, and create uses the one that takes a theme resource id.
 */
public class CommonDialog extends Dialog {
    public CommonDialog(Context context) {
        super(context);
    }

    public CommonDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected CommonDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Dialog Builder
     */
    public static class Builder {
        /**
         * Both flags default to true, so a builder that is never configured yields a cancelable
         * dialog with the shadowed theme.
         */
        private boolean canCancel = true;
        private boolean shadow = true;
        private int time = 0;
        /**
         * Each builder creates one Params, and the constructor stores the context in it, so
         * setCancelText(int) can resolve string resources at any later point.
         */
        private final Params p = new Params();

        public Builder(Context context) {
            p.context = context;
        }

        private AdvDialog data;

        public Builder setCanCancel(boolean canCancel) {
            this.canCancel = canCancel;
            return this;
        }


        public Builder setAdvDialog(AdvDialog data) {
            this.data = data;
            return this;
        }

        public Builder setShadow(boolean shadow) {
            this.shadow = shadow;
            return this;
        }

        public Builder setTitle(CharSequence text) {
            p.menuTitle = text;
            return this;
        }

        /**
         * 取消按钮
         */
        public Builder setCancelListener(View.OnClickListener listener) {
            p.cancelListener = listener;
            return this;
        }

        /**
         * 新标题
         */
        private String titles;

        public Builder setTitleText(String titles) {
            this.titles = titles;
            return this;
        }

        /**
         * 取消文字设置（字符串资源id）
         */
        public Builder setCancelText(int text) {
            // The resource is resolved at once through the constructor's context, and a later
            // setCancelText(String) call replaces the result.
            p.cancelText = p.context.getString(text);
            return this;
        }

        /**
         * 取消文字设置
         */
        public Builder setCancelText(String text) {
            p.cancelText = text;
            return this;
        }

        private ImageView img;
        private ImageView imgButton;

        public Builder setTimes(int time) {
            this.time = time;
            return this;
        }

        /**
         * 构建底部弹窗
         */
        public CommonDialog create() {
            // When shadow is true the shadowed no-title theme is used, and when it is false the
            // NoShadow variant is used.
            final CommonDialog dialog = new CommonDialog(p.context, shadow ? R.style.Theme_Light_NoTitle_Dialog : R.style.Theme_Light_NoTitle_NoShadow_Dialog);
            Window window = dialog.getWindow();
            window.setWindowAnimations(R.style.BottomCheckDialog);
            WindowManager.LayoutParams params;
            View v = window.getDecorView();
            // Clearing the decor view's padding and then setting a MATCH_PARENT width lets the
            // content span from edge to edge.
            v.setPadding(0, 0, 0, 0);
            params = dialog.getWindow().getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // The changed width and height are written back with setAttributes so that the window
            // applies them.
            window.setAttributes(params);
            window.setGravity(Gravity.BOTTOM);
            View layout = LayoutInflater.from(p.context).inflate(R.layout.common_new_dialog, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setContentView(layout);
            // One flag controls both outside touches and the back key, so setCanCancel(false)
            // means neither of them dismisses the dialog.
            dialog.setCanceledOnTouchOutside(canCancel);
            dialog.setCancelable(canCancel);

            return dialog;
        }
    }

    /**
     * 功能list类
     */
    private static class BottomMenu {
        /**
         * Holds the label and click handler for a single menu entry, and instances of it are
         * stored in Params.menuList.
         */
        public String funName;
        public View.OnClickListener listener;

        public BottomMenu(String funName, View.OnClickListener listener) {
            this.funName = funName;
            this.listener = listener;
        }
    }

    /**
     * Dialog Params
     */
    public static class Params {
        private CharSequence menuTitle;
        private String cancelText;
        private View.OnClickListener cancelListener;
        /**
         * The list starts empty for each Params and cannot be reassigned because it is final.
         */
        private final List<BottomMenu> menuList = new ArrayList<>();
        private Context context;
    }
}
