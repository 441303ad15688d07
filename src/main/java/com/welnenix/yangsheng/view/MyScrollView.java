/*
 * A panel slid in from the right or bottom with ViewPropertyAnimator: resumeShow makes it visible
 * off-screen and animates it to its resting place, while hideView animates it out, then hides it,
 * removes its children and passes it to the IScrollViewGone listener. initScrollViewLocation
 * supplies the width used before the view has been measured.
 */
package com.welnenix.yangsheng.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.welnenix.yangsheng.model.IScrollViewGone;

/**
 * 滑入滑出的浮层：resumeShow 从 direction 一侧滑入，hideView 滑出后隐藏并通知 IScrollViewGone
 */
public class MyScrollView extends FrameLayout {
    /** 从右侧滑入 */
    public static final int FROM_RIGHT = 1;
    /** 从底部滑入 */
    public static final int FROM_BOTTOM = 2;
    private static final int DURATION = 300;

    private int mDirection = FROM_RIGHT;
    private int mScreenWidth = 0;
    private IScrollViewGone mDisappearListener;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnDisappearListener(IScrollViewGone listener) {
        mDisappearListener = listener;
    }

    /**
     * 初始为隐藏状态（在屏幕右侧之外）
     */
    public void initScrollViewLocation(int screenWidth) {
        mScreenWidth = screenWidth;
        setVisibility(View.GONE);
        setTranslationX(screenWidth);
    }

    public void setDirection(int direction) {
        mDirection = direction;
    }

    /**
     * 放到最上层
     */
    public void setTop(boolean top) {
        if (top) {
            bringToFront();
        }
    }

    public void abortAnimation() {
        animate().cancel();
    }

    public void resumeShow() {
        setVisibility(View.VISIBLE);
        if (mDirection == FROM_BOTTOM) {
            setTranslationX(0);
            // Before the first layout getHeight is 0, so the screen height is the start offset;
            // the X translation is reset in case an earlier right-side run left it set.
            setTranslationY(getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels);
        } else {
            setTranslationY(0);
            setTranslationX(getWidth() > 0 ? getWidth() : mScreenWidth);
        }
        // Clearing the listener keeps a pending end callback from an earlier hideView from hiding
        // the view when this slide-in ends.
        animate().translationX(0).translationY(0).setDuration(DURATION).setListener(null).start();
    }

    public void hideView(int width, int height) {
        animate().translationX(mDirection == FROM_BOTTOM ? 0 : width)
                .translationY(mDirection == FROM_BOTTOM ? height : 0)
                .setDuration(DURATION)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The listener is cleared first so later animations on this view do not
                        // run this cleanup again.
                        animate().setListener(null);
                        setVisibility(View.GONE);
                        // Removing the children empties the panel, so the next resumeShow shows
                        // nothing until content is added again.
                        removeAllViews();
                        if (mDisappearListener != null) {
                            mDisappearListener.beanGone(MyScrollView.this);
                        }
                    }
                }).start();
    }
}
