/*
 * Shows at most three thumbnails from a list of image paths. Each is a square cell loaded through
 * GlideManager with a placeholder drawable.
 */
package com.welnenix.yangsheng.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.util.GlideManager;

import java.util.List;

/**
 * 笔记的缩略图宫格（最多三张）
 */
public class ImageGridViewAdapter2 extends BaseAdapter {
    /**
     * Caps getCount, so paths after the third are never shown.
     */
    private static final int MAX = 3;
    private final Context mContext;
    private final List<String> mList;
    private final int mSize;

    public ImageGridViewAdapter2(Context context, List<String> list) {
        mContext = context;
        mList = list;
        // The cell side is 8/9 of the screen width split in three, e.g. 1080 px gives 960 / 3 =
        // 320 px. It is computed once, at construction.
        mSize = context.getResources().getDisplayMetrics().widthPixels * 8 / 9 / 3;
    }

    @Override
    public int getCount() {
        // A null list gives an empty grid.
        return mList == null ? 0 : Math.min(mList.size(), MAX);
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(mContext);
        view.setLayoutParams(new AbsListView.LayoutParams(mSize, mSize));
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The same placeholder drawable is passed for both drawable arguments.
        GlideManager.loader(mContext, mList.get(position), R.drawable.icon_place_holder,
                R.drawable.icon_place_holder, view);
        return view;
    }
}
