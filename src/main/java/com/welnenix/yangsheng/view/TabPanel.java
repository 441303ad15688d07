/*
 * Horizontal row of equal-width text tabs, with one selected. initWithData replaces all children
 * with one TextView per title, each given width 0 and weight 1 so the tabs share the width, and
 * selects the first tab. Clicks go through the overridable onTabClick, which updates the current
 * index, recolors the tabs through updateTabs and tells the listener the old and new index.
 */
package com.welnenix.yangsheng.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 一排等宽的标签页，选中的一页高亮
 */
public class TabPanel extends LinearLayout {

    public interface OnTabChangeListener {
        void onTabChanged(int oldTab, int newTab);
    }

    /**
     * Text colors for unselected and selected tabs, as ARGB values.
     */
    private static final int COLOR_NORMAL = 0xFF666666;
    private static final int COLOR_SELECTED = 0xFF1A8CFF;

    private int mCurrentTab = 0;
    private OnTabChangeListener mListener;

    public TabPanel(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public TabPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnTabChangeListener(OnTabChangeListener listener) {
        mListener = listener;
    }

    public void initWithData(String[] titles) {
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            // The vertical padding is in raw pixels, not dp.
            tab.setPadding(0, 24, 0, 24);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClick(index);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // Selection resets to the first tab whatever was selected before, and no listener is
        // called here.
        mCurrentTab = 0;
        updateTabs();
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    /**
     * 点击了第 index 页（子类可改变点击的含义）
     */
    protected void onTabClick(int index) {
        // Clicking the selected tab does nothing, so the listener hears only real changes.
        if (index == mCurrentTab) {
            return;
        }
        int old = mCurrentTab;
        mCurrentTab = index;
        updateTabs();
        if (mListener != null) {
            mListener.onTabChanged(old, index);
        }
    }

    protected void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setSelected(i == mCurrentTab);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(i == mCurrentTab ? COLOR_SELECTED : COLOR_NORMAL);
            }
        }
    }
}
