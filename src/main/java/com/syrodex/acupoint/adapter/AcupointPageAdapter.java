/*
 * Supplies four pager pages. Each page is a new JingLuoDetailFragment or XueWeiDetailFragment,
 * chosen by the type given at construction.
 */
package com.syrodex.acupoint.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.syrodex.acupoint.fragment.JingLuoDetailFragment;
import com.syrodex.acupoint.fragment.XueWeiDetailFragment;

public class AcupointPageAdapter extends FragmentPagerAdapter {
    public static final int TYPE_JINGLUO = 0;
    public static final int TYPE_XUEWEI = 1;

    private String name;
    private int type;

    public AcupointPageAdapter(FragmentManager fragmentManager, String name, int type) {
        super(fragmentManager);
        this.name = name;
        this.type = type;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        if (this.type == TYPE_JINGLUO) {
            fragment = new JingLuoDetailFragment();
        } else if (this.type == TYPE_XUEWEI) {
            fragment = new XueWeiDetailFragment();
        }
        // Each fragment gets its page position under index and the same name under xuewei_name, so
        // the four pages differ only by index.
        Bundle bundle = new Bundle();
        bundle.putInt("index", position);
        bundle.putString("xuewei_name", name);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        // Fixed at four pages, whatever the type or name.
        return 4;
    }


}
