/*
 * An autocomplete adapter whose rows all come from mShown. setList copies parallel lists of names
 * and their romanizations. The Filter scans those copies off the main thread and builds a new
 * match list. publishResults then swaps that list into mShown on the main thread, where getCount,
 * getItem and getView read it. A null or empty constraint produces an empty list.
 */
package com.syrodex.acupoint;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 搜索框的穴位名自动补全：输入的文字出现在穴位名中，或是其拼音（首字母）的开头时，该穴位名进入下拉列表。
 * 下拉的每一行为 layoutRes 布局（根视图为 TextView）。
 */
public class AcupointAdapter<T> extends BaseAdapter implements Filterable {

	private final LayoutInflater mInflater;
	private final int mLayoutRes;
	private List<String> mNames = new ArrayList<String>();
	private List<String> mPinyins = new ArrayList<String>();
	private List<String> mShown = new ArrayList<String>();
	private Filter mFilter;

	public AcupointAdapter(Context context, int layoutRes) {
		mInflater = LayoutInflater.from(context);
		mLayoutRes = layoutRes;
	}

	/**
	 * @param names   穴位名
	 * @param pinyins 与 names 同序的拼音
	 */
	public void setList(List<String> names, List<String> pinyins) {
		// Copies, so later changes to the caller's lists don't reach a filter pass. If pinyins is
		// shorter than names, the names without a pinyin can match only by name.
		mNames = new ArrayList<String>(names);
		mPinyins = new ArrayList<String>(pinyins);
	}

	@Override
	public int getCount() {
		return mShown.size();
	}

	@Override
	public String getItem(int position) {
		return mShown.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled convertView is reused as is. The inflated layout root must be a TextView or
		// this cast throws.
		TextView view = (TextView) (convertView != null ? convertView : mInflater.inflate(mLayoutRes, parent, false));
		view.setText(mShown.get(position));
		return view;
	}

	@Override
	public Filter getFilter() {
		if (mFilter == null) {
			mFilter = new Filter() {
				@Override
				protected FilterResults performFiltering(CharSequence constraint) {
					List<String> matched = new ArrayList<String>();
					if (constraint != null && constraint.length() > 0) {
						// Only the key is trimmed and lowercased, while names are compared as
						// stored. For example, input " He " becomes "he".
						String key = constraint.toString().trim().toLowerCase(Locale.ROOT);
						for (int i = 0; i < mNames.size(); i++) {
							String name = mNames.get(i);
							String pinyin = i < mPinyins.size() && mPinyins.get(i) != null
									? mPinyins.get(i).toLowerCase(Locale.ROOT) : "";
							// A name matches when it contains the key anywhere, but a pinyin only
							// when it starts with it. So "he" matches pinyin "hegu", while "gu"
							// does not.
							if (name.contains(key) || (key.length() > 0 && pinyin.startsWith(key))) {
								matched.add(name);
							}
						}
					}
					FilterResults results = new FilterResults();
					results.values = matched;
					results.count = matched.size();
					return results;
				}

				@SuppressWarnings("unchecked")
				@Override
				protected void publishResults(CharSequence constraint, FilterResults results) {
					mShown = (List<String>) results.values;
					// An empty result invalidates the adapter instead of reporting a data change.
					if (results.count > 0) {
						notifyDataSetChanged();
					} else {
						notifyDataSetInvalidated();
					}
				}
			};
		}
		return mFilter;
	}
}
