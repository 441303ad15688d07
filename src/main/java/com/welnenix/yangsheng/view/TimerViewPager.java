/*
 * Subclass of com.other.view.LoopViewPager whose setViewList wraps a ready-made list of views in a
 * PagerAdapter and passes it to the parent's setAdater.
 */
package com.welnenix.yangsheng.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * 按时间翻页的 ViewPager（与 com.other.view.LoopViewPager 是同一个），页面直接给出 View
 */
public class TimerViewPager extends com.other.view.LoopViewPager {

    public TimerViewPager(Context context) {
        super(context);
    }

    public TimerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewList(final List<View> views) {
        setAdater(new PagerAdapter() {
            @Override
            public int getCount() {
                // The count is read from the given list itself, not from a copy.
                return views.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each view is added to the container when its page is created and removed in
                // destroyItem. A view therefore must not have another parent when its page is
                // created, or addView throws.
                View view = views.get(position);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }
}
