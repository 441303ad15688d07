/*
 * Pages through a list of ready-made views: instantiateItem adds the view at a position to the
 * pager's container and destroyItem removes it, so each page keeps its own view instead of being
 * rebuilt.
 */
package com.welnenix.yangsheng.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * 问医生页的分页：每页是一个已建好的 View
 */
public class AskDoctorAdapter extends PagerAdapter {
    private final List<View> mPagers;

    public AskDoctorAdapter(List<View> pagers) {
        mPagers = pagers;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return mPagers == null ? 0 : mPagers.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mPagers.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
