/*
 * Draws a filled circle of 4dp radius at the view's center. Optional drawables above and below it
 * are drawn as 1dp-wide vertical lines that run from the view's edges to the circle's rim.
 */
package com.syrodex.acupoint.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * 时间线上的一个节点：中间一个圆点，上方与下方可各接一段竖线（setBeginLine、setEndLine）。
 */
public class TimeLineMarkerView extends View {

    private final Paint mMarkerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 1dp in pixels.
     */
    private final float mLineWidth;
    private final float mMarkerRadius;
    private Drawable mBeginLine;
    private Drawable mEndLine;

    public TimeLineMarkerView(Context context) {
        this(context, null);
    }

    public TimeLineMarkerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeLineMarkerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mLineWidth = density;
        mMarkerRadius = 4 * density;
        mMarkerPaint.setColor(Color.parseColor("#42C493"));
    }

    public void setBeginLine(Drawable beginLine) {
        mBeginLine = beginLine;
        invalidate();
    }

    public void setEndLine(Drawable endLine) {
        mEndLine = endLine;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // left is truncated and right is rounded up, so the line is at least one pixel wide; a
        // width of 40 at density 2 gives 19 to 21.
        int left = (int) (cx - mLineWidth / 2);
        int right = (int) Math.ceil(cx + mLineWidth / 2);
        if (mBeginLine != null) {
            // The line stops at the top of the circle: with height 100 and radius 8 it runs from 0
            // to 42.
            mBeginLine.setBounds(left, 0, right, (int) (cy - mMarkerRadius));
            mBeginLine.draw(canvas);
        }
        if (mEndLine != null) {
            mEndLine.setBounds(left, (int) (cy + mMarkerRadius), right, getHeight());
            mEndLine.draw(canvas);
        }
        // The circle is drawn last, so it sits over the line ends.
        canvas.drawCircle(cx, cy, mMarkerRadius, mMarkerPaint);
    }
}
