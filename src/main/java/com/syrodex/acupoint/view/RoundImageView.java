/*
 * ImageView that clips its drawing to a rounded rectangle with a 6dp corner radius.
 */
package com.syrodex.acupoint.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 四角为圆角（半径 6dp）的图片。
 */
public class RoundImageView extends AppCompatImageView {

    private final Path mClip = new Path();
    private final RectF mRect = new RectF();
    private final float mRadius;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRadius = 6 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The clip path is rebuilt from the current size on every draw, so it follows any resize.
        mRect.set(0, 0, getWidth(), getHeight());
        mClip.reset();
        mClip.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
        // Saving and then restoring to the same count limits the clip to the image and leaves the
        // canvas unchanged for later drawing.
        int save = canvas.save();
        canvas.clipPath(mClip);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
