// Stand-in for the cj.mobile ad SDK (no ads are served here): the web screen's title bar, built in
// code: back, title, more (the extra view) and close.
package cj.mobile.fw.widget.titlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PtgTitleBarWeb extends LinearLayout {
    public interface OnTitleBarClickListener {
        void onBackClick();

        void onCloseClick();

        void onMoreClick();
    }

    public View extraView;
    private final TextView backView;
    private final TextView titleView;
    private final TextView closeView;

    public PtgTitleBarWeb(Context context) {
        this(context, null);
    }

    public PtgTitleBarWeb(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        backView = addText(context, "返回", 0);
        titleView = addText(context, "", 1);
        titleView.setSingleLine(true);
        extraView = addText(context, "更多", 0);
        closeView = addText(context, "关闭", 0);
    }

    private TextView addText(Context context, String text, float weight) {
        TextView view = new TextView(context);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        view.setPadding(pad, pad, pad, pad);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        addView(view, new LayoutParams(weight > 0 ? 0 : LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, weight));
        return view;
    }

    /**
     * Under a see-through status bar the bar moves down by the status bar's height.
     */
    public void fitStatusBar(Window window, int statusBarHeight) {
        int flags = window.getAttributes().flags;
        if ((flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0
                || (window.getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) != 0) {
            setPadding(getPaddingLeft(), getPaddingTop() + statusBarHeight, getPaddingRight(), getPaddingBottom());
        }
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitleColor(int color) {
        backView.setTextColor(color);
        titleView.setTextColor(color);
        ((TextView) extraView).setTextColor(color);
        closeView.setTextColor(color);
    }

    public void setOnClickListener(final OnTitleBarClickListener listener) {
        backView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onBackClick();
            }
        });
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCloseClick();
            }
        });
        extraView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMoreClick();
            }
        });
    }
}
