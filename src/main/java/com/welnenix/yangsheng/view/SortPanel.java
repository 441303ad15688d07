/*
 * TabPanel filled from a string-array resource whose taps report a sort code to a
 * TabChangeListener. The code is the tab index plus one. A tap on the tab that is already selected
 * still notifies the listener, because the callback runs after the parent's early return.
 */
package com.welnenix.yangsheng.view;

import android.content.Context;
import android.util.AttributeSet;

import com.welnenix.yangsheng.R;

/**
 * 商品列表的排序标签：最新、销量、人气、价格
 */
public class SortPanel extends TabPanel {
    private TabChangeListener mTabChangeListener;

    public SortPanel(Context context) {
        this(context, null);
    }

    public SortPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithData(getResources().getStringArray(R.array.shop_sort_list));
    }

    public void setOnTabChangeListener(TabChangeListener listener) {
        mTabChangeListener = listener;
    }

    /**
     * 选中第 index 个标签并按它排序（已选中时也重新排序）
     */
    public void selectTab(int index) {
        onTabClick(index);
    }

    @Override
    protected void onTabClick(int index) {
        if (index < 0 || index >= getChildCount()) {
            return;
        }
        super.onTabClick(index);
        if (mTabChangeListener != null) {
            // Example: the third tab (index 2) sends sort 3. This listener is separate from
            // TabPanel's own OnTabChangeListener.
            mTabChangeListener.onTabChanged(index, index + 1);
        }
    }
}
