/*
 * Builds a dialog in code, in one of two ways. builder() creates a rounded white panel with a
 * title, a message, a custom-view area, a menu column and a two-button row, each hidden or empty
 * until a setter fills it; builder(View, int) wraps a layout the caller supplies instead. One of
 * the two builders must run before any setter or show, since they create the Dialog and the views
 * the setters use. Setters return this for chaining. Standard buttons call the caller's listener
 * and then dismiss, while menu rows only call the listener.
 */
package com.welnenix.yangsheng.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnenix.yangsheng.R;

/**
 * 提示框：标题、内容（或自定义的 View）、确定 / 取消按钮；点击按钮后先回调再关闭。
 * 也可以做成竖排的菜单（setPositive1Button / setLine），或者显示一个自定义的签到布局（builder(View, int)）。
 */
public class MyAlertDialog {
    private static final int COLOR_TEXT = 0xFF333333;
    private static final int COLOR_BUTTON = 0xFF1A8CFF;
    private static final int COLOR_LINE = 0xFFDDDDDD;

    private final Context context;
    private Dialog dialog;
    private TextView txtTitle;
    private TextView txtMsg;
    private LinearLayout viewContainer;
    private LinearLayout menuLayout;
    private LinearLayout buttonLayout;
    private Button btnPositive;
    private Button btnNegative;
    /**
     * Set only by builder(View, int); the check-in setters look up views in it and add views to
     * it.
     */
    private View customLayout;

    public MyAlertDialog(Context context) {
        this.context = context;
    }

    /**
     * 普通的提示框
     */
    public MyAlertDialog builder() {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        // Example at density 2.0: dp(8) is 8 * 2 + 0.5 = 16.5, truncated to 16 pixels.
        bg.setCornerRadius(dp(8));
        root.setBackground(bg);

        txtTitle = new TextView(context);
        txtTitle.setTextColor(COLOR_TEXT);
        txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        txtTitle.setGravity(Gravity.CENTER);
        txtTitle.setPadding(dp(15), dp(15), dp(15), 0);
        // Title, message and custom-view area start GONE, so the dialog shows only the parts whose
        // setters were called.
        txtTitle.setVisibility(View.GONE);
        root.addView(txtTitle, matchWrap());

        txtMsg = new TextView(context);
        txtMsg.setTextColor(COLOR_TEXT);
        txtMsg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        txtMsg.setGravity(Gravity.CENTER);
        txtMsg.setPadding(dp(15), dp(12), dp(15), dp(12));
        txtMsg.setVisibility(View.GONE);
        root.addView(txtMsg, matchWrap());

        viewContainer = new LinearLayout(context);
        viewContainer.setOrientation(LinearLayout.VERTICAL);
        viewContainer.setVisibility(View.GONE);
        root.addView(viewContainer, matchWrap());

        menuLayout = new LinearLayout(context);
        menuLayout.setOrientation(LinearLayout.VERTICAL);
        // The menu column stays visible but takes no space while it has no rows.
        root.addView(menuLayout, matchWrap());

        buttonLayout = new LinearLayout(context);
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        buttonLayout.setVisibility(View.GONE);
        // This divider above the button row is always visible, even while buttonLayout stays GONE.
        root.addView(line(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        root.addView(buttonLayout, matchWrap());
        btnNegative = button();
        btnNegative.setVisibility(View.GONE);
        // Both buttons get width 0 and weight 1, so they split the row evenly around the 1-pixel
        // vertical divider; when only one is made visible, it takes the remaining width.
        buttonLayout.addView(btnNegative, new LinearLayout.LayoutParams(0, dp(45), 1));
        buttonLayout.addView(line(1, LinearLayout.LayoutParams.MATCH_PARENT));
        btnPositive = button();
        btnPositive.setVisibility(View.GONE);
        buttonLayout.addView(btnPositive, new LinearLayout.LayoutParams(0, dp(45), 1));

        dialog = new Dialog(context);
        // Dropping the window title leaves txtTitle as the only title.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        fitWindow(0.85f);
        return this;
    }

    /**
     * 用自定义的布局做提示框，点击 bgId 对应的 View 时关闭（签到结果等）
     */
    public MyAlertDialog builder(View layout, int bgId) {
        customLayout = layout;
        // A layout that already has a background keeps it; otherwise it gets the same rounded
        // white panel as builder().
        if (layout.getBackground() == null) {
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.WHITE);
            bg.setCornerRadius(dp(8));
            layout.setBackground(bg);
        }
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        // When bgId is not in the layout, no view is wired to close the dialog on click.
        View bg = layout.findViewById(bgId);
        if (bg != null) {
            bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        fitWindow(0.85f);
        return this;
    }

    /**
     * Sets the window width to a fraction of the screen width and the height to wrap content. The
     * transparent window background lets the rounded panel corners show. Example: 1080 pixels at
     * 0.85 gives 918.
     */
    private void fitWindow(float widthRatio) {
        Window window = dialog.getWindow();
        // With no window, the size and background are left unchanged.
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * widthRatio),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public MyAlertDialog setTitle(String title) {
        txtTitle.setVisibility(View.VISIBLE);
        // A null or empty title falls back to the dialog_tips string; calling this always shows
        // the title row.
        txtTitle.setText(TextUtils.isEmpty(title) ? context.getString(R.string.dialog_tips) : title);
        return this;
    }

    public MyAlertDialog setMsg(String msg) {
        txtMsg.setVisibility(View.VISIBLE);
        txtMsg.setText(msg);
        return this;
    }

    public MyAlertDialog setMsgGravity(int gravity) {
        txtMsg.setGravity(gravity);
        return this;
    }

    /**
     * 在内容区放自定义的 View（输入框、日期选择等）
     */
    public MyAlertDialog setView(View view) {
        // A later call replaces the earlier view, so the area holds at most one custom view.
        viewContainer.removeAllViews();
        viewContainer.addView(view, matchWrap());
        viewContainer.setVisibility(View.VISIBLE);
        return this;
    }

    public MyAlertDialog setCancelable(boolean cancel) {
        // Works only after a builder has created the dialog.
        dialog.setCancelable(cancel);
        return this;
    }

    public MyAlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
        setButton(btnPositive, text, listener);
        return this;
    }

    public MyAlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
        setButton(btnNegative, text, listener);
        return this;
    }

    /**
     * Shared by both button setters: it reveals the row and the given button, and replaces any
     * earlier listener on that button.
     */
    private void setButton(Button button, String text, final View.OnClickListener listener) {
        buttonLayout.setVisibility(View.VISIBLE);
        button.setVisibility(View.VISIBLE);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is allowed; the button then only closes the dialog.
                if (listener != null) {
                    listener.onClick(v);
                }
                // Dismissal comes after the callback, so the callback runs while the dialog is
                // still showing and can read views such as the custom view.
                dismiss();
            }
        });
    }

    /**
     * 菜单项：竖排的一行按钮，点击时只回调，由调用者决定是否关闭
     */
    public MyAlertDialog setPositive1Button(int textRes, View.OnClickListener listener) {
        // Each call appends a row below the earlier ones; unlike setButton, the click does not
        // dismiss the dialog.
        Button item = button();
        item.setText(textRes);
        item.setOnClickListener(listener);
        menuLayout.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(48)));
        return this;
    }

    /**
     * 菜单项之间的分割线
     */
    public MyAlertDialog setLine() {
        // Appends a 1-pixel full-width divider after the current last row, so call it between
        // setPositive1Button calls.
        menuLayout.addView(line(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        return this;
    }

    /**
     * Needs builder(View, int), since the text goes into customLayout.
     */
    public void setCheckinTitle(String title) {
        checkinText(R.id.tv_checkin_title, 18).setText(title);
    }

    public void setCheckinMsg(String msg) {
        checkinText(R.id.tv_checkin_msg, 15).setText(msg);
    }

    /**
     * 签到布局中的标题或内容；布局中没有时加到布局末尾
     */
    private TextView checkinText(int id, int textSizeSp) {
        // Searches anywhere under the custom layout. When the id is absent, a new centered
        // TextView with that id is created, so a second call finds it and reuses it.
        TextView view = customLayout.findViewById(id);
        if (view == null) {
            view = new TextView(context);
            view.setId(id);
            view.setGravity(Gravity.CENTER);
            view.setTextColor(COLOR_TEXT);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
            view.setPadding(dp(15), dp(10), dp(15), dp(10));
            ((ViewGroup) customLayout).addView(view, matchWrap());
        }
        return view;
    }

    public void setCheckinMsg(int formatRes, String arg) {
        // formatRes must take one format argument, which getString fills with arg.
        setCheckinMsg(context.getString(formatRes, arg));
    }

    public void show() {
        dialog.show();
    }

    /**
     * 显示自定义布局的提示框
     */
    public void mShow() {
        // Same as show(); both only display the dialog that the last builder created.
        dialog.show();
    }

    public void dismiss() {
        // Checks for a missing or hidden dialog, so a call before a builder ran or after the
        // dialog closed does nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    private Button button() {
        Button button = new Button(context);
        // The transparent background makes buttons read as colored text on the panel.
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setTextColor(COLOR_BUTTON);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        return button;
    }

    private View line(int width, int height) {
        View line = new View(context);
        line.setBackgroundColor(COLOR_LINE);
        line.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        return line;
    }

    private static LinearLayout.LayoutParams matchWrap() {
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Adds 0.5 before truncating, so positive values round to the nearest pixel. Example: 15 dp at
     * density 1.5 is 22.5 + 0.5 = 23 pixels.
     */
    private int dp(float value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
