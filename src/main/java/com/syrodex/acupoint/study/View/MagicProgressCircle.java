/*
 * Custom view that draws a two-layer ring and two centered lines of text from three values. Each
 * setter for those values calls invalidate to redraw. setPercent clamps to 0–1. setSmoothPercent
 * animates toward a target through the percent property, so each frame passes through setPercent.
 * Clicks go to the ViewClickListener, which picks one of its two methods by login state.
 */
package com.syrodex.acupoint.study.View;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.syrodex.acupoint.R;
import com.welnenix.yangsheng.MyApp;

/**
 * The study dashboard's progress ring: the learnt share of the plan as an arc, the plan name and
 * the days left in the middle. A tap opens the plan, or the login when nobody is logged in.
 */
public class MagicProgressCircle extends View implements View.OnClickListener {
    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private float mPercent;
    private String mStudyPlanName;
    private int mLeftDays;
    private ViewClickListener mViewClickListener;

    public MagicProgressCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(10 * density);
        mRingPaint.setStrokeCap(Paint.Cap.ROUND);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(16 * density);
        mTextPaint.setColor(getResources().getColor(R.color.text_default));
        setOnClickListener(this);
    }

    public void setPercent(float percent) {
        // Clamping keeps the arc within one turn: 1.4 draws a full ring and -0.2 draws none.
        mPercent = Math.max(0, Math.min(1, percent));
        invalidate();
    }

    public void setSmoothPercent(float percent) {
        // ObjectAnimator finds setPercent through the property name percent, so renaming that
        // method would stop the animation. The animation starts from the current value.
        ObjectAnimator.ofFloat(this, "percent", mPercent, percent).setDuration(600).start();
    }

    public void setStudyPlanName(String name) {
        mStudyPlanName = name;
        invalidate();
    }

    public void setLeftDays(int leftDays) {
        mLeftDays = leftDays;
        invalidate();
    }

    public void setViewClickListener(ViewClickListener listener) {
        mViewClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, a tap does nothing.
        if (mViewClickListener == null) {
            return;
        }
        if (MyApp.isLoginOK()) {
            mViewClickListener.onViewClickListener(v);
        } else {
            mViewClickListener.goToLogin();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = mRingPaint.getStrokeWidth();
        // Subtracting the stroke width keeps the stroke inside the view, since it is drawn
        // centered on the oval's edge. For a 200x240 view with a 20px stroke, size is 180, left 10
        // and top 30.
        float size = Math.min(getWidth(), getHeight()) - stroke;
        float left = (getWidth() - size) / 2;
        float top = (getHeight() - size) / 2;
        mRect.set(left, top, left + size, top + size);
        mRingPaint.setColor(getResources().getColor(R.color.new_line_bg));
        // The full track is drawn first, so the progress arc lies on top of it.
        canvas.drawArc(mRect, 0, 360, false, mRingPaint);
        mRingPaint.setColor(getResources().getColor(R.color.common_green));
        // The arc starts at -90 degrees, the top, and sweeps clockwise; 0.25 gives a 90-degree
        // arc.
        canvas.drawArc(mRect, -90, 360 * mPercent, false, mRingPaint);
        float centerY = getHeight() / 2f;
        if (!TextUtils.isEmpty(mStudyPlanName)) {
            // The name's baseline sits half a text size above the center and the days line one
            // text size below it. This leaves one and a half text sizes between the two baselines
            // at any text size.
            canvas.drawText(mStudyPlanName, getWidth() / 2f, centerY - mTextPaint.getTextSize() / 2, mTextPaint);
        }
        canvas.drawText(getContext().getString(R.string.study_circle_left_days, mLeftDays), getWidth() / 2f,
                centerY + mTextPaint.getTextSize(), mTextPaint);
    }

    public interface ViewClickListener {
        void onViewClickListener(View v);

        void goToLogin();
    }
}
