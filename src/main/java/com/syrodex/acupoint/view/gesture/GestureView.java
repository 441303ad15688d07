/*
 * Transparent view that feeds touches to a GestureDetector and turns them into GestureListener
 * calls. The first scroll of a gesture fixes mDirection by comparing horizontal and vertical
 * travel from the down point. For vertical drags it also checks which half of the view the down
 * point lies in. Later scrolls keep that direction, and each drag callback gets the down
 * coordinate and the current one rather than the step distance. onTouchEvent reports onGestureEnd
 * on up or cancel only when a direction was set, so plain taps end without it.
 */
package com.syrodex.acupoint.view.gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.syrodex.acupoint.view.interfaces.ViewAction;

/**
 * 盖在视频上的透明手势层：单击、双击，横向拖动（调进度），左半屏、右半屏竖向拖动（亮度、音量）。
 * 拖动的回调给出按下时与当前的坐标；手指抬起时回调 onGestureEnd。
 */
public class GestureView extends View implements ViewAction {

    private enum Direction {
        None, Horizontal, LeftVertical, RightVertical
    }

    private final GestureDetector mDetector;
    private GestureListener mListener;
    private HideType mHideType = HideType.Normal;
    /**
     * When true, vertical drags are still consumed but not reported.
     */
    private boolean mMultiWindow;
    private Direction mDirection = Direction.None;

    public GestureView(Context context) {
        super(context);
        mDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Each new press clears the direction left over from the previous gesture.
                mDirection = Direction.None;
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mListener != null) {
                    mListener.onSingleTap();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (mListener != null) {
                    mListener.onDoubleTap();
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent down, MotionEvent move, float distanceX, float distanceY) {
                // A missing down event or listener leaves the scroll unclaimed.
                if (down == null || mListener == null) {
                    return false;
                }
                if (mDirection == Direction.None) {
                    // dx 30 with dy 10 fixes Horizontal. dx 10 with dy 30 and a down x of 200 on a
                    // 1080-wide view fixes LeftVertical.
                    if (Math.abs(move.getX() - down.getX()) > Math.abs(move.getY() - down.getY())) {
                        mDirection = Direction.Horizontal;
                    } else {
                        mDirection = down.getX() < getWidth() / 2f ? Direction.LeftVertical : Direction.RightVertical;
                    }
                }
                // 多窗口模式下窗口太小，只保留进度调节
                if (mDirection == Direction.Horizontal) {
                    mListener.onHorizontalDistance(down.getX(), move.getX());
                } else if (!mMultiWindow && mDirection == Direction.LeftVertical) {
                    mListener.onLeftVerticalDistance(down.getY(), move.getY());
                } else if (!mMultiWindow && mDirection == Direction.RightVertical) {
                    mListener.onRightVerticalDistance(down.getY(), move.getY());
                }
                // Returns true even when multi-window mode suppresses the vertical callback.
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = mDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                && mDirection != Direction.None && mListener != null) {
            // The direction is cleared before the callback, so each drag reports its end only
            // once.
            mDirection = Direction.None;
            mListener.onGestureEnd();
        }
        // The event counts as consumed if the detector handled it; otherwise View's default
        // handling decides.
        return handled || super.onTouchEvent(event);
    }

    public void setOnGestureListener(GestureListener listener) {
        mListener = listener;
    }

    public void setMultiWindow(boolean multiWindow) {
        mMultiWindow = multiWindow;
    }

    @Override
    public void setHideType(HideType hideType) {
        mHideType = hideType;
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public void reset() {
        // Restores the default hide type and drops any unfinished drag direction.
        mHideType = HideType.Normal;
        mDirection = Direction.None;
    }

    public interface GestureListener {
        void onHorizontalDistance(float downX, float nowX);

        void onLeftVerticalDistance(float downY, float nowY);

        void onRightVerticalDistance(float downY, float nowY);

        void onGestureEnd();

        void onSingleTap();

        void onDoubleTap();
    }
}
