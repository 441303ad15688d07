/*
 * Adapts RecipelDetailActivity's items and checkStates, read from the activity on each call, so a
 * notifyDataSetChanged after a change redraws the ticks.
 */
package com.welnenix.moxibustadvisor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

/**
 * One row a day of the recipe, ticked when that day is done.
 */
public class RecipelDetailAdapter extends BaseAdapter {
	private final RecipelDetailActivity activity;

	public RecipelDetailAdapter(RecipelDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// A null items list shows no rows.
		return activity.items == null ? 0 : activity.items.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CheckedTextView view = (CheckedTextView) convertView;
		if (view == null) {
			view = (CheckedTextView) LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_multiple_choice, parent, false);
		}
		view.setText(String.valueOf(getItem(position)));
		// checkStates needs a Boolean at each item position, as RecipelDataLoader builds it; a
		// shorter list throws.
		view.setChecked((Boolean) activity.checkStates.get(position));
		return view;
	}
}
