/*
 * Shows contact entries grouped under headings in an expandable list and opens a matching app for
 * a tapped entry. The first onResume starts LoadTask, which fetches the groups off the main thread
 * through WebCommonService; on success it swaps them into mGroups, which ConsultAdapter reads, and
 * expands every group. A hint TextView serves as the list's empty view: it shows a loading text
 * until data arrives and a no-info text when the fetch fails or returns nothing. Only a failed
 * fetch clears mLoaded, so the next onResume tries again; an empty result is not fetched again.
 */
package com.welnenix.yangsheng.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.service.WebCommonService;
import com.welnenix.yangsheng.shop.model.ConsultGroup;
import com.welnenix.yangsheng.shop.model.ConsultItem;

import java.util.ArrayList;

/**
 * 服务中心：按QQ、电话等分组列出客服的联系方式，点一项即发起咨询（打开QQ对话、拨号或打开网页）。
 */
public class MainServiceCentrePage extends MainPage implements ExpandableListView.OnChildClickListener {
	private ExpandableListView mListView = null;
	private TextView mHintView = null;
	private ArrayList<ConsultGroup> mGroups = new ArrayList<ConsultGroup>();
	private ConsultAdapter mAdapter = null;
	private boolean mLoaded = false;

	public MainServiceCentrePage(Context context) {
		super(context);
		mHintView = new TextView(context);
		mHintView.setText(R.string.data_is_loading);
		mHintView.setPadding(30, 30, 30, 30);
		// The hint is added before the list and then registered as its empty view, so it stands in
		// for the list while no groups are loaded.
		addView(mHintView);
		mListView = new ExpandableListView(context);
		mAdapter = new ConsultAdapter();
		mListView.setAdapter(mAdapter);
		mListView.setOnChildClickListener(this);
		mListView.setEmptyView(mHintView);
		addView(mListView);
	}

	@Override
	public void onResume() {
		super.onResume();
		// mLoaded is set before the task starts, so another onResume while loading does not start
		// a second fetch.
		if (!mLoaded) {
			mLoaded = true;
			new LoadTask().execute();
		}
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
			int childPosition, long id) {
		ConsultItem item = mGroups.get(groupPosition).getChild(childPosition);
		Intent intent;
		// The item type picks the intent: PHONE opens the dialer prefilled with the number,
		// without placing the call; the second type opens a chat link built from the value; any
		// other type treats the value as a URI to view.
		if (ConsultGroup.PHONE.equals(item.getType())) {
			intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + item.getValue()));
		} else if (ConsultGroup.QQ.equals(item.getType())) {
			intent = new Intent(Intent.ACTION_VIEW,
					Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + item.getValue()));
		} else {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getValue()));
		}
		try {
			mContext.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(mContext, item.getValue(), Toast.LENGTH_LONG).show();
		}
		// Returning true marks the click as handled.
		return true;
	}

	private class LoadTask extends AsyncTask<Void, Void, ArrayList<ConsultGroup>> {
		@Override
		protected ArrayList<ConsultGroup> doInBackground(Void... params) {
			// Any exception is printed and turned into null, which onPostExecute treats as a
			// failed fetch.
			try {
				return WebCommonService.getConsultGroups(mContext);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(ArrayList<ConsultGroup> result) {
			// null means failure and clears mLoaded to allow a retry; an empty list keeps mLoaded
			// true. Both leave the hint showing the no-info text.
			if (result == null || result.isEmpty()) {
				if (result == null) {
					mLoaded = false;
				}
				mHintView.setText(R.string.no_detail_info);
				return;
			}
			// mGroups is replaced on the main thread, so the adapter never reads a list while the
			// task is filling it.
			mGroups = result;
			mAdapter.notifyDataSetChanged();
			// Expands every group, so each contact is visible without a tap.
			for (int i = 0; i < mGroups.size(); i++) {
				mListView.expandGroup(i);
			}
		}
	}

	private class ConsultAdapter extends BaseExpandableListAdapter {
		@Override
		public int getGroupCount() {
			return mGroups.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return mGroups.get(groupPosition).getChildCount();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return mGroups.get(groupPosition);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return mGroups.get(groupPosition).getChild(childPosition);
		}

		@Override
		public long getGroupId(int groupPosition) {
			// Ids are plain positions, and hasStableIds returns false to match.
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
				ViewGroup parent) {
			// Group rows get 60 px left padding and child rows 90 px, so children sit 30 px
			// further in.
			TextView tv = textView(convertView, 60);
			tv.setText(mGroups.get(groupPosition).getName());
			return tv;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
				View convertView, ViewGroup parent) {
			TextView tv = textView(convertView, 90);
			ConsultItem item = mGroups.get(groupPosition).getChild(childPosition);
			// Name and value are joined by two spaces, e.g. a name "Service" with value "12345"
			// reads "Service  12345".
			tv.setText(item.getName() + "  " + item.getValue());
			return tv;
		}

		private TextView textView(View convertView, int paddingLeft) {
			// A recycled view is reused only if it is a TextView; padding is reset on every call
			// because each row kind sets its own.
			TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
			tv.setPadding(paddingLeft, 24, 24, 24);
			return tv;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
	}
}
