/*
 * Lists famous-doctor entries (DoctorDatumItem) in a pull-to-refresh list. Pages load in the
 * background through getDoctorInfoList under the "mainPageMaster" key and are merged into
 * mDoctorDatumItem for the adapter. The first onResume or a pull down refreshes from page 0, a
 * pull up loads the next page, and each start cancels the previous task, with the loading overlay
 * running until endDoTask. Tapping a row opens MasterDetailActivity for a result; when that
 * activity returns MASTER_BACK_CODE under START_SHOPPING, the page asks the menu listener to
 * switch to the storage equipment entry.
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
import com.welnenix.yangsheng.adapter.MasterItemAdapter;
import com.welnenix.yangsheng.service.WebResService;
import com.welnenix.yangsheng.util.DoctorDatumItem;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

/**
 * 名家页面
 */
public class MainMasterPage extends MainPage implements  AdapterView.OnItemClickListener {
    private static final String TAG = "qiu";
    private PullToRefreshListView mPullRefreshListView = null;
    private ListView mListView = null;
    //加载条
    private View mLoopLayout = null;
    private TextView mLoopHint = null;
    private AnimationDrawable mLoopAnimationDrawable = null;
    /**
     * Latest running fetch; each new start cancels and replaces it, and endDoTask clears it.
     */
    private ServiceDataTask mServiceDataTask = null;
    private MasterItemAdapter mAdapter = null;
    /**
     * Backs the adapter. It is created on the first result, and clicks index it by row id.
     */
    private ArrayList<DoctorDatumItem> mDoctorDatumItem = null;
    /**
     * Index of the last page that returned items; -1 before any load.
     */
    private int mCurrentPageNo = -1;
    private boolean isfirstLoad = true;
    /**
     * Value the detail activity puts under START_SHOPPING to ask for the shopping entry.
     */
    public static final int MASTER_BACK_CODE = 200;
    /**
     * Request code that ties onActivityResult to the detail activity started in onItemClick.
     */
    private static final int REQUEST_FOR_SHOPPING_MALL = 100;
    public static final String START_SHOPPING = "shopmall";
    private static BaseActivity.MenuItemClink mItemClink;


    public MainMasterPage(Activity activity) {
        super(activity, R.layout.main_master_info_listview);
        initView();
    }

    private void initView() {
        initMainView();
        initLoopView();
    }


    private void initMainView() {
        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.master_listview);
        mListView = mPullRefreshListView.getRefreshableView();
        mListView.setOnItemClickListener(this);
        mListView.setFooterDividersEnabled(true);

        mAdapter = new MasterItemAdapter(mContext);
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

    private void updataView() {
        mAdapter.setList(mDoctorDatumItem);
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
        if (isfirstLoad) {
            isfirstLoad = false;
            refreshContent();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void onDestroy() {
        super.onDestroy();
    }

    private void setDataList(ArrayList<DoctorDatumItem> list) {
        mDoctorDatumItem = list;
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
        // A cancelled task's onPostExecute never runs, so only the newest fetch updates the list
        // and the overlay.
        if (mServiceDataTask != null) {
            mServiceDataTask.cancel(true);
        }
        mServiceDataTask = new ServiceDataTask(isLoadMore);
        mServiceDataTask.execute();
        // onPreExecute has already run inside execute(). The overlay is shown only when the pull
        // header is not already visible.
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
     * A hintId of 0 keeps the current hint text.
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
    private void updateReplyData(ArrayList<DoctorDatumItem> list) {
        mAdapter.setList(list);
    }

    /**
     * 获取数据
     *
     * @param pageType
     * @param page
     * @return
     */
    public List<DoctorDatumItem> getDoctorInfoList(String pageType, int page) {
        // Blocks on the network, so it must run off the main thread, as ServiceDataTask does.
        // Example: with no resolvable host, page 0 returns cached entries and page 2 returns null.
        ArrayList<DoctorDatumItem> datumItems = null;
        try {
            datumItems = WebResService.getFamousTeacherInfList(page, pageType);
        } catch (UnknownHostException e) {
            e.printStackTrace();
            if (page == 0)
                datumItems = DoctorDatumItem.getDoctorInfoCacheData(mContext, "mainPageMaster");
        }
        return datumItems;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == mListView) {
            // The row id serves as the index into mDoctorDatumItem, so it must match the item's
            // position there. The item reaches the detail activity through a static setter called
            // before the activity starts.
            MasterDetailActivity.setDoctorDatumItem(mDoctorDatumItem.get((int) id));
            Intent intent = new Intent(mActivity, MasterDetailActivity.class);
            mActivity.startActivityForResult(intent, REQUEST_FOR_SHOPPING_MALL);

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (REQUEST_FOR_SHOPPING_MALL == requestCode) {
            // A missing extra reads as 0 and matches nothing.
            if (resultCode == Activity.RESULT_OK) {
                int request = data.getIntExtra(START_SHOPPING, 0);
                if (request == MASTER_BACK_CODE) {
                    // getmItemClink returns the listener stored through MainPage.setmItemClink,
                    // which must be set before this result arrives.
                    getmItemClink().onCustomItemClick(mContext.getResources().getString(R.string.storage_equipment));
                }
            }
        }

    }


    private class ServiceDataTask extends AsyncTask<Void, Void, ArrayList<DoctorDatumItem>> {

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
        protected ArrayList<DoctorDatumItem> doInBackground(Void... params) {
            ArrayList<DoctorDatumItem> list = null;
            try {
                if (!mbLoadMore)
                    mCurrentPageNo = 0;
                else
                    mCurrentPageNo++;

                // The cache fallback happens inside getDoctorInfoList, for the first page only. So
                // when the host can't be resolved on a refresh and the cache has items, the counter
                // is not rolled back, unlike on the lecture page.
                list = (ArrayList<DoctorDatumItem>) getDoctorInfoList("mainPageMaster", mCurrentPageNo);//在此去获取信息列表
                if (list == null) {
                    Log.d(TAG, "qiu-----list = null");
                }
                if (list == null || list.size() == 0) {
                    mCurrentPageNo--;
                }

                return list;
            } catch (Exception e) {
                e.printStackTrace();
                mCurrentPageNo--;
            }
            return list;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onPostExecute(ArrayList<DoctorDatumItem> list) {
            // Fewer than 10 items marks the end of the list. A page of 4 turns pull-up loading off
            // until the next refresh turns it back on in onPreExecute.
            if (list == null || list.size() < 10) {
                mPullRefreshListView.setHasMoreData(false);
            }

            if (mDoctorDatumItem == null) {
                mDoctorDatumItem = new ArrayList<>();
            }
            // A null reply keeps the shown entries, even on a refresh; only a non-null refresh
            // reply replaces them.
            if (list != null) {
                if (!mbLoadMore) {
                    mDoctorDatumItem.clear();
                }
                mDoctorDatumItem.addAll(list);

            }

            updateReplyData(mDoctorDatumItem);

            endDoTask();
            super.onPostExecute(list);
        }

    }
}
