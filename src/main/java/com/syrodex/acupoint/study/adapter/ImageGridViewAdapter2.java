/*
 * Backs a GridView with one cell per string in the list. It inflates item_preview_pick_photo only
 * when no recycled cell is handed in. Each string is loaded with Glide into the cell's square
 * image, cropped to fill it. A null list gives an empty grid.
 */
package com.syrodex.acupoint.study.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.syrodex.acupoint.R;
import com.syrodex.acupoint.view.SquareImageView;

import java.util.List;

/**
 * GridView adapter over image paths or URLs (a note's thumbnails): one square picture a cell.
 */
public class ImageGridViewAdapter2 extends BaseAdapter {
    private final Context context;
    private final List<String> list;

    public ImageGridViewAdapter2(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_preview_pick_photo, parent, false);
        }
        SquareImageView imageView = (SquareImageView) convertView.findViewById(R.id.image_preview_pick_photo);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The same default_map picture shows while loading and when loading fails; Glide drops the
        // earlier request on a recycled image view before starting this one.
        Glide.with(context).load(list.get(position)).error(R.drawable.default_map)
                .placeholder(R.drawable.default_map).into(imageView);
        return convertView;
    }
}
