/*
 * Home screen showing a lecture grid and a question list, each loaded by its own AsyncTask from
 * WebResService. When the host is unknown, each task falls back to cached data. Both tasks write
 * their results into the page's data lists, then bind them to the adapters. They share one loading
 * overlay, which the first task to finish hides. The "more" buttons hand navigation to the
 * inherited mItemClink listener, and the refresh buttons reload a single section. On resume, a
 * change flag in UpdateManager rebinds both adapters to the lists already held.
 */
package com.welnenix.yangsheng.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.adapter.HomePageLectureAdapter;
import com.welnenix.yangsheng.adapter.MyQuestionListAdapter;
import com.welnenix.yangsheng.model.QuestionNewCommentManager;
import com.welnenix.yangsheng.model.UpdateManager;
import com.welnenix.yangsheng.service.WebResService;
import com.welnenix.yangsheng.util.LectureItem;
import com.welnenix.yangsheng.util.QuestionItem;

import java.net.UnknownHostException;
import java.util.ArrayList;

// 首页
public class MainHomePage extends MainPage implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private final boolean REFRESH_ON_START = true;

	private Button mLectureMore = null;
	private Button mLectureRefresh = null;
	private Button mQuestionMore = null;
	private Button mQuestionRefresh = null;

	private ListView mListView = null;
	private GridView mGridView = null;
	// 加载网络数据
	private LectureDataTask mLectureDataTask = null;
	private QuestionDataTask mQuestionDataTask = null;
	private HomePageLectureAdapter mLectureAdapter = null;
	private MyQuestionListAdapter mQuestionAdapter = null;

	// 当前页号
	private int mCurrentPageNo = -1;

	private View mLoopLayout = null;
	private TextView mLoopHint = null;
	private AnimationDrawable mLoopAnimationDrawable = null;

	/**
	 * Null until the matching task first finishes. onItemClick indexes these lists directly, and
	 * the getters return these same instances.
	 */
	private ArrayList<LectureItem> mLectureDataList = null;
	private ArrayList<QuestionItem> mQuestionDataList = null;

	private boolean isFirstLoad = true;

	public MainHomePage(Activity activity) {
		super(activity, R.layout.main_home_page);

		initView();
		initLoopView();
	}

	private void initView() {
		mLectureMore = (Button) findViewById(R.id.lectureMore);
		mLectureMore.setOnClickListener(this);
		mLectureRefresh = (Button) findViewById(R.id.lectureRefresh);
		mLectureRefresh.setOnClickListener(this);

		mQuestionMore = (Button) findViewById(R.id.questionMore);
		mQuestionMore.setOnClickListener(this);
		mQuestionRefresh = (Button) findViewById(R.id.questionRefresh);
		mQuestionRefresh.setOnClickListener(this);

		mGridView = (GridView) findViewById(R.id.lecture_gridview);
		mGridView.setOnItemClickListener(this);
		mLectureAdapter = new HomePageLectureAdapter(getActivity());
		mGridView.setAdapter(mLectureAdapter);

		mListView = (ListView) findViewById(R.id.question_list);
		mListView.setOnItemClickListener(this);
		mListView.setDividerHeight(10);
		mQuestionAdapter = new MyQuestionListAdapter(getContext(), getActivity(), this);
		mQuestionAdapter.setListView(mListView);
		mListView.setAdapter(mQuestionAdapter);
	}

	private void initLoopView() {
		mLoopLayout = findViewById(R.id.web_loading_animation);
		mLoopHint = (TextView) mLoopLayout.findViewById(R.id.loop_hint);
		ImageView iv = (ImageView) mLoopLayout.findViewById(R.id.loop_view);
		mLoopAnimationDrawable = (AnimationDrawable) iv.getDrawable();
	}

	/**
	 * A set change flag rebinds both adapters to the current lists without fetching. The flag is
	 * then cleared, so a later resume does not rebind again.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (isFirstLoad) {
			isFirstLoad = false;
			refreshContent();
		}

		if (UpdateManager.getInstance().ismDataIsChange()) {
			updateLectureData(mLectureDataList);
			updateQuestionData(mQuestionDataList);

			UpdateManager.getInstance().setmDataIsChange(false);
		}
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
	 * The overlay is shown once for both parallel loads. endDoTask runs for whichever task
	 * finishes first, and the second call finds the overlay already GONE and does nothing.
	 */
	private void refreshContent() {
		readyDoTask(R.string.online_loading, true);

		refreshLectureContent(false);
		refreshQuestionContent(false);
	}

	/**
	 * Cancels the previous lecture task so only one writes mLectureDataList at a time. The refresh
	 * buttons call this without readyDoTask, so no overlay appears for them.
	 */
	private void refreshLectureContent(boolean isLoadMore) {
		if (mLectureDataTask != null) {
			mLectureDataTask.cancel(true);
		}

		mLectureDataTask = new LectureDataTask(isLoadMore);
		mLectureDataTask.execute();
	}

	/**
	 * Same single-task rule as refreshLectureContent, applied to the question list.
	 */
	private void refreshQuestionContent(boolean isLoadMore) {
		if (mQuestionDataTask != null) {
			mQuestionDataTask.cancel(true);
		}

		mQuestionDataTask = new QuestionDataTask(isLoadMore);
		mQuestionDataTask.execute();
	}

	private void readyDoTask(int hintId, boolean isPullRefreshTask) {
		mLoopLayout.setVisibility(View.VISIBLE);

		if (hintId != 0) {
			mLoopHint.setText(hintId);
		}

		mLoopAnimationDrawable.start();
	}

	/**
	 * The visibility check makes a second call harmless when both tasks finish.
	 */
	private void endDoTask() {
		if (mLoopLayout.getVisibility() != View.GONE) {
			mLoopAnimationDrawable.stop();
			mLoopLayout.setVisibility(View.GONE);
			mLectureDataTask = null;
		}
	}

	private void updateLectureData(ArrayList<LectureItem> lectures) {
		// 更新课堂列表
		mLectureAdapter.setList(lectures);
	}

	private void updateQuestionData(ArrayList<QuestionItem> questions) {
		// 更新问答列表
		mQuestionAdapter.setList(questions);
	}

	/**
	 * The "more" buttons pass the localized section title to mItemClink when a listener is set.
	 * The refresh buttons reload only their own section.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.lectureMore) {
			if (mItemClink != null) {
				mItemClink.onCustomItemClick(getContext().getResources()
						.getString(R.string.lecture));
			}
		} else if (id == R.id.lectureRefresh) {
			refreshLectureContent(false);
		} else if (id == R.id.questionMore) {
					if (mItemClink != null) {
						mItemClink.onCustomItemClick(getContext().getResources()
								.getString(R.string.ask_doctor));
					}
		} else if (id == R.id.questionRefresh) {
			refreshQuestionContent(false);
		}
	}

	/**
	 * The item id, cast to int, indexes the data list directly, so each adapter's ids must match
	 * list indices. The page and index are recorded with UpdateManager before leaving.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		UpdateManager.getInstance().setKeepWatchPageListData(this, (int) id);
		if (parent == mListView) {
			((MyQuestionListAdapter.ViewHolder) view.getTag()).setBlackIcon();
			// The detail screen receives its question through a static setter before it starts.
			DetailQuestionActivity.setQuestionItem(mQuestionDataList
					.get((int) id));
			Intent intent = new Intent(mActivity, DetailQuestionActivity.class);
			getActivity().startActivity(intent);
		} else if (parent == mGridView) {
			// The lecture is passed the same way. Its play count is raised after the detail screen
			// is launched.
			LectureDetailActivity
					.setLectureItem(mLectureDataList.get((int) id));
			Intent intent = new Intent(mActivity, LectureDetailActivity.class);
			getActivity().startActivity(intent);
			// 增加点播量
			MainLectureRoomPage.addLecturePoint(mLectureDataList.get((int) id)
					.getmLectureid());
		}
	}

	public ArrayList<LectureItem> getLectureDataList() {
		return mLectureDataList;
	}

	public ArrayList<QuestionItem> getQuestionDataList() {
		return mQuestionDataList;
	}

	/**
	 * Fetches the home-page lecture list, or reads its cache under the same key when the host
	 * cannot be resolved.
	 */
	private class LectureDataTask extends
			AsyncTask<Void, Void, ArrayList<LectureItem>> {
		boolean mbLoadMore = false;

		public LectureDataTask(boolean isLoadMore) {
			mbLoadMore = isLoadMore;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected ArrayList<LectureItem> doInBackground(Void... params) {
			ArrayList<LectureItem> list = null;

			try {
				list = (ArrayList<LectureItem>) WebResService.getLectureList(
						"homePageLecture", 0, 1);
			} catch (UnknownHostException e) {
				list = (ArrayList<LectureItem>) LectureItem
						.getLectureCacheData(mContext,
								"homePageLecture");
				e.printStackTrace();
			}

			return list;
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		/**
		 * A null result keeps the previous lectures. Otherwise the list is replaced in place, so
		 * references returned by getLectureDataList stay valid.
		 */
		@Override
		protected void onPostExecute(ArrayList<LectureItem> lecture) {
			// 第一次时先创建
			if (mLectureDataList == null) {
				mLectureDataList = new ArrayList<LectureItem>();
			}

			if (lecture != null) {
				mLectureDataList.clear();
				mLectureDataList.addAll(lecture);
			}

			updateLectureData(mLectureDataList);
			endDoTask();

			super.onPostExecute(lecture);
		}
	}

	private class QuestionDataTask extends
			AsyncTask<Void, Void, ArrayList<QuestionItem>> {
		boolean mbLoadMore = false;

		public QuestionDataTask(boolean isLoadMore) {
			mbLoadMore = isLoadMore;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected ArrayList<QuestionItem> doInBackground(Void... params) {
			ArrayList<QuestionItem> list = null;

			try {
				// Login state picks both the request key and whether the username is sent. The
				// catch block uses the same key for its cache lookup, so online and offline data
				// match.
				list = MyApp.isLoginOK() ? (ArrayList<QuestionItem>) WebResService
						.getQuestionList(
								"homePageQuestionLogined", 0, 3,
								MyApp.sUserInfo.mUsername)
						: (ArrayList<QuestionItem>) WebResService
								.getQuestionList(
										"homePageQuestionNoLogined",
										0, 2, "");

			} catch (UnknownHostException e) {
				e.printStackTrace();
				// 网络不可用时读取缓存
				list = MyApp.isLoginOK() ? (ArrayList<QuestionItem>) QuestionItem
						.getQuestionCacheData(mContext,
								"homePageQuestionLogined") : (ArrayList<QuestionItem>) QuestionItem
						.getQuestionCacheData(mContext,
								"homePageQuestionNoLogined");
			}

			return list;
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		/**
		 * Replaces the questions in place, or keeps the old ones on null. It then rebinds the
		 * adapter before the red-point check, so that check sees the new list.
		 */
		@Override
		protected void onPostExecute(ArrayList<QuestionItem> question) {
			// 第一次时先创建
			if (mQuestionDataList == null) {
				mQuestionDataList = new ArrayList<QuestionItem>();
			}

			if (question != null) {
				mQuestionDataList.clear();
				mQuestionDataList.addAll(question);
			}

			updateQuestionData(mQuestionDataList);
			// 获取数据后 去计算是否有问答更新
			QuestionNewCommentManager.getInstance().UpdataRedPoint();
			endDoTask();

			super.onPostExecute(question);
		}
	}

}
