/*
 * Draws a square outline whose side is 70% of the view's smaller side, with a dark translucent
 * mask over everything outside it. The square is centered horizontally and placed a third of the
 * way down the free vertical space.
 */
package com.syrodex.acupoint.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 拍舌照时盖在取景画面上的框：框外半透明遮罩，框居中偏上，舌头应对准框内。
 */
public class ViewfinderView extends View {

    private final Paint mMaskPaint = new Paint();
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mFrame = new RectF();

    public ViewfinderView(Context context) {
        this(context, null);
    }

    public ViewfinderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewfinderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mMaskPaint.setColor(0x80000000);
        mFramePaint.setColor(Color.WHITE);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        float size = Math.min(width, height) * 0.7f;
        float left = (width - size) / 2f;
        // Dividing by 3 instead of 2 puts the frame above center; a 1080x1920 view gives size 756,
        // left 162 and top 388.
        float top = (height - size) / 3f;
        mFrame.set(left, top, left + size, top + size);
        // Four rectangles cover the areas above, left of, right of and below the frame without
        // overlapping, so the mask alpha stays even.
        canvas.drawRect(0, 0, width, mFrame.top, mMaskPaint);
        canvas.drawRect(0, mFrame.top, mFrame.left, mFrame.bottom, mMaskPaint);
        canvas.drawRect(mFrame.right, mFrame.top, width, mFrame.bottom, mMaskPaint);
        canvas.drawRect(0, mFrame.bottom, width, height, mMaskPaint);
        canvas.drawRect(mFrame, mFramePaint);
    }
}
