/*
 * Adds gaps below chosen RecyclerView rows and paints them in one color. A boolean array indexed
 * by adapter position selects the rows. getItemOffsets reserves the given Rect as each selected
 * row's offsets. onDraw fills a strip under each selected visible child, spanning the parent's
 * width minus its side padding and as tall as the rect's bottom.
 */
package com.welnenix.yangsheng.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 设置列表的分组间隔：hasDecoration[i] 为 true 的条目下方留出 rect 的间距，并用 color 填充
 */
public class NewItemDecoration extends RecyclerView.ItemDecoration {
    private final boolean[] mHasDecoration;
    private final Rect mRect;
    private final Paint mPaint = new Paint();

    public NewItemDecoration(boolean[] hasDecoration, Rect rect, int color) {
        mHasDecoration = hasDecoration;
        mRect = rect;
        mPaint.setColor(color);
    }

    /**
     * Treats a null array and out-of-range positions as having no gap. This includes NO_POSITION
     * (-1), which is returned for a view that is not bound to the adapter.
     */
    private boolean has(int position) {
        return mHasDecoration != null && position >= 0 && position < mHasDecoration.length
                && mHasDecoration[position];
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (has(parent.getChildAdapterPosition(view))) {
            outRect.set(mRect);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (has(parent.getChildAdapterPosition(child))) {
                c.drawRect(parent.getPaddingLeft(), child.getBottom(),
                        parent.getWidth() - parent.getPaddingRight(), child.getBottom() + mRect.bottom, mPaint);
            }
        }
    }
}
