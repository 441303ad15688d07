/*
 * Shows background images in a grid of portrait cells and frames the one at mSelection in a solid
 * color.
 */
package com.welnenix.yangsheng.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

/**
 * 背景图的宫格：选中的一张带边框
 */
public class DrawableAdapter extends ArrayListAdapter<Drawable> {
    private static final int SELECTED_COLOR = 0xFF1A8CFF;
    /**
     * -1 means no cell is selected. setSelection does not notify the adapter, so the frame moves
     * only after the caller refreshes the grid.
     */
    private int mSelection = -1;

    public DrawableAdapter(Context context) {
        super(context);
    }

    public int getSelection() {
        return mSelection;
    }

    public void setSelection(int selection) {
        mSelection = selection;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(mContext);
        int size = mContext.getResources().getDisplayMetrics().widthPixels / 3;
        // Each cell is a third of the screen width wide with a 16:9 height, e.g. 1080 px gives 360
        // × 640.
        view.setLayoutParams(new AbsListView.LayoutParams(size, size * 16 / 9));
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The 6 px padding lets the background color show around the image as a frame. Unselected
        // cells reset padding and color because views are recycled.
        int pad = position == mSelection ? 6 : 0;
        view.setPadding(pad, pad, pad, pad);
        view.setBackgroundColor(position == mSelection ? SELECTED_COLOR : 0);
        view.setImageDrawable(mList.get(position));
        return view;
    }
}
