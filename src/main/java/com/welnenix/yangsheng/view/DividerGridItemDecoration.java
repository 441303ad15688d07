/*
 * Reserves a fixed gap of mSpace pixels to the right of and below every grid cell, including those
 * in the last column and row; the colour resolved in the constructor is stored in mColor.
 */
package com.welnenix.yangsheng.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格列表的间隔：每个格子的右边和下边留出 space 像素
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {
    private final int mSpace;
    private final int mColor;

    /**
     * @param colorRes 间隔的颜色（透明时只留空白）
     */
    public DividerGridItemDecoration(Context context, int space, int colorRes) {
        mSpace = space;
        mColor = ContextCompat.getColor(context, colorRes);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, mSpace, mSpace);
    }
}
