package com.syrodex.acupoint.study.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.syrodex.acupoint.study.fragment.NoteFragment;

/**
 * The two note pages of NoteActivity: index 0 the selected notes, index 1 the user's own notes,
 * both of the given target type (xw or jingluo).
 */
public class NotePagerAdapter extends FragmentPagerAdapter {
    private static final int PAGE_COUNT = 2;
    private final String type;

    public NotePagerAdapter(FragmentManager fm, String type) {
        super(fm);
        this.type = type;
    }

    @Override
    public Fragment getItem(int index) {
        NoteFragment fragment = new NoteFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }
}
