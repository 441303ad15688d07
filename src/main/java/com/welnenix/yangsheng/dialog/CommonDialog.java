/*
 * Builds an advertisement dialog from builder settings. create() themes the window, inflates a
 * layout with a close button and an image, and loads the AdvDialog cover into the image with
 * Glide. It then applies the cancel settings. Of the builder values, create() reads the shadow
 * flag, the cancel flag, the AdvDialog and the context.
 */
package com.welnenix.yangsheng.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.bean.AdvDialog;

import java.util.ArrayList;
import java.util.List;

public class CommonDialog extends Dialog {

    public CommonDialog(Context context) {
        super(context);
    }

    public CommonDialog(Context context, int theme) {
        super(context, theme);
    }

    protected CommonDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Holds values gathered by the Builder. Its context is filled in by the Builder constructor,
     * and create() uses it for the theme, inflation and Glide.
     */
    public static class Params {
        private CharSequence menuTitle;
        private String cancelText;
        private View.OnClickListener cancelListener;
        private final List<BottomMenu> menuList = new ArrayList<>();
        private Context context;
    }

    private static class BottomMenu {
        public String funName;
        public View.OnClickListener listener;
        public BottomMenu(String name,View.OnClickListener listener){
            this.funName=name;
            this.listener=listener;
        }
    }


    /**
     * Every setter returns this builder so that calls can be chained. Each call to create() builds
     * a new dialog from the values held at that moment.
     */
    public static class Builder {
        private final Params p;
        private ImageView imgButton;
        private boolean canCancel = true;
        private boolean shadow = true;
        private String titles;
        private AdvDialog data;
        private int time = 0;
        private ImageView img;

        public Builder(Context context) {
            p = new Params();
            p.context = context;
        }


        public Builder setCanCancel(boolean canCancel) {
            this.canCancel = canCancel;
            return this;
        }

        /**
         * create() reads data.getCover() without checking for null, so an AdvDialog must be set
         * before create() is called.
         */
        public Builder setAdvDialog(AdvDialog data) {
            this.data = data;
            return this;
        }

        public Builder setShadow(boolean shadow) {
            this.shadow = shadow;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            p.menuTitle = title;
            return this;
        }

        public Builder setCancelListener(View.OnClickListener cancelListener) {
            p.cancelListener = cancelListener;
            return this;
        }

        public Builder setTitleText(String titles) {
            this.titles = titles;
            return this;
        }

        /**
         * The resource string is resolved at once through the context stored by the constructor.
         */
        public Builder setCancelText(int id) {
            p.cancelText = p.context.getString(id);
            return this;
        }

        public Builder setCancelText(String cancelText) {
            p.cancelText = cancelText;
            return this;
        }

        public Builder setTimes(int times) {
            this.time = times;
            return this;
        }


        public CommonDialog create() {
            // The shadow flag picks the theme: true uses Theme_Light_NoTitle_Dialog and false uses
            // the NoShadow variant.
            final CommonDialog dialog = new CommonDialog(p.context, shadow ? R.style.Theme_Light_NoTitle_Dialog
                    : R.style.Theme_Light_NoTitle_NoShadow_Dialog);
            Window window = dialog.getWindow();
            window.setWindowAnimations(R.style.BottomCheckDialog);
            // Zero decor padding lets the inflated layout reach the window edges.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;

            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            View layout = LayoutInflater.from(p.context).inflate(R.layout.common_new_dialog, null);

            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            imgButton = (ImageView) layout.findViewById(R.id.cancel);
            img = (ImageView) layout.findViewById(R.id.adv_img);
            // The close button cancels the dialog. This also triggers any cancel listener the
            // caller has set on the dialog.
            imgButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    data.getUrl();
                }
            });
            // Glide loads the cover asynchronously, so the dialog is returned and may be shown
            // before the image arrives.
            Glide.with(p.context).load(data.getCover()).into(img);

            ImageView imageview = (ImageView) layout.findViewById(R.id.adv_img);
            dialog.setContentView(layout);
            // One flag controls both outside touches and the back key, and it defaults to true.
            dialog.setCanceledOnTouchOutside(canCancel);
            dialog.setCancelable(canCancel);

            return dialog;
        }

    }
}
