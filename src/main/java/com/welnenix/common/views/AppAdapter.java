/*
 * RecyclerView adapter that keeps its own list of items and tells the view of each change.
 * Subclasses create ViewHolder subclasses, which inflate a layout id against the attached
 * RecyclerView. Binding is passed to the holder's onBindView with the position, and getItem gives
 * the item at that position.
 */
package com.welnenix.common.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over items of type T. Subclasses give holders that inflate their own layout
 * and bind one position.
 */
public abstract class AppAdapter<T> extends RecyclerView.Adapter<AppAdapter<T>.ViewHolder> {
    private final Context mContext;
    private final List<T> mData = new ArrayList<T>();
    /**
     * Set in onAttachedToRecyclerView and used as the inflate parent, so a holder's root keeps the
     * layout params its layout declares.
     */
    private RecyclerView mRecyclerView;

    public AppAdapter(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public int getColor(@ColorRes int id) {
        return ContextCompat.getColor(mContext, id);
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /** Replaces all items. */
    public void setData(List<T> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        // A full refresh, also when data is null and the list becomes empty.
        notifyDataSetChanged();
    }

    /** Appends items at the end. */
    public void addData(List<T> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        // With 5 items and 3 appended, start is 5 and rows 5 to 7 are announced as inserted.
        int start = mData.size();
        mData.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }

    public void addItem(int position, T item) {
        // A position outside 0..size throws from ArrayList.add before any notify.
        mData.add(position, item);
        notifyItemInserted(position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.onBindView(position);
    }

    public abstract class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(int layoutId) {
            super(LayoutInflater.from(mContext).inflate(layoutId, mRecyclerView, false));
        }

        public View findViewById(int id) {
            return itemView.findViewById(id);
        }

        public abstract void onBindView(int position);
    }
}
