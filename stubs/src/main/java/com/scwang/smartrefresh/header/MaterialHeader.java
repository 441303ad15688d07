// Stand-in for SmartRefreshLayout 1.0's MaterialHeader, written from the app's calls (a header
// given in a layout): a round badge with an arc that grows with the pull and spins while
// refreshing.
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class MaterialHeader extends View implements RefreshHeader {

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private final float density;
    private float percent;
    private boolean refreshing;
    private float rotation;

    public MaterialHeader(Context context) {
        this(context, null);
    }

    public MaterialHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        circlePaint.setColor(Color.WHITE);
        circlePaint.setShadowLayer(2 * density, 0, density, 0x40000000);
        // The arc always keeps this one blue, while the library's MaterialHeader takes a colour
        // scheme through setColorSchemeColors, which this stub does not have.
        arcPaint.setColor(0xff2196f3);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(3 * density);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (64 * density), heightMeasureSpec));
    }

    @Override
    public void onPulling(float percent) {
        this.percent = Math.min(1f, percent);
        invalidate();
    }

    @Override
    public void onRefreshing() {
        refreshing = true;
        percent = 1f;
        invalidate();
    }

    @Override
    public void onFinish() {
        refreshing = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = 20 * density;
        circlePaint.setAlpha((int) (255 * percent));
        canvas.drawCircle(cx, cy, radius, circlePaint);
        float r = radius * 0.55f;
        arcBounds.set(cx - r, cy - r, cx + r, cy + r);
        arcPaint.setAlpha((int) (255 * percent));
        canvas.drawArc(arcBounds, rotation - 90, 300 * percent, false, arcPaint);
        if (refreshing) {
            rotation = (rotation + 8) % 360;
            postInvalidateOnAnimation();
        }
    }
}
