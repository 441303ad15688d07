/*
 * List that reports the full height of all items so a surrounding ScrollView does the scrolling.
 */
package com.welnenix.yangsheng.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 放在 ScrollView 中的 ListView：高度为全部条目的高度，不自己滚动
 */
public class MyListView extends ListView {

    public MyListView(Context context) {
        super(context);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A huge AT_MOST bound lets ListView measure every item; the shift keeps the number inside
        // MeasureSpec's size bits.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
