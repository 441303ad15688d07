/*
 * WebView that takes part in vertical nested scrolling. Each move first offers its delta to the
 * parent through dispatchNestedPreScroll and passes only the remainder to the WebView; downward
 * drags at the page top go to the parent through dispatchNestedScroll. mNestedOffsetY accumulates
 * how far the view itself has moved during the gesture. Each event handed to WebView is shifted by
 * that amount, so page scrolling stays in step with the finger.
 */
package com.syrodex.acupoint.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * 可放在嵌套滚动容器（如 CoordinatorLayout）中的网页：竖向拖动先交给外层滚动，外层滚完后网页自己滚。
 */
public class NestedScrollWebView extends WebView {

    /**
     * Scratch arrays for the parent's consumed distance and this view's on-screen shift, zeroed
     * before each dispatch.
     */
    private final int[] mConsumed = new int[2];
    private final int[] mOffset = new int[2];
    private float mLastY;
    private float mNestedOffsetY;

    public NestedScrollWebView(Context context) {
        this(context, null);
    }

    public NestedScrollWebView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    public NestedScrollWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setNestedScrollingEnabled(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float offsetY = 0;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mNestedOffsetY = 0;
                mLastY = event.getY();
                startNestedScroll(SCROLL_AXIS_VERTICAL);
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves up: a last y of 500 and a current y of 480 give
                // dy 20.
                int dy = (int) (mLastY - event.getY());
                mLastY = event.getY();
                mConsumed[0] = 0;
                mConsumed[1] = 0;
                mOffset[0] = 0;
                mOffset[1] = 0;
                if (dispatchNestedPreScroll(0, dy, mConsumed, mOffset) && mConsumed[1] == dy) {
                    // 外层整段吃下了这次拖动（如正在收起头部），网页不动
                    mLastY -= mOffset[1];
                    mNestedOffsetY += mConsumed[1] + mOffset[1];
                    return true;
                }
                // Only what the parent left is kept: dy 20 with 8 consumed leaves 12 for the page.
                dy -= mConsumed[1];
                // The view itself moved by mOffset[1], so lastY is moved the same way to avoid
                // counting that shift as finger travel.
                mLastY -= mOffset[1];
                offsetY = mNestedOffsetY + mConsumed[1];
                mNestedOffsetY += mConsumed[1] + mOffset[1];
                if (dy < 0 && getScrollY() == 0) {
                    // 网页已在顶部仍向下拉：交给外层展开
                    mOffset[1] = 0;
                    dispatchNestedScroll(0, 0, 0, dy, mOffset);
                    mLastY -= mOffset[1];
                    mNestedOffsetY += mOffset[1];
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                offsetY = mNestedOffsetY;
                stopNestedScroll();
                break;
            default:
                break;
        }
        // A shifted copy is passed down so the original event stays untouched, and the copy is
        // recycled afterwards.
        MotionEvent adjusted = MotionEvent.obtain(event);
        adjusted.offsetLocation(0, offsetY);
        boolean handled = super.onTouchEvent(adjusted);
        adjusted.recycle();
        return handled;
    }
}
