/*
 * Builds the share target grid from a list of names. Each cell inflates item_share_app, shows the
 * name, and looks up its icon resource in ShareActivity.mAppMap by that name.
 */
package com.welnenix.yangsheng.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.activity.ShareActivity;

import java.util.List;

/**
 * 分享方式的宫格：每格一个图标和名称
 */
public class MyGridviewAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<String> mNames;

    public MyGridviewAdapter(Context context, List<String> names) {
        mContext = context;
        mNames = names;
    }

    @Override
    public int getCount() {
        return mNames == null ? 0 : mNames.size();
    }

    @Override
    public Object getItem(int position) {
        return mNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflating against the parent without attaching gives the cell the grid's layout params.
        // Recycled views skip inflation.
        View view = convertView != null ? convertView : LayoutInflater.from(mContext).inflate(R.layout.item_share_app, parent, false);
        ((TextView) view.findViewById(R.id.appName)).setText(mNames.get(position));
        ((ImageView) view.findViewById(R.id.appIcon)).setImageResource(ShareActivity.mAppMap.get(mNames.get(position)));
        return view;
    }
}
