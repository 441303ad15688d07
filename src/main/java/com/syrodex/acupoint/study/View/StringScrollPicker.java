/*
 * Draws the layout's entries as rows centred on the view's middle line, the selected one green and
 * the rest gray. mSelected and mOffset together hold the scroll position: row i is drawn at middle
 * + (i - mSelected) * rowHeight + mOffset. Dragging adds to mOffset and folds each whole row into
 * mSelected. Lifting the finger rounds what is left to a row and clears the offset.
 */
package com.syrodex.acupoint.study.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.syrodex.acupoint.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Vertical wheel of texts (the layout's android:entries): the middle row is the selected one,
 * dragging scrolls the rows and lifting the finger settles on the nearest row.
 */
public class StringScrollPicker extends View {
    /**
     * Rows asked for in height when the parent leaves the height free; drawing shows as many as
     * fit.
     */
    private static final int VISIBLE_ROWS = 5;
    private final List<CharSequence> mData = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mSelected;
    /**
     * Pixels the rows are shifted from rest, positive when dragged down toward earlier rows;
     * during a drag it stays under one row except at the ends of the list.
     */
    private float mOffset;
    private float mLastY;

    public StringScrollPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.entries});
        CharSequence[] entries = a.getTextArray(0);
        a.recycle();
        if (entries != null) {
            mData.addAll(Arrays.asList(entries));
        }
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(18 * getResources().getDisplayMetrics().density);
    }

    /**
     * Returns the backing list itself, so edits through it are drawn only after the next
     * invalidate.
     */
    public List<CharSequence> getData() {
        return mData;
    }

    public CharSequence getSelectedItem() {
        // Null only when there are no entries.
        return mData.isEmpty() ? null : mData.get(mSelected);
    }

    /** A position outside the data keeps the current selection. */
    public void setSelectedPosition(int position) {
        if (position >= 0 && position < mData.size()) {
            mSelected = position;
            mOffset = 0;
            invalidate();
        }
    }

    private float rowHeight() {
        return mPaint.getTextSize() * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Wrap content gets five rows: 18dp text at density 2 is 36px, so rows are 72px and the
        // view 360px high.
        int height = resolveSize((int) (rowHeight() * VISIBLE_ROWS), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                mOffset += event.getY() - mLastY;
                mLastY = event.getY();
                // whole rows dragged past the middle change the selection
                int rows = (int) (mOffset / rowHeight());
                // With 72px rows, mOffset 150 and mSelected 4: rows = 2, target = 2, and mOffset
                // drops by 144 to 6; clamping to 0..size-1 keeps the leftover offset at the list's
                // ends.
                int target = Math.max(0, Math.min(mData.size() - 1, mSelected - rows));
                mOffset -= (mSelected - target) * rowHeight();
                mSelected = target;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Rounds the leftover, so more than half a row moves one more: -40 of 72 gives
                // round(-0.56) = -1, so mSelected + 1. On an empty list the position is 0, which
                // setSelectedPosition ignores.
                setSelectedPosition(Math.max(0, Math.min(mData.size() - 1, mSelected - Math.round(mOffset / rowHeight()))));
                // Cleared here as well because setSelectedPosition returns early for a position it
                // rejects.
                mOffset = 0;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float middle = getHeight() / 2f;
        float row = rowHeight();
        for (int i = 0; i < mData.size(); i++) {
            float y = middle + (i - mSelected) * row + mOffset;
            // Skips rows lying more than one row height outside the view.
            if (y < -row || y > getHeight() + row) {
                continue;
            }
            mPaint.setColor(getResources().getColor(i == mSelected ? R.color.common_green : R.color.text_gray));
            // Subtracting half of ascent plus descent centres the glyphs vertically on y.
            canvas.drawText(mData.get(i).toString(), getWidth() / 2f, y - (mPaint.ascent() + mPaint.descent()) / 2, mPaint);
        }
    }
}
