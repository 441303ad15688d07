/*
 * Shows the signed-in user's favorite lectures and favorite health-info articles in two
 * pull-to-refresh lists, one visible at a time, with paged loading and a delete mode. onCreate
 * builds both lists and their adapters, then selects the lecture tab. mIsState decides which list,
 * load task, page counter and selection array each shared method acts on. Loads run in AsyncTasks
 * that fetch a page over the network, fall back to cached data on a first page when the host can't
 * be resolved, and merge results on the UI thread. The manage button slides the visible list
 * sideways to uncover per-row checkboxes; a second press slides it back and deletes the checked
 * items.
 */
package com.welnenix.yangsheng.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.adapter.ArrayListAdapter;
import com.welnenix.yangsheng.model.FavoriteManager;
import com.welnenix.yangsheng.service.WebResService;
import com.welnenix.yangsheng.service.WebService;
import com.welnenix.yangsheng.util.InfoFavoriteItem;
import com.welnenix.yangsheng.util.LectureFavoriteItem;
import com.welnenix.yangsheng.util.LectureItem;
import com.welnenix.yangsheng.view.MyWaitDialog;
import com.welnenix.yangsheng.view.RemoteImageView;
import com.welnenix.yangsheng.view.RemoteImageView2;

import java.net.UnknownHostException;
import java.util.ArrayList;

/**
 * Handles clicks of the lecture, info and manage buttons itself through onClick.
 */
public class MyFavoritesActivity extends Base2Activity implements View.OnClickListener {

	private final boolean REFRESH_ON_START = true;

	/**
	 * Values of mIsState. getPullToRefreshListView, refreshContent and switchFavorits treat
	 * anything other than STATE_ON_LECTURE as the info tab, while clearAllSelState acts only on
	 * these two exact values.
	 */
	private final int STATE_ON_LECTURE = 100;
	private final int STATE_ON_INFO = 101;

	private PullToRefreshListView mLecturePullRefreshListView = null;
	private ListView mLectureListView = null;
	private ArrayList<LectureFavoriteItem> mLectureFavoritesList = null; // 讲座数据源
	private LectureFavoritAdapter mLectureFavoritAdapter = null;
	/**
	 * Kept so that a new refresh can cancel the one still running; onPostExecute sets it back to
	 * null.
	 */
	private LectureServiceDataTask mLectureServiceDataTask = null;
	/**
	 * One delete flag per list position, reset to false by clearAllSelState (MAXOPERSUM at least).
	 * Flags for later positions are added as their rows are drawn, and the flags follow positions,
	 * not item ids.
	 */
	private ArrayList<Boolean> mLectureSeldelArray = new ArrayList<Boolean>(MAXOPERSUM);
	
	private PullToRefreshListView mInfoPullRefreshListView = null;
	private ListView mInfoListView = null;
	private ArrayList<InfoFavoriteItem> mInfoFavoritesList = null; // 数据源
	private InfoFavoritAdapter mInfoFavoritAdapter = null;
	private InfoServiceDataTask mInfoServiceDataTask = null;
	/**
	 * Same rules as mLectureSeldelArray, for the info list.
	 */
	private ArrayList<Boolean> mInfoSeldelArray = new ArrayList<Boolean>(MAXOPERSUM);
	
	/**
	 * Being a compile-time constant, it is already 500 when the array fields declared above it are
	 * initialised.
	 */
	private static final int MAXOPERSUM = 500; 
	
	/**
	 * Shown when a load or a delete leaves the visible tab empty; switchFavorits hides it again on
	 * every tab switch.
	 */
	private ImageView mNoContentImageView = null;
	
	/**
	 * Stays 0, which matches neither state, until onCreate calls switchFavorits; so the
	 * clearAllSelState call at the end of initView changes nothing.
	 */
	private int mIsState;

	/**
	 * Loading overlay shared by both tabs: readyDoTask shows it and starts the animation, and each
	 * load task's onPostExecute stops and hides it.
	 */
	private View mLoopLayout = null;
	private TextView mLoopHint = null;
	private AnimationDrawable mLoopAnimationDrawable = null;
	
	/**
	 * One flag serves both tabs; switching tabs while it is on turns it off and slides the old
	 * list back (see onClick).
	 */
	private boolean mIsDelState = false; // 删除模式
	private Button mManageButton = null;

	/**
	 * Used by the lecture tab; the info tab keeps its own in mInfoCurrentPageNo. Set to 0 on every
	 * full refresh and raised by one on each load-more.
	 */
	private int mCurrentPageNo = -1;
	/**
	 * Page counter of the info tab, moved by InfoServiceDataTask on its background thread.
	 */
	private int mInfoCurrentPageNo = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView2(R.layout.activity_my_favorites);

		initView();

		// Must run before switchFavorits, whose first load calls readyDoTask and so needs
		// mLoopLayout and the animation.
		initLoopView();

		// Sets mIsState and, since the lecture list is still null, starts the first lecture load.
		switchFavorits(STATE_ON_LECTURE);
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onStop() {
		super.onStop();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Used by refreshContent, readyDoTask and the load tasks' onPreExecute, so those act on
	 * whichever tab is current when they run.
	 */
	private PullToRefreshListView getPullToRefreshListView() {
		if (mIsState == STATE_ON_LECTURE) {
			return mLecturePullRefreshListView;
		} else {
			return mInfoPullRefreshListView;
		}
	}

	private void initView() {
		mNoContentImageView = (ImageView) findViewById2(R.id.no_content);
		{// 讲座收藏
			mLecturePullRefreshListView = (PullToRefreshListView) findViewById2(R.id.lecture_favorites_listview);
			mLectureListView = mLecturePullRefreshListView.getRefreshableView();

			mLectureListView.setFooterDividersEnabled(true);
			mLectureListView.setHeaderDividersEnabled(true);
			
			mLectureFavoritAdapter = new LectureFavoritAdapter(this);
			mLectureFavoritAdapter.setListView(mLectureListView);
			mLectureListView.setAdapter(mLectureFavoritAdapter);
			
			mLectureListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// ListView click positions count header rows; the -1 maps the click to the
					// favorite index, assuming one header row above the favorites.
					LectureDetailActivity.setLectureItem(mLectureFavoritesList.get(position - 1).getmLectureItem());
					Intent intent = new Intent(mActivity, LectureDetailActivity.class);
					mActivity.startActivity(intent);
				}
			});
			// Pull-down restarts from page 0 and pull-up fetches the next page; both go through
			// refreshContent, which uses the current tab.
			mLecturePullRefreshListView
					.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
						@Override
						public void onPullDownToRefresh(
								PullToRefreshBase refreshView) {
							refreshContent();
						}

						@Override
						public void onPullUpToRefresh(
								PullToRefreshBase refreshView) {
							loadMoreContent();
						}
					});
		}
		{// 资讯收藏
			mInfoPullRefreshListView = (PullToRefreshListView) findViewById2(R.id.info_favorites_listview);
			mInfoListView = mInfoPullRefreshListView.getRefreshableView();

			mInfoListView.setFooterDividersEnabled(true);
			mInfoListView.setHeaderDividersEnabled(true);

			mInfoFavoritAdapter = new InfoFavoritAdapter(this);
			mInfoFavoritAdapter.setListView(mInfoListView);
			mInfoListView.setAdapter(mInfoFavoritAdapter);
			mInfoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Same -1 header offset as the lecture list.
					HealthInfoDetailActitvity.setInfoItem(mInfoFavoritesList
							.get(position - 1).getInfoItemItem());
					{
						//统计文章被点击
						try {
							// The click count is reported with the favorite's id before the detail
							// screen opens; an UnknownHostException is only logged, so the screen
							// still opens.
							WebService.addInfoClickNum(mInfoFavoritesList.get(position - 1).getId());
						} catch (UnknownHostException e) {
							e.printStackTrace();
						}
					}
					
					Intent intent = new Intent(mActivity, HealthInfoDetailActitvity.class);
					mActivity.startActivity(intent);
				}
			});
			mInfoPullRefreshListView
					.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
						@Override
						public void onPullDownToRefresh(
								PullToRefreshBase refreshView) {
							refreshContent();
						}

						@Override
						public void onPullUpToRefresh(
								PullToRefreshBase refreshView) {
							loadMoreContent();
						}
					});
		}

		findViewById2(R.id.lecture_button).setOnClickListener(this);
		mManageButton = (Button) findViewById2(R.id.manage_button);
		mManageButton.setOnClickListener(this);
		findViewById2(R.id.info_button).setOnClickListener(this);
		clearAllSelState();
	}

	// loopView
	private void initLoopView() {
		mLoopLayout = findViewById2(R.id.web_loading_animation);
		mLoopHint = (TextView) mLoopLayout.findViewById(R.id.loop_hint);
		ImageView loopView = (ImageView) mLoopLayout.findViewById(R.id.loop_view);
		mLoopAnimationDrawable = (AnimationDrawable) loopView.getDrawable();
	}

	/**
	 * Resets every delete flag of the current tab to false, keeping at least MAXOPERSUM entries:
	 * 620 flags are refilled as 620, and 30 flags as 500. Keeping the size means each position
	 * already drawn still has a flag, so the checkbox listeners can call set(idx) without going
	 * out of range.
	 */
	private void clearAllSelState() {
		if ( mIsState == STATE_ON_LECTURE ) {
			int cnt = Math.max(MAXOPERSUM, mLectureSeldelArray.size());
			mLectureSeldelArray.clear();
			Boolean sel = false;
			for( int i = 0; i < cnt; i++ ) {
				mLectureSeldelArray.add(sel);
			}
		}
		else if( mIsState == STATE_ON_INFO ) {
			int cnt = Math.max(MAXOPERSUM, mInfoSeldelArray.size());
			mInfoSeldelArray.clear();
			Boolean sel = false;
			for( int i = 0; i < cnt; i++ ) {
				mInfoSeldelArray.add(sel);
			}
		}
	}
	
	/**
	 * Shows one list and hides the other, updates the caption and clears the flags. It loads only
	 * when that tab has no data yet, so returning to a filled tab keeps its rows and page counter.
	 */
	private void switchFavorits(int state) {
		mNoContentImageView.setVisibility(View.GONE);//恢复
		mIsState = state;//模式重置
		clearAllSelState();
		if (state == STATE_ON_LECTURE) {
			mLecturePullRefreshListView.setVisibility(View.VISIBLE);
			mInfoPullRefreshListView.setVisibility(View.INVISIBLE);
			setCaption(R.string.lecture_favorit);
			if (mLectureFavoritesList == null) {
				refreshContent();
			} else if (mLectureFavoritesList.size() == 0) {
				refreshContent();
			}
		} else {
			mLecturePullRefreshListView.setVisibility(View.INVISIBLE);
			mInfoPullRefreshListView.setVisibility(View.VISIBLE);
			setCaption(R.string.info_favorit);
			if (mInfoFavoritesList == null) {
				refreshContent();
			} else if (mInfoFavoritesList.size() == 0) {
				refreshContent();
			}
		}
	}

	private void refreshContent() {
		refreshContent(false);
	}

	/**
	 * Any running load task of the current tab is cancelled before a new one starts. A cancelled
	 * AsyncTask gets onCancelled instead of onPostExecute, so only the newest task updates the
	 * list and hides the overlay.
	 */
	private void refreshContent(boolean isLoadMore) {
		if (mIsState == STATE_ON_LECTURE) {
			if (null != mLectureServiceDataTask) {
				mLectureServiceDataTask.cancel(true);
			}
			mLectureServiceDataTask = new LectureServiceDataTask(isLoadMore);
			mLectureServiceDataTask.execute();
		} else {
			if (null != mInfoServiceDataTask) {
				mInfoServiceDataTask.cancel(true);
			}
			mInfoServiceDataTask = new InfoServiceDataTask(isLoadMore);
			mInfoServiceDataTask.execute();
		}

		// After a pull gesture the list is already refreshing and shows its own header. So the
		// overlay appears only for loads started in code, such as the first load on a tab switch.
		if (!getPullToRefreshListView().isRefreshing()) {
			readyDoTask(R.string.online_loading, true);
		}
	}

	private void loadMoreContent() {
		refreshContent(true);
	}

	/**
	 * Undone by the load task's onPostExecute, which calls onRefreshComplete and hides the
	 * overlay.
	 */
	private void readyDoTask(int hint, boolean withRefresh) {
		if (withRefresh) {
			// With the pull-to-refresh library, false means entering the refreshing state without
			// scrolling to the header. Each task's onPostExecute ends it with onRefreshComplete.
			getPullToRefreshListView().setRefreshing(false);
		}
		mLoopLayout.setVisibility(View.VISIBLE);
		// A hint of 0 keeps the overlay's current text.
		if (hint != 0)
			mLoopHint.setText(hint);
		mLoopAnimationDrawable.start();
	}

	/**
	 * Loads one page of lecture favorites for the user in MyApp.sUserInfo: a full refresh replaces
	 * the list and a load-more appends to it.
	 */
	private class LectureServiceDataTask extends
			AsyncTask<Void, Void, ArrayList<LectureFavoriteItem>> {
		boolean mbLoadMore;

		public LectureServiceDataTask(boolean loadMore) {
			mbLoadMore = loadMore;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// A full refresh turns pull-up loading back on; onPostExecute turns it off again when
			// a short page comes back.
			if (!mbLoadMore) {
				getPullToRefreshListView().setHasMoreData(true);
			}
		}

		@Override
		protected ArrayList<LectureFavoriteItem> doInBackground(Void... params) {
			ArrayList<LectureFavoriteItem> favoritesList = null;
			try {
				// The page counter moves before the request: a refresh sets it to 0 and a
				// load-more to the next page. If that page is empty or the host is unknown, it
				// steps back, so the next pull-up asks for the same page again; at page 2, an
				// empty page 3 leaves the counter at 2.
				if (!mbLoadMore) {
					mCurrentPageNo = 0;
				} else {
					++mCurrentPageNo;
				}
				// The same cache key is passed to getCacheData below when the host can't be
				// resolved.
				favoritesList = WebResService.getLectureFavoriteList("myFavoritsLectureCache2", mCurrentPageNo, MyApp.sUserInfo.mUsername);

				if ((favoritesList == null || favoritesList.size() == 0)) {
					if (mCurrentPageNo != 0) {
						--mCurrentPageNo;
					}
				}
			} catch (UnknownHostException e) {
				e.printStackTrace();
				// Only a full refresh falls back to cached data; a load-more then returns null,
				// which appends nothing.
				if (!mbLoadMore) {
					favoritesList = LectureFavoriteItem.getCacheData(mContext,
							"myFavoritsLectureCache2");
				}
				if (mCurrentPageNo != 0) {
					--mCurrentPageNo;
				}
			}
			return favoritesList;
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(ArrayList<LectureFavoriteItem> favoritesList) {
			// A page under 10 rows is taken as the last one and stops pull-up loading: 7 rows turn
			// it off, 10 rows keep it on.
			if (favoritesList == null || favoritesList.size() < 10) {
				mLecturePullRefreshListView.setHasMoreData(false);
			}
			if (null != favoritesList) {
				if (mbLoadMore) {
					// Load-more appends to the list held from earlier pages; a full refresh takes
					// the returned list itself, which setList then hands to the adapter.
					mLectureFavoritesList.addAll(favoritesList);
				} else {
					mLectureFavoritesList = favoritesList;
				}
				mLectureFavoritAdapter.setList(mLectureFavoritesList);
			}
			// The empty image is only shown here, never hidden; switchFavorits hides it.
			if (favoritesList == null || favoritesList.size() == 0) {
				mNoContentImageView.setVisibility(View.VISIBLE);
			}
			mLoopAnimationDrawable.stop();
			mLoopLayout.setVisibility(View.GONE);
			mLecturePullRefreshListView.onRefreshComplete();
			// Marks that no load is running, so the next refreshContent has nothing to cancel.
			mLectureServiceDataTask = null;
			super.onPostExecute(favoritesList);
		}
	}

	/**
	 * Same flow as LectureServiceDataTask for info favorites, with its own page counter and cache
	 * key; the request takes no user name.
	 */
	private class InfoServiceDataTask extends
			AsyncTask<Void, Void, ArrayList<InfoFavoriteItem>> {
		boolean mbLoadMore;

		public InfoServiceDataTask(boolean loadMore) {
			mbLoadMore = loadMore;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (!mbLoadMore) {
				getPullToRefreshListView().setHasMoreData(true);
			}
		}

		@Override
		protected ArrayList<InfoFavoriteItem> doInBackground(Void... params) {
			ArrayList<InfoFavoriteItem> evls = null;
			try {
				if (!mbLoadMore) {
					mInfoCurrentPageNo = 0;
				} else {
					++mInfoCurrentPageNo;
				}
				evls = WebService.getInfoFavoriteList("myFavoritsHealthInfoCache2", mInfoCurrentPageNo);

				if (evls == null || evls.size() == 0) {
					if (mInfoCurrentPageNo != 0) {
						--mInfoCurrentPageNo;
					}
				}
			} catch (UnknownHostException e) {
				e.printStackTrace();
				if (!mbLoadMore) {
					evls = InfoFavoriteItem.getCacheData(mContext, "myFavoritsHealthInfoCache2");
				}
				if (mInfoCurrentPageNo != 0) {
					--mInfoCurrentPageNo;
				}
			}
			return evls;
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(ArrayList<InfoFavoriteItem> evls) {
			// Same 10-row last-page rule as the lecture task.
			if (evls == null || evls.size() < 10) {
				mInfoPullRefreshListView.setHasMoreData(false);
			}
			if (null != evls) {
				if (mbLoadMore) {
					mInfoFavoritesList.addAll(evls);
				} else {
					mInfoFavoritesList = evls;
				}
				mInfoFavoritAdapter.setList(mInfoFavoritesList);
			}

			if (evls == null || evls.size() == 0) {
				mNoContentImageView.setVisibility(View.VISIBLE);
			}
			mLoopAnimationDrawable.stop();
			mLoopLayout.setVisibility(View.GONE);
			mInfoPullRefreshListView.onRefreshComplete();
			mInfoServiceDataTask = null;

			super.onPostExecute(evls);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lecture_button: {
			// Leaving the info tab in delete mode turns the mode off and slides the info list back
			// by the amount it moved left, without deleting anything; switchFavorits then clears
			// the flags.
			if ( mIsDelState && mIsState == STATE_ON_INFO ) {//切换
				mIsDelState = !mIsDelState;
				float nx = mInfoPullRefreshListView.getX();
				mInfoPullRefreshListView.setX( nx + getResources().getDimension(R.dimen.favorititem_move_size2) );
				mManageButton.setText(R.string.manage_text);
			}
			
			switchFavorits(STATE_ON_LECTURE);
			break;
		}
		case R.id.info_button: {
			if ( mIsDelState && mIsState == STATE_ON_LECTURE ) {//切换
				mIsDelState = !mIsDelState;
				float nx = mLecturePullRefreshListView.getX();
				mLecturePullRefreshListView.setX( nx + getResources().getDimension(R.dimen.favorititem_move_size2) );
				mManageButton.setText(R.string.manage_text);
			}
			
			switchFavorits(STATE_ON_INFO);
			break;
		}
		case R.id.manage_button: {
			if ( mIsState == STATE_ON_LECTURE ) {//讲座模式
				// On an empty or unloaded list the button does nothing, so delete mode can't be
				// entered.
				if (null == mLectureFavoritesList || mLectureFavoritesList.size() == 0) 
					break;
				// The first press clears the flags, slides the list left by favorititem_move_size2
				// to uncover the checkboxes and relabels the button. The second press slides it
				// back by the same amount and deletes what is checked, so the list ends where it
				// started.
				mIsDelState = !mIsDelState;
				float px;
				px = mLecturePullRefreshListView.getX( );
				if ( mIsDelState ) {//切换到删除模式
					clearAllSelState();
					mLecturePullRefreshListView.setX(px - getResources().getDimension(R.dimen.favorititem_move_size2));
					mManageButton.setText(R.string.delete_text);
				}
				else {//恢复成正常模式, 执行删除操作
					mManageButton.setText(R.string.manage_text);
					mLecturePullRefreshListView.setX(px + getResources().getDimension(R.dimen.favorititem_move_size2));
					// The flags stay set until the task clears each one the server accepted.
					new delLectureFavoritTask().execute();
					
				}
				
			}
			else {//资讯模式
				if (null == mInfoFavoritesList || mInfoFavoritesList.size() == 0) 
					break;
				mIsDelState = !mIsDelState;
				float px;
				px = mInfoPullRefreshListView.getX( );
				if ( mIsDelState ) {//切换到删除模式
					clearAllSelState();
					mInfoPullRefreshListView.setX(px - getResources().getDimension(R.dimen.favorititem_move_size2));
					mManageButton.setText(R.string.delete_text);
				}
				else {//恢复成正常模式, 执行删除操作
					mManageButton.setText(R.string.manage_text);
					mInfoPullRefreshListView.setX(px + getResources().getDimension(R.dimen.favorititem_move_size2));
					new delInfoFavoritTask().execute();
				}
			}
				
			break;
		}
		}
	}
	
	/**
	 * Deletes the checked lecture favorites one at a time on a background thread behind a
	 * non-cancelable wait dialog. It then removes the deleted rows on the UI thread.
	 */
	private class delLectureFavoritTask extends AsyncTask<Void, Void, Integer> {
		private MyWaitDialog mWaitDialog = null;
		// Ids the server deleted; onPostExecute removes their rows on the UI thread.
		private ArrayList<String> delLectureArray = new ArrayList<String>();
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (null == mWaitDialog) {
				mWaitDialog = new MyWaitDialog(mContext, ProgressDialog.STYLE_SPINNER, R.string.favorit_del);
				mWaitDialog.setCancelable(false);
				mWaitDialog.setCanceledOnTouchOutside(false);
			}
			mWaitDialog.show();
		}

		@Override
		protected Integer doInBackground(Void... params) {
			int result = 0;
			// Walks list positions against the flag array; the bounds check skips any position
			// that has no flag.
			int cnt = mLectureFavoritesList.size();
			for (int i = 0; i < cnt; i++) {
				if (i < mLectureSeldelArray.size() && mLectureSeldelArray.get(i)) {
					String lecturId = mLectureFavoritesList.get(i).getmLectureId();
					try {
						// result keeps only the last request's code: 0 if the last checked item
						// was deleted, the server code if that failed, or -101 if it threw. An
						// early failure followed by a later success ends as 0 and shows no toast.
						result = WebResService.deleteLectureFavorite(lecturId, MyApp.sUserInfo.mUsername);
						if (result == 0) {
							// A deleted item's flag is cleared, and its id is also removed from
							// the FavoriteManager store for this user.
							mLectureSeldelArray.set(i, false);
							{
								FavoriteManager.getInstance().deleteFavorite(lecturId, MyApp.sUserInfo.mUsername );
							}
							// Only ids are collected here; the list changes in onPostExecute, so
							// positions stay valid while this loop runs.
							delLectureArray.add(lecturId);
						}
					} catch (Exception e) {
						e.printStackTrace();
						result = -101;
					}
				}
			}
			return result;
		}

		@Override
		protected void onPostExecute(Integer result) {
			if (null != mWaitDialog && mWaitDialog.isShowing()) {
				mWaitDialog.dismiss();
			}
			// Rows are removed by id, not by position, because each removal shifts the positions
			// of the rows after it.
			int cnt = delLectureArray.size();
			for (int i = 0; i < cnt; ++i) { // 现从ListView中删除
				String lectureId = delLectureArray.get(i);
				delLectureByLectureId(lectureId);
			}
			mLectureFavoritAdapter.notifyDataSetChanged();
			// Any non-zero code is turned into a message by WebService.getErrorString and shown as
			// a toast.
			if (0 != result) {
				String errorString = WebService.getErrorString(mContext, result);
				showToast(errorString);
			}
			if (mLectureFavoritesList.size() == 0) {
				mNoContentImageView.setVisibility(View.VISIBLE);
			}
			super.onPostExecute(result);
		}
	}
	
	/**
	 * Removes the first item whose info id equals infoId and breaks right away, so the for-each
	 * iterator never advances over the changed list. An id that isn't found leaves the list
	 * unchanged.
	 */
	private void delInfoByInfoId(String infoId) {
		int idx = 0;
		for (InfoFavoriteItem infoFavoriteItem : mInfoFavoritesList) {
			if (infoFavoriteItem.getInfoId().compareTo(infoId) == 0) {
				mInfoFavoritesList.remove(idx);
				break;
			}
			++idx;
		}
	}

	/**
	 * Same as delInfoByInfoId, matching lecture ids.
	 */
	private void delLectureByLectureId(String lectureId) {
		int idx = 0;
		for (LectureFavoriteItem evl : mLectureFavoritesList) {
			if (evl.getmLectureId().compareTo(lectureId) == 0) {
				mLectureFavoritesList.remove(idx);
				break;
			}
			++idx;
		}
	}
	
	/**
	 * Same flow as delLectureFavoritTask for info favorites; the server call and the
	 * FavoriteManager call take no user name.
	 */
	private class delInfoFavoritTask extends AsyncTask<Void, Void, Integer> {
		private MyWaitDialog mWaitDialog = null;
		// Ids the server deleted; onPostExecute removes their rows on the UI thread.
		private ArrayList<String> delinfoArray = new ArrayList<String>();
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (null == mWaitDialog) {
				mWaitDialog = new MyWaitDialog(mContext, ProgressDialog.STYLE_SPINNER, R.string.favorit_del);
				mWaitDialog.setCancelable(false);
				mWaitDialog.setCanceledOnTouchOutside(false);
			}
			mWaitDialog.show();
		}

		@Override
		protected Integer doInBackground(Void... params) {
			int result = 0;
			int cnt = mInfoFavoritesList.size();
			for (int i = 0; i < cnt; i++) {
				if ( i < mInfoSeldelArray.size() && mInfoSeldelArray.get(i) ) {
					String infoId = mInfoFavoritesList.get(i).getInfoId();
					try {
						result = WebService.removeInfoFavorite(infoId);
						if (result == 0) {
							mInfoSeldelArray.set(i, false);
							delinfoArray.add(infoId);
							{
								FavoriteManager.getInstance().deleteInfoFavorite(infoId);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						result = -101;
					}
				}
			}
			return result;
		}

		@Override
		protected void onPostExecute(Integer result) {
			if (null != mWaitDialog && mWaitDialog.isShowing()) {
				mWaitDialog.dismiss();
			}
			for (String infoId : delinfoArray) { // 现从ListView中删除
				delInfoByInfoId(infoId);
			}
			mInfoFavoritAdapter.notifyDataSetChanged();
			if (0 != result) {
				String errorString = WebService.getErrorString(mContext, result);
				showToast(errorString);
			}
			if (mInfoFavoritesList.size() == 0) {
				mNoContentImageView.setVisibility(View.VISIBLE);
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * Draws a five-star rating: c filled stars, then 5 - c empty ones, so c = 3 gives three star
	 * and two star_down images. The row is emptied first because recycled rows keep their old
	 * stars.
	 */
	private void showHotIcon(LinearLayout hot_icon_ll, int c) {
		hot_icon_ll.removeAllViews();
		for (int i = 0; i < c; i++) {
			ImageView imageview = new ImageView(mContext);
			imageview.setBackgroundResource(R.drawable.star);
			hot_icon_ll.addView(imageview);
		}
		for (int i = 0; i < 5 - c; i++) {
			ImageView imageview = new ImageView(mContext);
			imageview.setBackgroundResource(R.drawable.star_down);
			hot_icon_ll.addView(imageview);
		}
	}

	/**
	 * Holds a lecture row's child views so a recycled row skips the findViewById calls.
	 */
	class LectureViewHolder {
		CheckBox delsel;
		RemoteImageView2 mLectureIcon = null;
		TextView mLectureTitle = null;
		TextView mLectureContent = null;
		TextView mAuthor = null;
		LinearLayout mHotIcon = null;
	}

	class LectureFavoritAdapter extends ArrayListAdapter<LectureFavoriteItem> {
		public LectureFavoritAdapter(Context context) {
			super(context);
		}

		/**
		 * Inflates a row and attaches its checkbox listener only once; reused rows take the holder
		 * from the view tag and are rebound to the new position.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LectureViewHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.lecture_favorit_item, null);

				holder = new LectureViewHolder();
				holder.delsel = (CheckBox) convertView.findViewById(R.id.del_sel_cb);
				
				holder.mLectureIcon = (RemoteImageView2) convertView.findViewById(R.id.lecture_icon);
				holder.mLectureIcon.setDefaultImage(R.drawable.defuat_load_pic, false);
				holder.mAuthor = (TextView) convertView.findViewById(R.id.author);
				holder.mLectureTitle = (TextView) convertView.findViewById(R.id.lecture_title);
				holder.mLectureContent = (TextView) convertView.findViewById(R.id.lecture_content);
				holder.mHotIcon = (LinearLayout) convertView.findViewById(R.id.hot_icon);
				// 记录删除选择状态，tag 为条目位置
				holder.delsel.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						int idx = Integer.parseInt(buttonView.getTag().toString());
						mLectureSeldelArray.set(idx, isChecked);
					}
				});
				convertView.setTag(holder);
			} else {
				holder = (LectureViewHolder) convertView.getTag();
			}

			LectureItem lectureItem = mLectureFavoritesList.get(position).getmLectureItem();
			// The tag must be set before setChecked below, because setChecked fires the listener,
			// which writes to the flag at the tag's position. Setting it first makes that write
			// hit this row's own flag, not the flag of the position the recycled view showed
			// before.
			holder.delsel.setTag(position);
			holder.mLectureIcon.setImageUrl(lectureItem.getmPictureUrl());
			holder.mLectureTitle.setText(lectureItem.getmTitle());

			holder.mLectureContent.setText(lectureItem.getmContent() + "");
			holder.mAuthor.setText(lectureItem.getmAuthor() + "");
			showHotIcon(holder.mHotIcon,lectureItem.getmHotDegree());
			// Grows the flag array so this position has an entry before it is read; at position
			// 500 with 500 flags, one false is added.
			while (mLectureSeldelArray.size() <= position) {
				mLectureSeldelArray.add(false);
			}
			if ( mLectureSeldelArray.get(position) ) {
				holder.delsel.setChecked(true);
			}
			else {
				holder.delsel.setChecked(false);
			}
			return convertView;
		}
	}


	class InfoViewHolder {
		CheckBox delsel;
		RemoteImageView icon;
		TextView title;
		TextView summary;
	}

	/**
	 * Same as LectureFavoritAdapter for info rows; the icon load also gets a cache path, the
	 * position and the list view.
	 */
	class InfoFavoritAdapter extends ArrayListAdapter<InfoFavoriteItem> {
		public InfoFavoritAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			InfoViewHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.info_favorit_item, null);

				holder = new InfoViewHolder();
				holder.delsel = (CheckBox) convertView.findViewById(R.id.del_sel_cb);
				holder.title = (TextView) convertView.findViewById(R.id.id_title);
				holder.summary = (TextView) convertView.findViewById(R.id.id_summary);
				holder.icon = (RemoteImageView) convertView.findViewById(R.id.id_icon);
				// 记录删除选择状态，tag 为条目位置
				holder.delsel.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						int idx = Integer.parseInt(buttonView.getTag().toString());
						mInfoSeldelArray.set(idx, isChecked);
					}
				});
				convertView.setTag(holder);
			} else {
				holder = (InfoViewHolder) convertView.getTag();
			}

			InfoFavoriteItem infoFavoritItem = mInfoFavoritesList.get(position);
			// Set before setChecked for the same reason as in the lecture adapter.
			holder.delsel.setTag(position);
			holder.title.setText(infoFavoritItem.getInfoItemItem().getTitle());
			holder.summary.setText(infoFavoritItem.getInfoItemItem().getSummary());
			holder.icon.setImageUrl(infoFavoritItem.getInfoItemItem().getImgUrl(), 
					infoFavoritItem.getInfoItemItem().getImageCachePath(), position,
					this.getListView());
			while (mInfoSeldelArray.size() <= position) {
				mInfoSeldelArray.add(false);
			}
			if ( mInfoSeldelArray.get(position) ) {
				holder.delsel.setChecked(true);
			}
			else {
				holder.delsel.setChecked(false);
			}
			
			return convertView;
		}
	}

}
