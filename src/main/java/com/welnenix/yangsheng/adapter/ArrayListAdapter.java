/*
 * Supplies count, item and id for a BaseAdapter backed by mList, leaving getView to subclasses.
 * setList stores the data and notifies observers; a null list gives zero rows and a null item. It
 * also holds a ListView reference that callers set and read.
 */
package com.welnenix.yangsheng.adapter;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 以 ArrayList 为数据的 Adapter，子类只需实现 getView
 */
public abstract class ArrayListAdapter<T> extends BaseAdapter {
    protected ArrayList<T> mList;
    protected Context mContext;
    protected ListView mListView;

    public ArrayListAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow an item when the list changes.
        return position;
    }

    /**
     * 设置数据并刷新列表
     */
    public void setList(List<T> list) {
        // An ArrayList (or null) is stored as is, so later changes by the caller appear on the
        // next refresh; any other List is copied into a new ArrayList.
        if (list == null || list instanceof ArrayList) {
            this.mList = (ArrayList<T>) list;
        } else {
            this.mList = new ArrayList<T>(list);
        }
        notifyDataSetChanged();
    }

    public ArrayList<T> getList() {
        return mList;
    }

    public ListView getListView() {
        return mListView;
    }

    public void setListView(ListView listView) {
        mListView = listView;
    }
}
