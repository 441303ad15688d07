/*
 * A checkbox without its box drawable that toggles on tap, but a drag past the touch slop is
 * reported through MoveListener instead, and the release after a drag is consumed so it does not
 * also toggle.
 */
package com.welnenix.yangsheng.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * 悬浮在窗口上的开关按钮：点击切换选中状态，拖动时回报新的位置
 */
public class FloatButton extends AppCompatCheckBox {

    public interface MoveListener {
        /** 按钮移到了屏幕上的 (x, y)（左上角） */
        void onMove(float x, float y);
    }

    private MoveListener mMoveListener;
    private final int mTouchSlop;
    private float mDownRawX, mDownRawY, mDownX, mDownY;
    private boolean mMoved;

    public FloatButton(Context context) {
        this(context, null);
    }

    public FloatButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setButtonDrawable(null);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMoveListener(MoveListener listener) {
        mMoveListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownRawX = event.getRawX();
                mDownRawY = event.getRawY();
                mDownX = event.getX();
                mDownY = event.getY();
                mMoved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once the slop is crossed, mMoved stays set until the next DOWN, so later small
                // moves are still reported.
                if (mMoved || Math.abs(event.getRawX() - mDownRawX) > mTouchSlop
                        || Math.abs(event.getRawY() - mDownRawY) > mTouchSlop) {
                    mMoved = true;
                    if (mMoveListener != null) {
                        // Subtracting the touch point inside the view keeps the grabbed spot under
                        // the finger: touch at (20, 30) in the view and raw (500, 800) gives (480,
                        // 770).
                        mMoveListener.onMove(event.getRawX() - mDownX, event.getRawY() - mDownY);
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mMoved) {
                    // Clears the pressed state set by DOWN, since this release is not passed on to
                    // the checkbox.
                    setPressed(false);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }
}
