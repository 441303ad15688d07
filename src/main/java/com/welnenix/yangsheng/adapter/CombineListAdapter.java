/*
 * Joins several ListAdapters into one list in which each section is a title row followed by that
 * adapter's rows. Every lookup walks the sections in order, subtracting each section's size plus
 * one for its title until the position falls inside one: position 0 of a section is its title and
 * position k is inner row k-1. View types are shifted too: type 0 is the title, and each section's
 * types are offset past all earlier sections' types, so a recycled view never crosses sections.
 * Title rows cannot be clicked.
 */
package com.welnenix.yangsheng.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 把几个列表合成一个分组列表：每组前面是组名
 */
public class CombineListAdapter extends BaseAdapter {
    private static final int TYPE_SECTION = 0;
    private final Context mContext;
    private final List<Integer> mTitles = new ArrayList<Integer>();
    private final List<ListAdapter> mSections = new ArrayList<ListAdapter>();

    public CombineListAdapter(Context context) {
        mContext = context;
    }

    public void addSection(int titleRes, ListAdapter adapter) {
        // Titles and adapters are kept in parallel lists, so index i of one belongs to index i of
        // the other.
        mTitles.add(titleRes);
        mSections.add(adapter);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int count = 0;
        for (ListAdapter adapter : mSections) {
            // Each section adds its rows plus one title; sections of 2 and 3 rows give 7
            // positions.
            count += adapter.getCount() + 1;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        for (int i = 0; i < mSections.size(); i++) {
            ListAdapter adapter = mSections.get(i);
            if (position == 0) {
                return mContext.getString(mTitles.get(i));
            }
            if (position <= adapter.getCount()) {
                return adapter.getItem(position - 1);
            }
            // Example with sections of 2 and 3 rows: position 3 becomes 0 after the first section,
            // so it is the second title; position 4 becomes 1, the second section's row 0.
            position -= adapter.getCount() + 1;
        }
        // A position past the last section gives null.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // One type for titles plus every type of every section.
        int count = 1;
        for (ListAdapter adapter : mSections) {
            count += adapter.getViewTypeCount();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int typeOffset = 1;
        for (ListAdapter adapter : mSections) {
            if (position == 0) {
                return TYPE_SECTION;
            }
            if (position <= adapter.getCount()) {
                return typeOffset + adapter.getItemViewType(position - 1);
            }
            position -= adapter.getCount() + 1;
            // Example: if the first section has 2 view types they map to 1 and 2, and the second
            // section's types start at 3.
            typeOffset += adapter.getViewTypeCount();
        }
        // A position past the end is reported as a title type.
        return TYPE_SECTION;
    }

    @Override
    public boolean isEnabled(int position) {
        // Title rows report disabled, so the list does not treat them as clickable.
        return getItemViewType(position) != TYPE_SECTION;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        for (int i = 0; i < mSections.size(); i++) {
            ListAdapter adapter = mSections.get(i);
            if (position == 0) {
                TextView title = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
                // 10 dp turned into pixels; at density 2.0 this gives 20, so the padding is 30
                // left, 20 top, 20 right and 10 bottom.
                int pad = (int) (10 * mContext.getResources().getDisplayMetrics().density);
                title.setPadding(pad * 3 / 2, pad, pad, pad / 2);
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                title.setTextColor(0xFF999999);
                title.setText(mTitles.get(i));
                return title;
            }
            if (position <= adapter.getCount()) {
                // The recycled view is passed through unchanged; the shifted view types ensure it
                // came from this same section's adapter.
                return adapter.getView(position - 1, convertView, parent);
            }
            position -= adapter.getCount() + 1;
        }
        // A position past the last section gives null.
        return null;
    }
}
