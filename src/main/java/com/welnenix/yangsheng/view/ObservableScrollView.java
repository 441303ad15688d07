/*
 * A ScrollView that forwards every scroll-position change to one optional listener, and can
 * animate to a target position over a chosen duration. onScrollChanged calls the parent first,
 * then passes the new and old offsets to the listener along with this view.
 */
package com.welnenix.yangsheng.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可以监听滚动位置的 ScrollView，并可按给定时长平滑滚动
 */
public class ObservableScrollView extends ScrollView {

    public interface ScrollViewListener {
        void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy);
    }

    private ScrollViewListener mListener = null;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener listener) {
        mListener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (mListener != null) {
            mListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }

    /**
     * 用 duration 毫秒滚动到 (x, y)
     */
    public void smoothScrollToSlow(int x, int y, int duration) {
        // Animates the scrollX and scrollY properties through their setters. The two independent
        // animators have the same duration and start together, so both axes reach the target at
        // the same time.
        ObjectAnimator xAnim = ObjectAnimator.ofInt(this, "scrollX", x);
        ObjectAnimator yAnim = ObjectAnimator.ofInt(this, "scrollY", y);
        xAnim.setDuration(duration).start();
        yAnim.setDuration(duration).start();
    }
}
