/*
 * Feeds a share-option grid from two parallel arrays, one of icon resource ids and one of titles,
 * pairing them by index.
 */
package com.syrodex.acupoint.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.syrodex.acupoint.databinding.ItemShareBinding;

/**
 * 分享方式宫格：图标与名称按下标一一对应，getItem 返回名称。
 */
public class ShareAdapter extends BaseAdapter {

    private final Context mContext;
    private final int[] mIcons;
    private final String[] mTitles;

    public ShareAdapter(Context context, int[] icons, String[] titles) {
        mContext = context;
        mIcons = icons;
        mTitles = titles;
    }

    @Override
    public int getCount() {
        // Taking the shorter length keeps every position valid in both arrays: with 5 icons and 4
        // titles the grid shows 4 cells, and the fifth icon is never used.
        return Math.min(mIcons.length, mTitles.length);
    }

    @Override
    public Object getItem(int position) {
        // Click handlers get the title string back from getItem, not an icon id or a position.
        return mTitles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is rebound instead of inflated again, and both icon and text are reset
        // for the new position.
        ItemShareBinding binding = convertView == null
                ? ItemShareBinding.inflate(LayoutInflater.from(mContext), parent, false)
                : ItemShareBinding.bind(convertView);
        binding.imageIconItemShare.setImageResource(mIcons[position]);
        binding.textTitleItemShare.setText(mTitles[position]);
        return binding.getRoot();
    }
}
