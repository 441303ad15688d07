/*
 * Thin wrapper over com.other.view.LoopViewPager whose setLoopAdapter and startAutoScroll only
 * forward to the superclass's setAdater and start.
 */
package com.welnenix.yangsheng.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;

/**
 * 自动轮播的广告位（与 com.other.view.LoopViewPager 是同一个）
 */
public class LoopViewPager extends com.other.view.LoopViewPager {

    public LoopViewPager(Context context) {
        super(context);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoopAdapter(PagerAdapter adapter) {
        setAdater(adapter);
    }

    public void startAutoScroll() {
        start();
    }
}
