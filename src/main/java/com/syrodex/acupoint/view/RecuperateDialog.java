/*
 * Shows a bottom sheet dialog that spans the full width and three quarters of the screen height,
 * titled with the given name, and lists detail text in a vertical container. The constructor sets
 * up the window layout before it looks up the child views, and callers then add content through
 * setDetail. The close icon is the only control, and it dismisses the dialog.
 */
package com.syrodex.acupoint.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrodex.acupoint.R;
import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.util.Utils;

import java.util.Objects;

public class RecuperateDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private ImageView ivClose;
    private LinearLayout container;
    private TextView tips;

    private String recuperateName;

    public RecuperateDialog(Context context,String recuperateName) {
        // A theme id of 0 makes Dialog fall back to the context's default dialog theme.
        this(context,recuperateName, 0);
    }

    public RecuperateDialog(Context context,String recuperateName, int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.recuperateName = recuperateName;
        Window window = getWindow();
        // Fails at once with a NullPointerException if the dialog has no window, because both the
        // background and the layout parameters below are set on it.
        Objects.requireNonNull(window);
        // Replaces the theme's window background, so only what the layout itself draws is visible.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // setLayoutRes must run before initWidget, because findViewById only finds views after the
        // content view is set.
        setLayoutRes();
        initWidget();
    }

    private void initWidget() {
        TextView tvRecuperate = (TextView) findViewById(R.id.tv_recuperate_name_dialog);
        // Null is turned into an empty string before it reaches setText.
        tvRecuperate.setText(recuperateName == null ? "" : recuperateName);

        ivClose = findViewById(R.id.iv_recuperate_close_dialog);
        ivClose.setOnClickListener(this);

        container = (LinearLayout) findViewById(R.id.layout_recuperate_content_dialog);

        tips = (TextView) findViewById(R.id.tv_recuperate_warning_dialog);

    }

    private void setLayoutRes() {
        Window window = getWindow();
        setContentView(R.layout.dialog_recuperate);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The height is 75% of the screen height in pixels, truncated: a 1920 px tall display
        // gives 1440 px.
        params. height = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.75);
        window.setAttributes(params);
        // Bottom gravity anchors the sheet to the lower edge of the screen.
        window.setGravity(Gravity.BOTTOM);
    }

    /**
     * Each call adds one detail paragraph to the container, and nothing is cleared, so repeated
     * calls stack paragraphs. Type 3 is the only value that shows the warning text. It gets no top
     * padding and an 80 dp bottom padding, while every other type gets 10 dp above and 50 dp
     * below.
     */
    public void setDetail(String detail,int type) {
        tips.setVisibility(type == 3 ? View.VISIBLE : View.GONE);
        TextView tvDetail = new TextView(context);
        tvDetail.setText(detail);
        tvDetail.setTextSize(14);
        tvDetail.setTextColor(tvDetail.getResources().getColor(R.color.gray_66));
        tvDetail.setLineSpacing(0,1.2f);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        if(type == 3) {
            tvDetail.setPadding(10,0,10,dp2px(80));
        }else {
            tvDetail.setPadding(10,dp2px(10),10,dp2px(50));
        }
        container.addView(tvDetail,params);
    }

    /**
     * Adds a black 16 sp heading from detail[0]. When a second, non-empty entry exists, it adds a
     * 16 sp body line below it, with 10 dp above and 20 dp below. An empty array throws at
     * detail[0].
     */
    private void createLine(String[] detail) {
        TextView tv = new TextView(context);
        tv.setText(detail[0]);
        tv.setTextColor(context.getResources().getColor(R.color.black));
        tv.setTextSize(16);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        container.addView(tv,params);
        if(detail.length >= 2) {
            if(!TextUtils.isEmpty(detail[1])) {
                TextView tvDetail = new TextView(context);
                tvDetail.setText(detail[1]);
                tvDetail.setTextSize(16);
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
                params1.setMargins(0,dp2px(10),0,dp2px(20));
                container.addView(tvDetail,params1);
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Only the close icon is registered with this listener, so this identity check is the one
        // case handled.
        if(v == ivClose) {
            dismiss();
        }
    }

    /**
     * Delegates to Utils.dip2px, passing the application instance rather than the dialog context.
     */
    public int dp2px(float dpValue){
        return Utils.dip2px(MyApp.getInstance(),dpValue);
    }
}
