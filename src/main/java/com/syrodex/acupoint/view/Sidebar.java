/*
 * Vertical index strip of the fourteen fixed labels in ITEMS, drawn in equal-height rows inside
 * the padding. Touch down or move maps the finger's y to a row, highlights that row through
 * mChoose, and notifies the listener only when the row changes. Up or cancel clears the highlight.
 */
package com.syrodex.acupoint.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * 经脉列表右侧的索引条：自上而下列出十四经的简称，手指按到或滑到某一项时回调该项的文字与序号。
 */
public class Sidebar extends View {

    public interface OnAlphabetChangeListener {
        void onAlphabetChanged(View view, String alphabet, int index);
    }

    private static final String[] ITEMS = {"肺", "大肠", "胃", "脾", "心", "小肠", "膀胱", "肾", "心包",
            "三焦", "胆", "肝", "任", "督"};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnAlphabetChangeListener mListener;
    /**
     * Index of the highlighted row, or -1 for none.
     */
    private int mChoose = -1;

    public Sidebar(Context context) {
        super(context);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnAlphabetChangeListener(OnAlphabetChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // With no room inside the padding, for example before layout, nothing is drawn.
        if (height <= 0) {
            return;
        }
        float itemHeight = height / (float) ITEMS.length;
        for (int i = 0; i < ITEMS.length; i++) {
            mPaint.setColor(i == mChoose ? Color.parseColor("#42C493") : Color.parseColor("#666666"));
            // Centers the text vertically in its row: the baseline is the row middle minus half of
            // ascent plus descent.
            float y = getPaddingTop() + itemHeight * i + itemHeight / 2 - (mPaint.ascent() + mPaint.descent()) / 2;
            canvas.drawText(ITEMS[i], getWidth() / 2f, y, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (height <= 0) {
            return false;
        }
        // Converts y to a row: with 280px of content height and y 45 past the top padding, 45 /
        // 280 * 14 = 2.25 gives row 2.
        int index = (int) ((event.getY() - getPaddingTop()) / height * ITEMS.length);
        // Touches above or below the strip clamp to the first or last row.
        index = Math.max(0, Math.min(ITEMS.length - 1, index));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Sliding within one row fires no repeat callback.
                if (index != mChoose) {
                    mChoose = index;
                    invalidate();
                    if (mListener != null) {
                        mListener.onAlphabetChanged(this, ITEMS[index], index);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mChoose = -1;
                invalidate();
                return true;
            default:
                return true;
        }
    }
}
