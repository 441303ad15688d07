/*
 * Shows lecture items in a pull-to-refresh list. Pages are fetched in the background from
 * WebResService under the "mainPageLecture" key and merged into mLectureItems, which backs the
 * adapter. A pull down or the first onResume starts a refresh from page 0, a pull up loads the
 * next page, and each start cancels the previous ServiceDataTask. The loading overlay shows from
 * the start until endDoTask. Tapping a row opens LectureDetailActivity with that item; a worker
 * thread then bumps its point count on the server and in memory and flags UpdateManager, so the
 * next onResume re-sets the adapter.
 */
package com.welnenix.yangsheng.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.adapter.LectureRoomItemAdapter;
import com.welnenix.yangsheng.model.UpdateManager;
import com.welnenix.yangsheng.service.WebResService;
import com.welnenix.yangsheng.util.LectureItem;

import java.net.UnknownHostException;
import java.util.ArrayList;

public class MainLectureRoomPage extends MainPage implements View.OnClickListener, AdapterView.OnItemClickListener {

    private PullToRefreshListView mPullRefreshListView = null;
    private ListView mListView = null;
    private ImageView mNo_content=null;

    //加载条
    private View mLoopLayout = null;
    private TextView mLoopHint = null;
    private AnimationDrawable mLoopAnimationDrawable = null;

    /**
     * Latest running fetch. Starting a new fetch cancels the old one, so a cancelled task gets
     * onCancelled instead of onPostExecute and never touches the list; endDoTask clears this
     * reference.
     */
    private ServiceDataTask mServiceDataTask = null;
    /**
     * Makes only the first onResume start a load; later resumes keep the list already loaded.
     */
    private boolean isfirstLoad = true;
    /**
     * Index of the last page that returned items. A refresh sets it to 0 and a load-more adds 1,
     * and both step back by 1 when nothing comes back, so -1 means no page is held.
     */
    private int mCurrentPageNo = -1;

    /**
     * Created on the first result and shared with the adapter and, through getLectureItems, with
     * addLecturePoint. Clicks index it by row id.
     */
    private ArrayList<LectureItem> mLectureItems = null;
    private LectureRoomItemAdapter<LectureItem> mAdapter = null;


    public MainLectureRoomPage(Activity activity) {
        super(activity, R.layout.main_lecture_room_view);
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

        mAdapter = new LectureRoomItemAdapter<LectureItem>(mContext);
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

        mNo_content= (ImageView) findViewById(R.id.no_content);


    }

    private void initLoopView() {
        mLoopLayout = findViewById(R.id.web_loading_animation);
        mLoopHint = (TextView) mLoopLayout.findViewById(R.id.loop_hint);
        ImageView imageView = (ImageView) mLoopLayout.findViewById(R.id.loop_view);
        mLoopAnimationDrawable = (AnimationDrawable) imageView.getDrawable();
    }

    @Override
    public void onResume() {
        super.onResume();
        mListView.setFocusable(true);
        mListView.requestFocus();
        mListView.requestFocusFromTouch();
        if (isfirstLoad) {
            isfirstLoad = false;
            refreshContent();
        }

        // addLecturePoint sets this after changing an item's point count. Handing the same list to
        // the adapter again shows the new count, and resetting the flag makes this happen once per
        // change.
        if (UpdateManager.getInstance().ismDataIsChange()) {
            updateReplyData(mLectureItems);
            UpdateManager.getInstance().setmDataIsChange(false);
        }

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 刷新最新列表
     */
    private void refreshContent() {
        refreshContent(false);
    }

    /**
     * 刷新列表数据
     *
     * @param isLoadMore
     */
    private void refreshContent(boolean isLoadMore) {
        if (mServiceDataTask != null) {
            mServiceDataTask.cancel(true);
        }
        mServiceDataTask = new ServiceDataTask(isLoadMore);
        mServiceDataTask.execute();
        // execute() has already run onPreExecute at this point. When the user's pull already shows
        // the refresh header the overlay is skipped; otherwise the loading overlay is shown.
        if (!mPullRefreshListView.isRefreshing())
            readyDoTask(R.string.online_loading, true);
    }

    /**
     * 加载更多数据
     */
    private void loadMoreContent() {
        refreshContent(true);
    }

    /**
     * A hintId of 0 leaves the previous hint text in place.
     */
    private void readyDoTask(int hintId, boolean bPull) {
        if (bPull) {
            mPullRefreshListView.setRefreshing(false);
        }

        mLoopLayout.setVisibility(View.VISIBLE);
        if (hintId != 0)
            mLoopHint.setText(hintId);
        mLoopAnimationDrawable.start();
    }

    /**
     * 结束任务
     */
    private void endDoTask() {
        // Ends both kinds of progress display, so it is called after every finished fetch, whether
        // or not it returned items.
        mLoopAnimationDrawable.stop();
        mLoopLayout.setVisibility(View.GONE);
        mPullRefreshListView.onRefreshComplete();
        mServiceDataTask = null;
    }

    /**
     * 更新数据
     *
     * @param list
     */
    private void updateReplyData(ArrayList<LectureItem> list) {
        mAdapter.setList(list);
    }


    public ArrayList<LectureItem> getLectureItems() {
        return mLectureItems;
    }

    private void getLectureItem() {
    }

    private class ServiceDataTask extends AsyncTask<Void, Void, ArrayList<LectureItem>> {

        boolean mbLoadMore;

        public ServiceDataTask(boolean loadMore) {
            this.mbLoadMore = loadMore;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (!mbLoadMore)
                mPullRefreshListView.setHasMoreData(true);
        }

        @Override
        protected ArrayList<LectureItem> doInBackground(Void... params) {
            try {
                // Runs off the main thread. Example: a refresh sets the page to 0; if it returns
                // nothing the page drops to -1, and the next pull up brings it back to 0 and asks
                // for page 0 again.
                if (!mbLoadMore)
                    mCurrentPageNo = 0;
                else
                    mCurrentPageNo++;
                ArrayList<LectureItem> list = null;

                list = WebResService.getLectureList("mainPageLecture", mCurrentPageNo, 0);
                if (list == null || list.size() == 0) {
                    mCurrentPageNo--;
                }

                return list;

            } catch (UnknownHostException e) {

                e.printStackTrace();
                ArrayList<LectureItem> list = null;
                // On a failed host lookup only a refresh falls back to cached lectures. A
                // load-more returns null here, and its page step is undone.
                list = mbLoadMore ? null : LectureItem.getLectureCacheData(mContext, "mainPageLecture");
                // A refresh that lists the cached first page stays on page 0.
                if (list == null)
                    mCurrentPageNo--;
                return list;


            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onPostExecute(ArrayList<LectureItem> list) {

            // A page of fewer than 10 items is taken as the last one, so 7 items mark the list as
            // having no more data. The next refresh turns this back on in onPreExecute.
            if (list == null || list.size() < 10)
                mPullRefreshListView.setHasMoreData(false);

            if (mLectureItems == null)
                mLectureItems = new ArrayList<LectureItem>();
            // A null result leaves the current items untouched, even on a refresh, while an empty
            // result on a refresh clears them.
            if (list != null) {
                if (!mbLoadMore) {
                    mLectureItems.clear();
                }
                mLectureItems.addAll(list);

            }
            updateReplyData(mLectureItems);

            endDoTask();

            // The no-content image shows only when no items are held at all, so a failed load-more
            // over an existing list keeps the list visible.
            if (mLectureItems.size()==0){
                mNo_content.setVisibility(View.VISIBLE);
            }else {
                mNo_content.setVisibility(View.GONE);
            }
            super.onPostExecute(list);
        }

        private void getLectureCacheData() {

        }

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (parent == mListView) {
            // Records this page and the row index in UpdateManager before addLecturePoint's thread
            // runs, because that thread finds the item through UpdateManager rather than through
            // the id.
            UpdateManager.getInstance().setKeepWatchPageListData(this, (int) id);

            // The row id serves as the index into mLectureItems, so it must equal the item's
            // position in that list. The item reaches the detail activity through a static setter
            // called before the activity starts.
            LectureDetailActivity.setLectureItem(mLectureItems.get((int) id));
            Intent intent = new Intent(mActivity, LectureDetailActivity.class);
            mActivity.startActivity(intent);
            addLecturePoint(mLectureItems.get((int) id).getmLectureid());
        }
    }


    public static void addLecturePoint(final String lectureid) {

        // The network call runs on its own thread, and the in-memory increment happens only after
        // addlecturePointNum returns without throwing.
        Thread thread = new Thread() {
            public void run() {
                try {
                    WebResService.addlecturePointNum(lectureid);
                    MainPage mainPage = (MainPage) UpdateManager.getInstance().getmCurrentPage();
                    LectureItem item = null;
                    if (mainPage instanceof MainLectureRoomPage) {
                        // The item is looked up on whichever page UpdateManager holds as current,
                        // at its stored list index; only lecture and home pages are handled.
                        item = ((MainLectureRoomPage) mainPage).getLectureItems().get(UpdateManager.getInstance().getmDataListIndex());
                    } else if (mainPage instanceof MainHomePage) {
                        item = (LectureItem) ((MainHomePage) mainPage).getLectureDataList().get(UpdateManager.getInstance().getmDataListIndex());
                    }

                    item.setmPointNum(item.getmPointNum() + 1);
                    UpdateManager.getInstance().setmDataIsChange(true);
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        thread.start();
    }




}
