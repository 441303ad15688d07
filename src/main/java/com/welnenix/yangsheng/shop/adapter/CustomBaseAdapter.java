/*
 * Keeps the item list for list adapters. Subclasses supply getView and read rows through getItem.
 * clear and addAll change the list and then call notifyDataSetChanged, so the attached list view
 * redraws; clearItems and addItems simply forward to them.
 */
package com.welnenix.yangsheng.shop.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 列表适配器的基类，持有一份数据列表
 */
public abstract class CustomBaseAdapter<T> extends BaseAdapter {
	private final Context mContext;
	private final List<T> mItems = new ArrayList<T>();

	public CustomBaseAdapter(Context context) {
		mContext = context;
	}

	public Context getContext() {
		return mContext;
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public T getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void clear() {
		mItems.clear();
		notifyDataSetChanged();
	}

	public void addAll(Collection<? extends T> items) {
		// A null collection adds nothing but still triggers a redraw.
		if (items != null) {
			mItems.addAll(items);
		}
		notifyDataSetChanged();
	}

	/** The same as clear(): the shop pages call it by either name. */
	public void clearItems() {
		clear();
	}

	/** The same as addAll(items). */
	public void addItems(Collection<? extends T> items) {
		addAll(items);
	}
}
