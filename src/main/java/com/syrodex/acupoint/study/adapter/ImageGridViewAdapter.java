/*
 * Shows image paths as square cells in a RecyclerView, up to three by default or all of them once
 * setCanShowMax(true) is called. Each cell is sized from the screen width computed in the list
 * constructor. Glide loads each image with both memory and disk caches skipped, so every bind
 * fetches the image again. Taps go to an optional listener that receives the tapped position and
 * path.
 */
package com.syrodex.acupoint.study.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.syrodex.acupoint.R;
import com.syrodex.acupoint.util.Utils;
import com.welnenix.yangsheng.interfaces.OnRecyclerViewItemClickListener;

import java.util.List;

public class ImageGridViewAdapter extends RecyclerView.Adapter<ImageGridViewAdapter.ViewHolder> {
    private Context context;
    private boolean iconCanShowMax = false;
    private List<String> list;
    private LayoutInflater inflater;
    /**
     * Cell edge in pixels; it stays 0 unless the constructor that takes a list is used.
     */
    private int width = 0;
    private OnRecyclerViewItemClickListener<String> mOnItemClickListener = null;

    private int count;

    public ImageGridViewAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public ImageGridViewAdapter(Context context, List<String> list) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.list = list;
        // Integer math runs left to right: a 1080 px wide screen gives 1080*8=8640, then /9=960,
        // then /3=320 px per cell, a third of eight ninths of the screen.
        width = Utils.getWidthInPx() * 8 / 9 / 3;
    }


    public void setList(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_image_recyclerview, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Each bind sets the cell to width by width, so cells stay square whatever the layout file
        // says.
        AbsListView.LayoutParams param = new AbsListView.LayoutParams(width, width);
        holder.mImageView.setLayoutParams(param);
        final String path = list.get(position);
        Glide.with(context).load(path).error(R.drawable.default_map)
                .placeholder(R.drawable.default_map).skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.mImageView);

        holder.mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The listener captures this bind's position and path, while mOnItemClickListener is read
        // at click time, so a listener set after binding still receives taps.
        holder.mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, position, path);
                }
            }
        });

    }


    @Override
    public int getItemCount() {
        // The full size is stored in count, but unless iconCanShowMax is set only the first three
        // items are shown: 5 paths give 3 cells, 2 paths give 2, and a null list gives 0.
        count = list == null ? 0 : list.size();
        if (iconCanShowMax) {
            return count;
        }
        return count >= 3 ? 3 : count;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mImageView;

        public ViewHolder(View view) {
            super(view);
            this.mImageView = (ImageView) view.findViewById(R.id.image_item_image_recyclerView);
        }
    }

    /**
     * Nothing is refreshed here, so set this before the adapter is attached or refresh the adapter
     * afterwards.
     */
    public void setCanShowMax(boolean canShowMax) {
        this.iconCanShowMax = canShowMax;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener<String> onClickListener) {
        mOnItemClickListener = onClickListener;
    }
}
