package com.jx;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The sections of one disease. Each row shows its 【tag】; a tapped row opens to show its text,
 * or, for the acupoint row, the prescription table.
 */
class HaContentAdapter extends BaseAdapter {
	private final LayoutInflater mInflater;
	private final HaItemContent.HaItem[] mItems;
	private final int mResource;
	private final int mXueWeiPos;

	public HaContentAdapter(Context context, HaItemContent.HaItem[] items, int resource, int xueWeiPos) {
		mInflater = LayoutInflater.from(context);
		mItems = items;
		mResource = resource;
		mXueWeiPos = xueWeiPos;
	}

	/** Opens a closed row and closes an open one. */
	public void setClicked(int position) {
		mItems[position].bOpen = !mItems[position].bOpen;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mItems.length;
	}

	@Override
	public Object getItem(int position) {
		return mItems[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(mResource, parent, false);
		}
		HaItemContent.HaItem item = mItems[position];
		TextView tag = (TextView) convertView.findViewById(R.id.detail_item_tag);
		TextView text = (TextView) convertView.findViewById(R.id.detail_item_content);
		HaTableTextView table = (HaTableTextView) convertView.findViewById(R.id.detail_item_table);
		tag.setText(item.tag);
		boolean isTable = position == mXueWeiPos;
		text.setVisibility(item.bOpen && !isTable ? View.VISIBLE : View.GONE);
		table.setVisibility(item.bOpen && isTable ? View.VISIBLE : View.GONE);
		if (isTable) {
			table.setOriginData((HaTableTextView.HaTableViewOriginData) item.content);
		} else {
			text.setText(String.valueOf(item.content));
		}
		return convertView;
	}
}
