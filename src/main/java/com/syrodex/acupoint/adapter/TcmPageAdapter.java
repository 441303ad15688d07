/*
 * Holds the fragments and titles of a ViewPager in two lists kept in step, so each page's title
 * comes from the same index as its fragment.
 */
package com.syrodex.acupoint.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程详情下方的分页（简介、评论），页标题供 TabLayout 显示。
 */
public class TcmPageAdapter<T extends Fragment> extends FragmentPagerAdapter {

    private final List<T> mFragments = new ArrayList<T>();
    private final List<String> mTitles = new ArrayList<String>();

    public TcmPageAdapter(FragmentManager fm) {
        // With this behaviour only the visible page is resumed; pages kept off screen go no
        // further than started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    /**
     * Each fragment and its title are appended together, so index i in both lists always refers to
     * the same page.
     */
    public void addFragment(T fragment, String title) {
        mFragments.add(fragment);
        mTitles.add(title);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
