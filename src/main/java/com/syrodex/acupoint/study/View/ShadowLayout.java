package com.syrodex.acupoint.study.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.syrodex.acupoint.R;

/**
 * FrameLayout that draws a rounded card with a soft shadow behind its child, inside its padding.
 * The shadow layer needs a software layer, which the screens set.
 */
public class ShadowLayout extends FrameLayout {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final float mRadius;

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        mRadius = 8 * density;
        mPaint.setColor(getResources().getColor(R.color.white));
        mPaint.setShadowLayer(4 * density, 0, 2 * density, getResources().getColor(R.color.shadow));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mRect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        canvas.drawRoundRect(mRect, mRadius, mRadius, mPaint);
        super.onDraw(canvas);
    }
}
