/*
 * SeekBar shown and touched vertically by swapping width and height. Measuring and size changes
 * pass the dimensions to the parent swapped, drawing turns the canvas a quarter turn, and touch
 * input maps the finger's y position straight to progress.
 */
package com.welnenix.yangsheng.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * 竖直的进度条：底部为 0，顶部为最大值
 */
public class VerticalSeekBar extends AppCompatSeekBar {

    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        canvas.rotate(-90);
        // After the -90 degree rotation the content would sit above the view; shifting by the
        // height moves it back into the view's bounds.
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // Re-runs the size update with the current size, which passes the swapped dimensions to
        // the parent again after each progress change.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                int height = getHeight() - getPaddingTop() - getPaddingBottom();
                if (height > 0) {
                    float y = Math.min(Math.max(event.getY() - getPaddingTop(), 0), height);
                    // The top of the track gives max and the bottom gives 0. Example: max 100,
                    // usable height 200, touch 50 pixels below the top padding gives 100 -
                    // (int)(100 * 50 / 200) = 75.
                    setProgress(getMax() - (int) (getMax() * y / height));
                }
                break;
            default:
                break;
        }
        return true;
    }
}
