/*
 * Feeds a grid of emoji images. Each position maps to a key in FaceData's index list, and that key
 * maps to a drawable resource in FaceData's face map. The same FaceData instance is exposed
 * through getmFaceData.
 */
package com.welnenix.yangsheng.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.welnenix.yangsheng.database.FaceData;

/**
 * 表情面板：按 FaceData 的顺序显示每个表情的图片
 */
public class FaceAdapter extends BaseAdapter {
    private final Context mContext;
    private final FaceData mFaceData = new FaceData();

    public FaceAdapter(Context context) {
        mContext = context;
    }

    public FaceData getmFaceData() {
        return mFaceData;
    }

    @Override
    public int getCount() {
        return mFaceData.getmFaceIndexlist().size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the key at this position, not the drawable.
        return mFaceData.getmFaceIndexlist().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView view = (ImageView) convertView;
        if (view == null) {
            view = new ImageView(mContext);
            // Makes a 36 dp square, e.g. 72 px at density 2. This is set only on new views;
            // recycled ones keep their size.
            int size = (int) (36 * mContext.getResources().getDisplayMetrics().density);
            view.setLayoutParams(new AbsListView.LayoutParams(size, size));
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        // Every key in the index list needs an entry in the face map. A missing one yields null,
        // which throws when unboxed to the resource id.
        view.setImageResource(mFaceData.getmFaceMap().get(mFaceData.getmFaceIndexlist().get(position)));
        return view;
    }
}
