/*
 * Routes each drag through NestedScrollingChildHelper. A down starts a vertical nested scroll. A
 * move offers its delta to the parent before the WebView scrolls, then reports afterwards what the
 * WebView left over. Any other action stops the nested scroll. A running offset shifts a copy of
 * each event, so the page sees steady coordinates while the parent moves this view.
 */
package com.welnenix.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ViewCompat;

/**
 * A WebView that takes part in nested scrolling: a vertical drag is offered to the parent first
 * (so a collapsing header folds before the page scrolls), and what the page does not use goes
 * back to the parent.
 */
public class CollapsingWebView extends WebView implements NestedScrollingChild {
    /**
     * Tracks the nested-scrolling parent for the current gesture; each NestedScrollingChild method
     * below delegates to it.
     */
    private final NestedScrollingChildHelper mHelper;
    /**
     * Reused out-arrays: index 1 of mConsumed receives the vertical pixels the parent took, and
     * index 1 of mOffset how far this view moved in the window.
     */
    private final int[] mConsumed = new int[2];
    private final int[] mOffset = new int[2];
    private int mLastY;
    /**
     * Distance this view has moved in the window since the last down; it is added to every event
     * copy and reset to zero on each down.
     */
    private int mNestedOffsetY;

    public CollapsingWebView(Context context) {
        this(context, null);
    }

    public CollapsingWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A copy, so shifting its location leaves the caller's event untouched; it is recycled
        // before returning.
        MotionEvent event = MotionEvent.obtain(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mNestedOffsetY = 0;
        }
        event.offsetLocation(0, mNestedOffsetY);
        int y = (int) ev.getY();
        boolean handled;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = y;
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                handled = super.onTouchEvent(event);
                break;
            case MotionEvent.ACTION_MOVE:
                int dy = mLastY - y;
                if (dispatchNestedPreScroll(0, dy, mConsumed, mOffset)) {
                    // With dy 20 (last y 300, now 280), a parent that takes 12 leaves the page 8;
                    // the copy is then shifted by the distance the view moved, so that movement is
                    // not read as finger travel.
                    dy -= mConsumed[1];
                    event.offsetLocation(0, mOffset[1]);
                    mNestedOffsetY += mOffset[1];
                }
                mLastY = y - mOffset[1];
                int oldScrollY = getScrollY();
                handled = super.onTouchEvent(event);
                // What the WebView really scrolled; the rest of dy goes to the parent, so at the
                // page top a pull of dy -15 scrolls 0 and passes all -15 on.
                int used = getScrollY() - oldScrollY;
                if (dispatchNestedScroll(0, used, 0, dy - used, mOffset)) {
                    mLastY -= mOffset[1];
                    mNestedOffsetY += mOffset[1];
                }
                break;
            default:
                // Up, cancel and every other action end the nested scroll after the WebView
                // handles the event.
                handled = super.onTouchEvent(event);
                stopNestedScroll();
                break;
        }
        event.recycle();
        return handled;
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        // mHelper is still null if this runs before the constructor assigns it, such as from a
        // superclass constructor; that call is ignored.
        if (mHelper != null) {
            mHelper.setNestedScrollingEnabled(enabled);
        }
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return mHelper != null && mHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return mHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        mHelper.stopNestedScroll();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return mHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return mHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return mHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return mHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return mHelper.dispatchNestedPreFling(velocityX, velocityY);
    }
}
