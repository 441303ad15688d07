/*
 * Lists a fixed set of seven title strings and pairs each row with the count at the same index of
 * the list given to setCount. Rows without a count, because the list is null or shorter, get a
 * null summary. Each row is drawn with a SimpleTextRow.
 */
package com.welnenix.yangsheng.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.welnenix.yangsheng.R;

import java.util.List;

/**
 * 我的收藏的分类：每行是分类名（条目就是该名称），前四类带收藏数
 * （穴位经络、笔记、问答、资讯，与 setCount 的顺序相同）
 */
public class CollectItemAdapter extends BaseAdapter {
    /**
     * The row count comes from this array alone, whatever the size of the counts list.
     */
    private static final int[] TITLES = {R.string.collect_item_1, R.string.collect_item_2,
            R.string.collect_item_3, R.string.collect_item_5, R.string.collect_item_6,
            R.string.collect_item_7, R.string.collect_item_8};
    private final Context mContext;
    private List<String> mCounts;

    public CollectItemAdapter(Context context) {
        mContext = context;
    }

    public void setCount(List<String> counts) {
        mCounts = counts;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public Object getItem(int position) {
        // The item is the title text resolved from its string id.
        return mContext.getString(TITLES[position]);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SimpleTextRow row = SimpleTextRow.of(mContext, convertView);
        row.title.setText(TITLES[position]);
        // Example: with four counts, rows 0 to 3 show them and rows 4 to 6 get a null summary.
        row.setSummary(mCounts != null && position < mCounts.size() ? mCounts.get(position) : null);
        return row;
    }
}
