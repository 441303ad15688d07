/*
 * Shows a pull-to-refresh list of health info items fetched page by page from WebService, with a
 * loading overlay while a request runs. Pulling down or the first resume reloads page 0 and
 * replaces the list. Pulling up requests the next page and appends it. One ServiceDataTask at a
 * time owns mCurrentPageNo and fills the shared mInfoItem list, which the adapter displays and
 * item clicks index into. When the host is unknown, a refresh falls back to cached data.
 */
package com.welnenix.yangsheng.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.adapter.HealthInfoItemAdapter;
import com.welnenix.yangsheng.service.WebService;
import com.welnenix.yangsheng.util.InfoItem;

import java.net.UnknownHostException;
import java.util.ArrayList;

public class MainHealthInfoPage extends MainPage implements
		AdapterView.OnItemClickListener {

	private static final String TAG = "qiu";

	private PullToRefreshListView mPullRefreshListView = null;
	private ListView mListView = null;

	private View mLoopLayout = null;
	private TextView mLoopHint = null;
	private AnimationDrawable mLoopAnimationDrawable = null;
	// 加载网络数据
	private ServiceDataTask mServiceDataTask = null;

	private HealthInfoItemAdapter mAdapter = null;
	/**
	 * Null until the first task finishes. After that the same instance is cleared or appended to,
	 * handed to the adapter and indexed by onItemClick.
	 */
	private ArrayList<InfoItem> mInfoItem = null;
	// 当前页号
	private int mCurrentPageNo = -1;

	// 第一次显示时是否加载数据
	private boolean isfirstLoad=true;
	
	public MainHealthInfoPage(Activity actitity) {
		super(actitity, R.layout.health_info_listview);

		initView();
	}

	private void initView() {
		initMainView();
		initLoopView();
	}

	private void initMainView() {
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.user_listview);
		mListView = mPullRefreshListView.getRefreshableView();

		mListView.setDividerHeight(20);
		mListView.setOnItemClickListener(this);
		mListView.setFooterDividersEnabled(true);

		mAdapter = new HealthInfoItemAdapter(mContext);
		mAdapter.setListView(mListView);
		mListView.setAdapter(mAdapter);

		mPullRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						refreshContent();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						loadMoreContent();
					}

				});
	}
	
	private void updataView(){
		mAdapter.setList(mInfoItem);
	}

	private void initLoopView() {
		mLoopLayout = findViewById(R.id.web_loading_animation);
		mLoopHint = (TextView) mLoopLayout.findViewById(R.id.loop_hint);
		ImageView iv = (ImageView) mLoopLayout.findViewById(R.id.loop_view);
		mLoopAnimationDrawable = (AnimationDrawable) iv.getDrawable();
	}

	/**
	 * Only the first resume starts a load. Later resumes keep whatever list is already shown.
	 */
	@Override
	public void onResume() {
		super.onResume();
		
		if(isfirstLoad){
			isfirstLoad=false;
			refreshContent();
		}
		
		Log.d("qiu", "----------------- onResume");
	}

	@Override
	public void onStop() {
		super.onStop();

		Log.d("qiu", "----------------- onStop");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.d("qiu", "----------------- onDestroy");
	}

	private void setDataList(ArrayList<InfoItem> list) {
		mInfoItem = list;
	}

	private void refreshContent() {
		refreshContent(false);
	}

	/**
	 * Cancels any running task before starting a new one, so a refresh and a load-more never both
	 * write mInfoItem. The overlay is shown only when no pull gesture is already showing its own
	 * refresh indicator.
	 */
	private void refreshContent(boolean isLoadMore) {
		if (mServiceDataTask != null) {
			mServiceDataTask.cancel(true);
		}

		mServiceDataTask = new ServiceDataTask(isLoadMore);
		mServiceDataTask.execute();

		if (!mPullRefreshListView.isRefreshing()) {
			readyDoTask(R.string.online_loading, true);
		}
	}

	private void loadMoreContent() {
		refreshContent(true);
	}

	private void readyDoTask(int hintId, boolean isPullRefreshTask) {
		if (isPullRefreshTask) {
			mPullRefreshListView.setRefreshing(false);
		}

		mLoopLayout.setVisibility(View.VISIBLE);

		if (hintId != 0) {
			mLoopHint.setText(hintId);
		}

		mLoopAnimationDrawable.start();
	}

	/**
	 * Clearing mServiceDataTask means the next refreshContent has nothing to cancel.
	 */
	private void endDoTask() {
		mLoopAnimationDrawable.stop();
		mLoopLayout.setVisibility(View.GONE);

		mPullRefreshListView.onRefreshComplete();

		mServiceDataTask = null;
	}

	private void updateReplyData(ArrayList<InfoItem> comments) {
		mAdapter.setList(comments);
	}

	/**
	 * The list position runs one ahead of mInfoItem, so position - 1 is the item index; tapping
	 * position 3 opens mInfoItem.get(2).
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View arg1, int position,
			long arg3) {
		if (parent == mListView) {

			// The detail activity reads the item from a static setter, so it must be set before
			// startActivity.
			HealthInfoDetailActitvity.setInfoItem(mInfoItem.get(position - 1));
			
			try {
				WebService.addInfoClickNum(mInfoItem.get(position - 1).getId());
			} catch (UnknownHostException e) {
				e.printStackTrace();
			}
			
			
			Intent intent = new Intent(mActivity, HealthInfoDetailActitvity.class);
			mActivity.startActivity(intent);
		}
	}

	/**
	 * Runs one fetch off the UI thread and merges the result on the UI thread; mbLoadMore chooses
	 * between replacing and appending.
	 */
	private class ServiceDataTask extends
			AsyncTask<Void, Void, ArrayList<InfoItem>> {
		boolean mbLoadMore = false;

		public ServiceDataTask(boolean isLoadMore) {
			mbLoadMore = isLoadMore;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// A refresh starts from page 0, so it re-enables pull-up loading that an earlier short
			// page may have switched off.
			if (!mbLoadMore) {
				mPullRefreshListView.setHasMoreData(true);
			}
		}

		@Override
		protected ArrayList<InfoItem> doInBackground(Void... params) {
			ArrayList<InfoItem> list = null;

			try {
				if (!mbLoadMore) {
					mCurrentPageNo = 0;
				} else {
					mCurrentPageNo++;
				}

				Log.d(TAG, "mCurrentPageNo = "+mCurrentPageNo);
				list = (ArrayList<InfoItem>) WebService.getInfoList(
						"mainPageHealthInf", mCurrentPageNo);

				if(list==null){
					Log.d(TAG, "qiu-----list = null");
				}else if(!list.isEmpty()){
					Log.d(TAG, "qiu ---list.get(0).getLinkUrl = "+list.get(0).getLinkUrl());
				}
				
				// 没有数据时页号回退
				if (list == null || list.size() == 0) {
					// On page 2, a load-more asks for page 3; if page 3 is empty the counter
					// returns to 2, so the next pull-up asks for page 3 again. An empty refresh
					// leaves it at -1, so the next load-more asks for page 0.
					mCurrentPageNo--;
				}

			} catch (UnknownHostException e) {
				e.printStackTrace();

				list = mbLoadMore ? null : (ArrayList<InfoItem>) InfoItem.getHealthInfCacheData(
						mContext, "mainPageHealthInf");
				// When offline, a refresh returns the cached list and stays on page 0, and
				// load-more returns nothing and steps the page number back as for an empty page.
				if (list == null)
					mCurrentPageNo--;
			}

			return list;
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		/**
		 * A null result leaves mInfoItem unchanged, but the adapter is still rebound and the
		 * overlay is still ended.
		 */
		@Override
		protected void onPostExecute(ArrayList<InfoItem> comments) {
			// 不满10个说明后面没有数据了
			if (comments == null || comments.size() < 10) {
				// A load-more that returns 7 items appends them and turns off further pull-up
				// loading.
				mPullRefreshListView.setHasMoreData(false);
			}
			// 第一次时先创建
			if (mInfoItem == null) {
				mInfoItem = new ArrayList<InfoItem>();
			} 
			
			if (comments != null) {
				// 刷新数据 清楚原有数据
				if (!mbLoadMore) {
					// Only a refresh clears, so load-more pages accumulate in request order.
					mInfoItem.clear();
				}

				mInfoItem.addAll(comments);
			}

			updateReplyData(mInfoItem);
			endDoTask();

			super.onPostExecute(comments);
		}

	}

}
