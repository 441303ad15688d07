/*
 * Adapts RecipelListActivity's recipes as one text row each; a row's click starts
 * RecipelDetailActivity with that name.
 */
package com.welnenix.moxibustadvisor;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The saved recipes by name; tapping one opens it (request 100, which closes the list when the
 * recipe is chosen).
 */
public class RecipelListAdapter extends BaseAdapter {
	private final RecipelListActivity activity;

	public RecipelListAdapter(RecipelListActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// A null list shows no rows.
		return activity.recipes == null ? 0 : activity.recipes.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.recipes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = (TextView) convertView;
		if (view == null) {
			view = (TextView) LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		// String.valueOf shows any entry type, and "null" for a null entry.
		final String name = String.valueOf(getItem(position));
		view.setText(name);
		// The listener is set on every bind because recycled rows change position; each captures
		// this bind's name.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, RecipelDetailActivity.class);
				// The detail screen must read the name under this same extra key.
				intent.putExtra("com.moxa.recipel", name);
				activity.startActivityForResult(intent, 100);
			}
		});
		return view;
	}
}
