/*
 * Adapts a list of DiscoverItem rows for a ListView. Rows are recycled through view binding. A row
 * shows its catalog header only when its catalog differs from the previous row's, so callers must
 * keep rows of one catalog next to each other.
 */
package com.syrodex.acupoint.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.syrodex.acupoint.bean.DiscoverItem;
import com.syrodex.acupoint.databinding.ItemDiscoveryBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现页列表：每组（同一分组字母）的第一行上方留出分组间隔，有未读数时显示红点数字。
 */
public class DiscoveryAdapter extends BaseAdapter {

    private final Context mContext;
    private List<DiscoverItem> mList;

    public DiscoveryAdapter(Context context, List<DiscoverItem> list) {
        mContext = context;
        // A null list becomes an empty one, so getCount returns 0 instead of throwing.
        mList = list == null ? new ArrayList<DiscoverItem>() : list;
    }

    public void updateListView(List<DiscoverItem> list) {
        // The caller's list is kept as given, not copied, so the caller's later changes to it also
        // show up after the next notifyDataSetChanged.
        mList = list;
        notifyDataSetChanged();
    }

    public List<DiscoverItem> getList() {
        return mList;
    }

    @Override
    public int getCount() {
        return mList.size();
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
        // A recycled row is rebound with bind rather than inflated again, so scrolling reuses
        // existing views.
        ItemDiscoveryBinding binding = convertView == null
                ? ItemDiscoveryBinding.inflate(android.view.LayoutInflater.from(mContext), parent, false)
                : ItemDiscoveryBinding.bind(convertView);
        DiscoverItem item = mList.get(position);
        binding.icon.setImageDrawable(item.getIcon());
        binding.title.setText(item.getName());
        // Only neighbouring rows are compared: catalogs A, A, B, A show headers at positions 0, 2
        // and 3, so a catalog split across the list gets two headers.
        boolean firstOfGroup = position == 0
                || !item.getCatalog().equals(mList.get(position - 1).getCatalog());
        binding.catalog.setVisibility(firstOfGroup ? View.VISIBLE : View.GONE);
        if (item.getRedNum() > 0) {
            binding.redPonit.setVisibility(View.VISIBLE);
            // Counts above 99 are capped in the text: 7 shows "7", 150 shows "99+".
            binding.redPonit.setText(item.getRedNum() > 99 ? "99+" : String.valueOf(item.getRedNum()));
        } else {
            binding.redPonit.setVisibility(View.GONE);
        }
        return binding.getRoot();
    }
}
