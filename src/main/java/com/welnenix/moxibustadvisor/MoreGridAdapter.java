/*
 * Binds MoreItem entries into the given item layout, filling its icon, title and summary views,
 * and marks at most one position selected; setSelectedPosition changes the mark and rebinds.
 */
package com.welnenix.moxibustadvisor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The more screen's entries, each in the given item layout; the entry tapped last is shown
 * selected.
 */
public class MoreGridAdapter extends BaseAdapter {
	private final Context context;
	private final ArrayList items;
	private final int layout;
	private final GridView gridView;
	/**
	 * -1 matches no position, so nothing is selected at first.
	 */
	private int selectedPosition = -1;

	public MoreGridAdapter(Context context, ArrayList items, int layout, GridView gridView) {
		this.context = context;
		this.items = items;
		this.layout = layout;
		this.gridView = gridView;
	}

	final void setSelectedPosition(int position) {
		selectedPosition = position;
		// The rebind is what moves the highlight; without it old cells keep their state.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			// Inflated for gridView without attaching; recycled views keep old content, so every
			// field below is set on each bind.
			view = LayoutInflater.from(context).inflate(layout, gridView, false);
		}
		MoreItem item = (MoreItem) items.get(position);
		((ImageView) view.findViewById(R.id.icon)).setImageResource(item.icon);
		((TextView) view.findViewById(R.id.title)).setText(item.title);
		((TextView) view.findViewById(R.id.summary)).setText(item.description);
		// Set to false as well as true, so a reused cell drops an old highlight.
		view.setSelected(position == selectedPosition);
		return view;
	}
}
