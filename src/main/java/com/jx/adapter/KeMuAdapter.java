package com.jx.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.jx.bean.KeMuItem;

import java.util.List;

/**
 * Subject tiles: the subject's icon above its name.
 */
public class KeMuAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<KeMuItem> mList;

    public KeMuAdapter(Context context, List<KeMuItem> list, GridView gridView) {
        mContext = context;
        mList = list;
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
        TextView view = (TextView) convertView;
        if (view == null) {
            view = new TextView(mContext);
            view.setGravity(Gravity.CENTER);
            view.setTextSize(15);
            int pad = (int) (8 * mContext.getResources().getDisplayMetrics().density);
            view.setPadding(0, pad, 0, pad);
            view.setCompoundDrawablePadding(pad / 2);
            view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        KeMuItem item = mList.get(position);
        view.setText(item.getName());
        view.setCompoundDrawablesWithIntrinsicBounds(0, item.getResId(), 0, 0);
        return view;
    }
}
