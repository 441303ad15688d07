/*
 * Shows each NormalItem's name in the platform's one-line list row, inflating a row only when no
 * view is offered for reuse.
 */
package com.jx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jx.bean.NormalItem;
import com.welnenix.yangsheng.adapter.ArrayListAdapter;

import java.util.List;

/**
 * Rows of the common-topics list, one title each.
 */
public class NormalAdapter extends ArrayListAdapter<NormalItem> {
    public NormalAdapter(Context context, List<NormalItem> list) {
        super(context);
        setList(list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Passing false takes layout params from the parent without attaching the row, since
            // the list adds the returned view itself.
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(mList.get(position).getName());
        return convertView;
    }
}
