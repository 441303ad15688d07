/*
 * Item click handler that inverts the tapped position's Boolean in checkStates and redraws the
 * list through its adapter.
 */
package com.welnenix.moxibustadvisor;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

/**
 * Tapping a day ticks it, or clears its tick.
 */
public class RecipelDetailItemClickListener implements AdapterView.OnItemClickListener {
	private final RecipelDetailActivity activity;

	public RecipelDetailItemClickListener(RecipelDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		boolean checked = (Boolean) activity.checkStates.get(position);
		// Only the list in memory changes; nothing is written to preferences here.
		activity.checkStates.set(position, !checked);
		((BaseAdapter) parent.getAdapter()).notifyDataSetChanged();
	}
}
