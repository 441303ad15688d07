/*
 * Backs a multiple-choice list of names with one tick flag per row, kept in its own array rather
 * than in the list view's check state. setSelection flips a flag and redraws the list; getView
 * copies each flag onto the reused CheckedTextView.
 */
package com.jx;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.List;

/**
 * Rows of the prescription-day chooser; setSelection toggles the tick of a row.
 */
class HaSelectAdapter extends BaseAdapter {
	private final LayoutInflater mInflater;
	private final List<String> mNames;
	/**
	 * Sized once from names.size(), so the names list must keep that size for the adapter's
	 * lifetime.
	 */
	private final boolean[] mChecked;

	public HaSelectAdapter(Context context, List<String> names) {
		mInflater = LayoutInflater.from(context);
		mNames = names;
		mChecked = new boolean[names.size()];
	}

	public void setSelection(int position) {
		// A second call on the same row clears the tick again.
		mChecked[position] = !mChecked[position];
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mNames.size();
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
		if (convertView == null) {
			convertView = mInflater.inflate(android.R.layout.simple_list_item_multiple_choice, parent, false);
		}
		CheckedTextView view = (CheckedTextView) convertView;
		view.setText(mNames.get(position));
		// Set on every call because a recycled row still carries the tick of the row it showed
		// before.
		view.setChecked(mChecked[position]);
		return view;
	}
}
