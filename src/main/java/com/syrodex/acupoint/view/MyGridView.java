/*
 * GridView that reports the full height of all its rows, so an outer scroller does the scrolling.
 */
package com.syrodex.acupoint.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 放在可滚动容器里的宫格：按全部内容的高度测量，自身不再滚动。
 */
public class MyGridView extends GridView {

    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps the mode in the top two bits, so the size is shifted right by 2 to
        // fit. AT_MOST with this bound lets GridView measure every row instead of clipping to the
        // parent.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
