/*
 * Lists the option strings of a popup menu as single-text rows. setList swaps the whole array and
 * refreshes the list.
 */
package com.welnenix.yangsheng.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 弹出菜单的选项文字
 */
public class PopupSettingsAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * Null until setList is called. getCount then reports 0, so no rows are built.
     */
    private String[] mNames;

    public PopupSettingsAdapter(Context context) {
        mContext = context;
    }

    public void setList(String[] names) {
        mNames = names;
        // Tells the attached list to rebuild its rows from the new array.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mNames == null ? 0 : mNames.length;
    }

    @Override
    public Object getItem(int position) {
        return mNames[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SimpleTextRow row = SimpleTextRow.of(mContext, convertView);
        row.title.setText(mNames[position]);
        return row;
    }
}
