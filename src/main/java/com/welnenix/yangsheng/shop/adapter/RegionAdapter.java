/*
 * Lists AddressPart regions for a spinner. Each name is shown in the platform's simple spinner
 * layouts for the closed view and the drop-down view, and the region id is reported as the item
 * id.
 */
package com.welnenix.yangsheng.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welnenix.yangsheng.adapter.ArrayListAdapter;
import com.welnenix.yangsheng.shop.model.AddressPart;

/**
 * 下拉框里的地区（省、市或区县）
 */
public class RegionAdapter extends ArrayListAdapter<AddressPart> {

	public RegionAdapter(Context context) {
		super(context);
	}

	@Override
	public AddressPart getItem(int position) {
		return mList.get(position);
	}

	/**
	 * 地区的id：换了列表时下拉框据此通知新的选择
	 */
	@Override
	public long getItemId(int position) {
		// A position past the count falls back to the position itself instead of reading the list,
		// so an out-of-range query returns a value rather than failing.
		return position < getCount() ? getItem(position).getId() : position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return bindView(android.R.layout.simple_spinner_item, position, convertView, parent);
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return bindView(android.R.layout.simple_spinner_dropdown_item, position, convertView, parent);
	}

	private View bindView(int layoutId, int position, View convertView, ViewGroup parent) {
		// Shared by both view methods; a recycled view is reused without checking which layout
		// built it.
		TextView tv = (TextView) (convertView != null ? convertView
				: LayoutInflater.from(mContext).inflate(layoutId, parent, false));
		tv.setText(getItem(position).getName());
		return tv;
	}
}
