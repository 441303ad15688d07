/*
 * Shows a paged, pull-to-refresh list of comments for one lecture, whose id comes from the
 * launching intent's "lecture_id" extra, and lets the user post text, picture or voice comments
 * through an embedded reply bar. Loading runs in an AsyncTask that fetches page 0 on pull-down or
 * the next page on pull-up. That task shares the page counter and the comment list with the
 * activity and passes the merged list to the adapter. Posting runs on a plain thread that creates
 * the comment on the server and uploads any file. It then sends the new item through a Handler so
 * the main thread puts it at the top of the list. The first load starts from onResume, and only on
 * the first resume.
 */
package com.welnenix.yangsheng.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.adapter.CommentAdapter;
import com.welnenix.yangsheng.download.UploadFile;
import com.welnenix.yangsheng.service.WebResService;
import com.welnenix.yangsheng.util.LectureCommentItem;
import com.welnenix.yangsheng.view.ReplyCommentEdite;

import java.io.UnsupportedEncodingException;
import java.net.UnknownHostException;
import java.util.ArrayList;

/**
 * 讲座评论
 */
public class HealthInfoCommentActivity extends Base2Activity implements ReplyCommentEdite.ReferOnClink
{
    /**
     * Fixed user id sent with every comment posted from this screen.
     */
    private static final String USER_ID = "20150001";

    /**
     * Message code the Handler uses to add one newly posted comment to the top of the list.
     */
    private static final int UPDATE_ADAPTER = 0;

    private PullToRefreshListView mPullRefreshListView = null;
    private ListView mCommentListView = null;
    private ReplyCommentEdite mCommentEdite = null;
    private CommentAdapter mAdapter = null;
    private ArrayList<LectureCommentItem> mCommentItems = null;
    /**
     * The load task currently running, or null when none is; refreshContent cancels it before
     * starting another and endDoTask clears it.
     */
    private ServiceDataTask mServiceDataTask = null;

    private boolean isfirstLoad = true;
    /**
     * Index of the last page loaded, -1 before any load; the load task sets it, increments it and
     * steps it back.
     */
    private int mCurrentPageNo = -1;

    private View mLoopLayout = null;
    private TextView mLoopHint = null;
    private AnimationDrawable mLoopAnimationDrawable = null;

    private String mLectureid = null;

    /**
     * Makes onResume load content automatically only the first time, not every time the user comes
     * back to the screen.
     */
    private boolean isFirstLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLectureid = getIntent().getStringExtra("lecture_id");
        setContentView2(R.layout.health_info_comment_view);
        setCaption(R.string.health_info);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(isFirstLoad) {
            isFirstLoad = false;
            refreshContent();
        }
    }

    private void initView() {
        initMainView();
        initLoopView();
        // The reply bar is built in code and placed inside the editBar container; this activity
        // registers as its callback for the three kinds of submission.
        RelativeLayout mMainEditeView = (RelativeLayout)findViewById2(R.id.editBar);
        mCommentEdite = new ReplyCommentEdite(this);
        mCommentEdite.setReferOnClink(this);
        mMainEditeView.addView(mCommentEdite.getmMainView());
    }

    private void initLoopView() {
        mLoopLayout = findViewById2(R.id.web_loading_animation);
        mLoopHint = (TextView) mLoopLayout.findViewById(R.id.loop_hint);
        ImageView mLoopImageView = (ImageView) mLoopLayout.findViewById(R.id.loop_view);
        // The cast requires loop_view's drawable to be an AnimationDrawable.
        mLoopAnimationDrawable = (AnimationDrawable) mLoopImageView.getDrawable();
    }

    private void initMainView() {
        mPullRefreshListView = (PullToRefreshListView)findViewById2(R.id.commentList);
        mCommentListView = mPullRefreshListView.getRefreshableView();
        mCommentListView.setDividerHeight(15);
        mCommentListView.setFooterDividersEnabled(true);
        mAdapter = new CommentAdapter(this);
        mAdapter.setListView(mCommentListView);
        mCommentListView.setAdapter(mAdapter);
        // Pull-down reloads from page 0; pull-up appends the next page.
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshContent();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadMoreContent();
            }
        });
    }

    private void refreshContent() {
        refreshContent(false);
    }

    /**
     * Cancelling the previous task keeps its onPostExecute from running, so only the newest load
     * writes into the list. The overlay is shown only when the list isn't already in its
     * refreshing state from a pull.
     */
    private void refreshContent(boolean isLoadMoreContent) {
        if(mServiceDataTask != null) {
            mServiceDataTask.cancel(true);
        }
        mServiceDataTask = new ServiceDataTask(isLoadMoreContent);
        mServiceDataTask.execute();
        if(!mPullRefreshListView.isRefreshing()) {
            readyDoTask(R.string.online_loading, true);
        }
    }

    private void loadMoreContent() {
        refreshContent(true);
    }

    /**
     * Shows the loading overlay and starts its animation; id 0 keeps the current hint text.
     * endDoTask reverses all of this.
     */
    private void readyDoTask(int id, boolean b){
        if(b){
            mPullRefreshListView.setRefreshing(false);
        }
        mLoopLayout.setVisibility(View.VISIBLE);
        if(id != 0) {
            mLoopHint.setText(id);
        }
        mLoopAnimationDrawable.start();
    }

    /**
     * Inserts at index 0 so the newest posted comment shows first; creates the list if no page has
     * loaded yet, for example when a comment is posted before the first load finishes.
     */
    private void updateAdapter(LectureCommentItem item){
        if(mCommentItems == null) {
            mCommentItems = new ArrayList<LectureCommentItem>();
        }
        mCommentItems.add(0, item);
        updateReplyData(mCommentItems);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(mCommentEdite != null) {
            mCommentEdite.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mCommentEdite.release();
    }

    /**
     * 通知界面新添加了一个评论
     */
    private void addOneComment(LectureCommentItem item) {
        // Comment creation runs on a worker thread, so the item is handed to mHandler instead of
        // touching the list and adapter directly.
        Message message = new Message();
        message.what = UPDATE_ADAPTER;
        message.obj = item;
        mHandler.sendMessage(message);
    }

    /**
     * Created without a Looper argument, so it runs on the thread that built the activity, the
     * main thread, where the adapter may be changed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_ADAPTER:
                    final LectureCommentItem item = (LectureCommentItem)msg.obj;
                    updateAdapter(item);
                    break;
            }
        }
    };

    @Override
    public void referText(final String Content) {
        Thread mThread = new Thread() {
            @Override
            public void run() {
                try {
                    int addf = 0;
                    int type = 0;
                    // Blocking network call; a null result means no comment is shown.
                    LectureCommentItem mCommentItem = WebResService.addLectureComment(mLectureid, USER_ID, Content, addf, type);
                    if(mCommentItem != null){
                        addOneComment(mCommentItem);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        mThread.start();
    }

    /**
     * 提交图片评论
     */
    @Override
    public void referPicture(final String path) {
        Thread mThread = new Thread() {
            @Override
            public void run() {
                try {
                    int addf = 1;
                    int type = 0;
                    LectureCommentItem mCommentItem = WebResService.addLectureComment(mLectureid, USER_ID, "", addf, type);
                    if (mCommentItem != null) {
                        UploadFile.uploadLectureCommentPicture(path, mLectureid, mCommentItem.getmId() + "");
                        addOneComment(mCommentItem);
                    }
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        };
        mThread.start();
    }

    @Override
    public void referRecord(final String path) {
        Thread mThread = new Thread(){
            @Override
            public void run() {
                try {
                    int addf = 0;
                    int type = 1;
                    LectureCommentItem mCommentItem = WebResService.addLectureComment(mLectureid, USER_ID, "", addf, type);
                    if (mCommentItem != null) {
                        UploadFile.uploadLectureCommentRecord(path, mLectureid, mCommentItem.getmId() +"");
                        addOneComment(mCommentItem);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };
        mThread.start();
    }

    private class ServiceDataTask extends AsyncTask<Void, Void, ArrayList<LectureCommentItem>> {
        /**
         * True appends the next page; false reloads from page 0 and replaces the list.
         */
        boolean mbLoadMore;

        public ServiceDataTask(boolean _mbLoadMore) {
            this.mbLoadMore = _mbLoadMore;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A fresh reload turns load-more back on before fetching, since an earlier empty page
            // may have turned it off.
            if(!mbLoadMore) {
                mPullRefreshListView.setHasMoreData(true);
            }
        }

        @Override
        protected ArrayList<LectureCommentItem> doInBackground(Void... params) {
            ArrayList<LectureCommentItem> temp = null;
            try {
                // Example: after pages 0 and 1 are loaded the counter is 1. A pull-up requests
                // page 2, and if page 2 comes back empty or the host is unknown the counter
                // returns to 1, so the next pull-up asks for page 2 again.
                if(!mbLoadMore) {
                    mCurrentPageNo = 0;
                }else {
                    mCurrentPageNo++;
                }

                temp = WebResService.getLectureCommentList(mLectureid, mCurrentPageNo);

                if(temp == null || temp.size() == 0) {
                    mCurrentPageNo--;
                }
            } catch (UnknownHostException e) {
                e.printStackTrace();
                mCurrentPageNo--;
            }
            return temp;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onPostExecute(ArrayList<LectureCommentItem> lt) {
            // An empty or failed page turns off further load-more.
            if(lt == null || lt.size() == 0) {
                mPullRefreshListView.setHasMoreData(false);
            }
            if(mCommentItems == null) {
                mCommentItems = new ArrayList<LectureCommentItem>();
            }
            // A null result leaves the existing list untouched, even on a reload.
            if (lt != null) {
                if(!mbLoadMore){
                    mCommentItems.clear();
                }
                mCommentItems.addAll(lt);
                mPullRefreshListView.setHasMoreData(!lt.isEmpty());
            }
            // The adapter always receives the same list instance that later loads and posts
            // modify.
            updateReplyData(mCommentItems);
            endDoTask();
            super.onPostExecute(lt);
        }
    }

    private void updateReplyData(ArrayList<LectureCommentItem> items) {
        mAdapter.setList(items);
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
}
