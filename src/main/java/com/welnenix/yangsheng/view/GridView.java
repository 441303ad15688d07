/*
 * Grid that reports the full height of all rows, for use inside scrolling parents.
 */
package com.welnenix.yangsheng.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 放在列表条目中的 GridView：高度为全部格子的高度，不自己滚动
 */
public class GridView extends android.widget.GridView {

    public GridView(Context context) {
        super(context);
    }

    public GridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A huge AT_MOST bound lets every row be measured; the shift keeps it within MeasureSpec's
        // size bits.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
