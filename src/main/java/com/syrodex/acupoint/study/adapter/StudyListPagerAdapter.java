/*
 * Supplies the two study-list pages to a ViewPager. The page titles come from a string-array
 * resource, and the array length sets the page count. Each page fragment gets the same three
 * integers from the constructor's array as arguments. The fragment the pager last set as primary
 * is kept, so callers can reach the page currently shown.
 */
package com.syrodex.acupoint.study.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.syrodex.acupoint.R;
import com.syrodex.acupoint.study.fragment.StudyListFragment;
import com.syrodex.acupoint.study.fragment.StudyNoListFragment;

public class StudyListPagerAdapter extends FragmentPagerAdapter {

    private String[] mTitles = null;
    /**
     * Must hold at least three values: study percent, total study days and left study days, in
     * that order.
     */
    private int[] datas = null;
    private Fragment mCurItem;

    public StudyListPagerAdapter(Context context, FragmentManager fm, int[] data) {
        super(fm);
        // The length of this array is the page count, so getItem has to have a fragment for each
        // index in it.
        mTitles = context.getResources().getStringArray(R.array.study_list_adapter);
        this.datas = data;
    }

    public Fragment getCurFragment() {
        return mCurItem;
    }

    @Override
    public Fragment getItem(int index) {
        Fragment item = null;
        // Only indexes 0 and 1 produce a fragment. Any other index returns null with no arguments
        // set.
        switch (index) {
            case 0:
                item = new StudyListFragment();
                break;
            case 1:
                item = new StudyNoListFragment();
                break;
        }
        if (item != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("study_percent", datas[0]);
            bundle.putInt("total_study_days", datas[1]);
            bundle.putInt("left_study_days", datas[2]);
            item.setArguments(bundle);
        }
        return item;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // This keeps the fragment the pager reports as primary. getCurFragment returns null until
        // the pager first calls this.
        mCurItem = (Fragment) object;
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public int getCount() {
        return mTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }

}
