/*
 * Shows the paged comments of one lecture, whose id comes from the lecture_id intent extra, and
 * lets a logged-in user post text, picture or recording comments. Loading runs through
 * ServiceDataTask: pull-down and the first onResume reload page 0, and pull-up fetches the next
 * page. Results land in mCommentItems, which is pushed to the adapter after each change. A post
 * first puts a placeholder at the top of the list, then a worker thread calls the server and
 * reports back through addOneComment. The handler then runs updateProgess on the main thread,
 * which swaps in the server's comment or marks the placeholder as failed.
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
import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.adapter.CommentAdapter;
import com.welnenix.yangsheng.download.UploadFile;
import com.welnenix.yangsheng.model.UpdateManager;
import com.welnenix.yangsheng.service.WebResService;
import com.welnenix.yangsheng.util.LectureCommentItem;
import com.welnenix.yangsheng.util.LectureItem;
import com.welnenix.yangsheng.view.ReplyCommentEdite;

import java.io.UnsupportedEncodingException;
import java.net.UnknownHostException;
import java.util.ArrayList;

public class LectureCommentActivity extends Base2Activity implements ReplyCommentEdite.ReferOnClink,
        ReplyCommentEdite.recordOnClink {

    private static final int UPDATE_PROGRESS = 0;
    private PullToRefreshListView mPullRefreshListView = null;
    private ListView mCommentListView = null;
    private ReplyCommentEdite mCommentEdite = null;
    private CommentAdapter mAdapter = null;
    private ImageView mNo_content = null;
    /**
     * Created on first use by either the load task or a new post. Posts insert at index 0, and the
     * load task clears the list only on a refresh, not on load-more.
     */
    private ArrayList<LectureCommentItem> mCommentItems = null;
    private ServiceDataTask mServiceDataTask = null;
    private boolean isfirstLoad = true;
    /**
     * Last page index fetched, -1 until the first load. It is moved forward before a fetch and
     * moved back when that fetch fails or returns nothing, so the next pull-up asks for the same
     * page again.
     */
    private int mCurrentPageNo = -1;
    private View mLoopLayout = null;
    private View mRecordLayout = null;
    private TextView mLoopHint = null;
    private AnimationDrawable mLoopAnimationDrawable = null;
    private AnimationDrawable mRecordAnimationDrawable = null;
    private String mLectureid = null;
    private boolean isFirstLoad = true;
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_PROGRESS:
                    // The array built in addOneComment: index 0 is the placeholder, and index 1 is
                    // the server comment or null.
                    LectureCommentItem[] items = (LectureCommentItem[]) msg.obj;
                    updateProgess(msg.arg1, items[0], items[1]);
                    break;
                default:
                    break;
            }
        }
    };

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLectureid = this.getIntent().getStringExtra("lecture_id");
        setContentView2(R.layout.lecture_comment_view);
        setCaption(R.string.lecture);
        initView();
    }

    protected void onResume() {
        super.onResume();
        // Loads only on the first resume, so returning from another screen, such as login, does
        // not reload and reset the list.
        if (isFirstLoad) {
            isFirstLoad = false;
            refreshContent();
        }
    }

    private void initView() {
        initMainView();
        initLoopView();
        initRecordView();
        // The comment bar's view is added into editBar, and this activity receives its send and
        // record callbacks.
        RelativeLayout mEditBar = (RelativeLayout) findViewById2(R.id.editBar);
        mCommentEdite = new ReplyCommentEdite(LectureCommentActivity.this);
        mCommentEdite.setReferOnClink(LectureCommentActivity.this);
        mCommentEdite.setRecordOnClink(LectureCommentActivity.this);
        mEditBar.addView(mCommentEdite.getmMainView());
        mNo_content = (ImageView) findViewById2(R.id.no_content);
    }

    private void initLoopView() {
        mLoopLayout = findViewById2(R.id.web_loading_animation);
        mLoopHint = (TextView) mLoopLayout.findViewById(R.id.loop_hint);
        mLoopAnimationDrawable = (AnimationDrawable) ((ImageView) mLoopLayout
                .findViewById(R.id.loop_view)).getDrawable();
    }

    private void initRecordView() {
        mRecordLayout = findViewById2(R.id.record_animation);
        mRecordAnimationDrawable = (AnimationDrawable) ((ImageView) mRecordLayout
                .findViewById(R.id.record_image)).getDrawable();
    }

    private void showRecordAnimation() {
        mRecordLayout.setVisibility(View.VISIBLE);
        mRecordAnimationDrawable.start();
    }

    private void HideRecordAnimation() {
        mRecordLayout.setVisibility(View.GONE);
        mRecordAnimationDrawable.stop();
    }

    private void initMainView() {
        mPullRefreshListView = (PullToRefreshListView) findViewById2(R.id.commentList);

        mCommentListView = mPullRefreshListView.getRefreshableView();
        mCommentListView.setDividerHeight(15);
        mCommentListView.setFooterDividersEnabled(true);
        mAdapter = new CommentAdapter(LectureCommentActivity.this);
        mAdapter.setListView(mCommentListView);
        mCommentListView.setAdapter(mAdapter);
        // Pull-down reloads from page 0 and pull-up appends the next page; both go through
        // refreshContent.
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {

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

    private void refreshContent(boolean isLoadMore) {
        // Only one load runs at a time: a pending load is cancelled, so its onPostExecute never
        // runs and its page is not merged.
        if (mServiceDataTask != null) {
            mServiceDataTask.cancel(true);
        }
        mServiceDataTask = new ServiceDataTask(isLoadMore);
        mServiceDataTask.execute();
        // The centre loading animation is shown only when no pull gesture is already refreshing
        // the list.
        if (!mPullRefreshListView.isRefreshing()) {
            readyDoTask(R.string.online_loading, true);
        }
    }

    private void loadMoreContent() {
        refreshContent(true);
    }

    private class ServiceDataTask extends AsyncTask<Void, Void, ArrayList<LectureCommentItem>> {

        boolean mbLoadMore;

        public ServiceDataTask(boolean mbLoadMore) {
            this.mbLoadMore = mbLoadMore;
        }

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            if (!mbLoadMore) {
                // A refresh re-enables pull-up loading, which onPostExecute switches off after a
                // short page.
                mPullRefreshListView.setHasMoreData(true);
            }
        }

        @Override
        protected ArrayList<LectureCommentItem> doInBackground(Void... params) {

            ArrayList<LectureCommentItem> replyDataArrayList = null;
            try {
                if (!mbLoadMore) {
                    mCurrentPageNo = 0;
                } else {
                    // Example: after pages 0 and 1 the counter is 1. Load-more asks for page 2,
                    // and if that page comes back empty or null, the counter returns to 1.
                    mCurrentPageNo++;
                }
                replyDataArrayList = WebResService.getLectureCommentList(mLectureid, mCurrentPageNo);
                if (replyDataArrayList == null || replyDataArrayList.size() == 0) {
                    mCurrentPageNo--;
                }
            } catch (UnknownHostException e) {
                e.printStackTrace();
                mCurrentPageNo--;
            }

            return replyDataArrayList;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onPostExecute(ArrayList<LectureCommentItem> result) {
            // A null result, or one with fewer than 10 items, is taken as the last page and stops
            // further pull-up loading. For example, a refresh returning 7 items clears the list,
            // adds those 7 and disables load-more.
            if (result == null || result.size() < 10) {
                mPullRefreshListView.setHasMoreData(false);
            }

            if (mCommentItems == null) {
                mCommentItems = new ArrayList<LectureCommentItem>();
            }
            // A null result leaves the current items in place, even on a refresh.
            if (result != null) {
                if (!mbLoadMore) {
                    mCommentItems.clear();
                }
                mCommentItems.addAll(result);
            }
            updateReplyData(mCommentItems);
            endDoTask();
            if (mCommentItems.size() == 0) {
                mNo_content.setVisibility(View.VISIBLE);
            } else {
                mNo_content.setVisibility(View.GONE);
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Shows the centre loading overlay with the given hint; a resId of 0 keeps the hint text
     * already shown.
     */
    private void readyDoTask(int resId, boolean isRefresh) {
        if (isRefresh) {
            mPullRefreshListView.setRefreshing(false);
        }
        mLoopLayout.setVisibility(View.VISIBLE);
        if (resId != 0) {
            mLoopHint.setText(resId);
        }
        mLoopAnimationDrawable.start();
    }

    private void endDoTask() {
        mLoopAnimationDrawable.stop();
        mLoopLayout.setVisibility(View.GONE);
        mPullRefreshListView.onRefreshComplete();
        // Clearing the reference means the next refreshContent has no finished task to cancel.
        mServiceDataTask = null;
    }

    /**
     * Finds the opened lecture in the current main page, using the page and list index stored in
     * UpdateManager. It then raises that lecture's comment count by one and sets UpdateManager's
     * changed flag. Only MainLectureRoomPage and MainHomePage are looked in.
     */
    private void mainPageListAddCommentnum() {
        MainPage mainPage = UpdateManager.getInstance().getmCurrentPage();
        LectureItem lectureItem = null;
        if (mainPage instanceof MainLectureRoomPage) {
            MainLectureRoomPage page = (MainLectureRoomPage) mainPage;
            lectureItem = (LectureItem) page.getLectureItems().get(UpdateManager.getInstance().getmDataListIndex());
        } else if (mainPage instanceof MainHomePage) {
            MainHomePage page = (MainHomePage) mainPage;
            lectureItem = (LectureItem) page.getLectureDataList().get(UpdateManager.getInstance().getmDataListIndex());
        }
        UpdateManager.getInstance().setmDataIsChange(true);
        lectureItem.setmCommentNum(lectureItem.getmCommentNum() + 1);
    }

    /**
     * error 1 means the server returned the comment, which replaces the placeholder wherever it
     * now is. Any other value sets the placeholder's id to -2. A placeholder no longer in the
     * list is left alone.
     */
    private void updateProgess(int error, LectureCommentItem placeholder,
            LectureCommentItem lectureCommentItem) {
        int index = -1;
        for (int i = 0; i < mCommentItems.size(); i++) {
            // Items are compared by reference, so only the exact placeholder object is found, even
            // if other items hold equal values.
            if (mCommentItems.get(i) == placeholder) {
                index = i;
                break;
            }
        }
        if (error == 1) {
            if (index >= 0) {
                mCommentItems.set(index, lectureCommentItem);
            }
            updateReplyData(mCommentItems);
            // The count is raised on every success, including when the placeholder is already gone
            // from the list.
            mainPageListAddCommentnum();
        } else if (index >= 0) {
            mCommentItems.get(index).setmId(-2);
            updateReplyData(mCommentItems);
        }
    }

    private void updateAdapter(LectureCommentItem lectureCommentItem) {
        // Creates mCommentItems if the first load has not finished yet.
        if (mCommentItems == null) {
            mCommentItems = new ArrayList<LectureCommentItem>();
        }
        // Inserting at index 0 lets the refer methods pick up their new placeholder with get(0)
        // right after showAddComment.
        mCommentItems.add(0, lectureCommentItem);
        updateReplyData(mCommentItems);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on unchanged to the comment bar.
        if (mCommentEdite != null) {
            mCommentEdite.onActivityResult(requestCode, resultCode, data);
        }
    }

    protected void onDestroy() {
        super.onDestroy();
        // Releases the comment bar after the base class teardown.
        mCommentEdite.release();
    }

    private void addOneComment(int error, LectureCommentItem placeholder,
            LectureCommentItem lectureCommentItem) {
        // Called from worker threads. The handler was created on the main thread while the
        // activity was constructed, so updateProgess and the list changes it makes run there.
        Message msg = new Message();
        msg.what = UPDATE_PROGRESS;
        msg.arg1 = error;
        msg.obj = new LectureCommentItem[]{placeholder, lectureCommentItem};
        mHandler.sendMessage(msg);
    }

    /**
     * Builds the local placeholder. Only the first non-null of content, picurl and recordurl is
     * used, with the other media flags set to 0. Creation time stays null and floor number -1
     * until updateProgess replaces the item with the server's copy.
     */
    private void showAddComment(String content, String picurl, String recordurl) {
        LectureCommentItem lectureCommentItem = new LectureCommentItem();
        if (content != null) {
            lectureCommentItem.setmContent(content);
            lectureCommentItem.setmHasPicture(0);
            lectureCommentItem.setmHasRecord(0);
        } else if (picurl != null) {
            lectureCommentItem.setmHasPicture(1);
            lectureCommentItem.setmHasRecord(0);
            lectureCommentItem.setmPictureUrl(picurl);
        } else if (recordurl != null) {
            lectureCommentItem.setmHasPicture(0);
            lectureCommentItem.setmHasRecord(1);
            lectureCommentItem.setmRecordUrl(recordurl);
        }
        lectureCommentItem.setmCreatTime(null);
        lectureCommentItem.setmUserName(MyApp.sUserInfo.mUsername);
        lectureCommentItem.setmFloorNumber(-1);
        updateAdapter(lectureCommentItem);
    }

    @Override
    public void referText(final String Content) {
        // Without a login the user is sent to LoginActivity, and nothing is added to the list.
        if (!MyApp.isLoginOK()) {
            Intent intent = new Intent(mContext, LoginActivity.class);
            mActivity.startActivity(intent);
            return;
        }

        showAddComment(Content, null, null);
        // Taken on the main thread right after the insert at index 0, before the worker starts.
        // Later inserts or a refresh can move or remove this item, which updateProgess handles by
        // searching for this exact object.
        final LectureCommentItem placeholder = mCommentItems.get(0);
        // The user name is read here, so a login change during the request does not alter which
        // user the comment is sent as.
        final String userId = MyApp.sUserInfo.mUsername;
        new Thread() {
            public void run() {
                try {
                    // With both media flags set to 0, the text goes in the comment itself. A null
                    // reply or any exception marks the placeholder as failed.
                    LectureCommentItem comment = WebResService.addLectureComment(
                            mLectureid,
                            userId,
                            Content, 0, 0);
                    if (comment != null) {
                        addOneComment(1, placeholder, comment);
                    } else {
                        addOneComment(0, placeholder, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    addOneComment(0, placeholder, null);
                }
            }
        }.start();
    }

    @Override
    public void referPicture(final String PicturePath) {
        if (!MyApp.isLoginOK()) {
            Intent intent = new Intent(mContext, LoginActivity.class);
            mActivity.startActivity(intent);
            return;
        }
        showAddComment(null, PicturePath, null);
        final LectureCommentItem placeholder = mCommentItems.get(0);
        final String userId = MyApp.sUserInfo.mUsername;
        new Thread() {
            public void run() {
                try {
                    // The comment is created first with empty text and the picture flag, and the
                    // file is uploaded under its id. If the upload fails, the server comment is
                    // deleted so no empty entry remains. A null comment from the server is
                    // reported as a failure.
                    LectureCommentItem comment = WebResService.addLectureComment(
                            mLectureid,
                            userId,
                            "", 1, 0);
                    if (comment != null) {
                        boolean success = UploadFile.uploadLectureCommentPicture(PicturePath,
                                mLectureid, comment.getmId() + "");
                        if (success) {
                            addOneComment(1, placeholder, comment);
                        } else {
                            WebResService.deleteLectureComment(comment.getmId() + "");
                            addOneComment(0, placeholder, null);
                        }
                    } else {
                        addOneComment(0, placeholder, null);
                    }
                } catch (UnknownHostException e) {

                    e.printStackTrace();
                    addOneComment(0, placeholder, null);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    addOneComment(0, placeholder, null);
                }
            }
        }.start();
    }

    @Override
    public void referRecord(final String RecordPath) {
        if (!MyApp.isLoginOK()) {
            Intent intent = new Intent(mContext, LoginActivity.class);
            mActivity.startActivity(intent);
            return;
        }
        showAddComment(null, null, RecordPath);
        final LectureCommentItem placeholder = mCommentItems.get(0);
        final String userId = MyApp.sUserInfo.mUsername;
        new Thread() {
            public void run() {
                try {
                    // Same create-then-upload order as referPicture, using the record flag. Any
                    // exception is logged and reported as a failure.
                    LectureCommentItem comment = WebResService.addLectureComment(
                            mLectureid,
                            userId,
                            "", 0, 1);
                    if (comment != null) {
                        boolean success = UploadFile.uploadLectureCommentRecord(RecordPath,
                                mLectureid, comment.getmId() + "");
                        if (success) {
                            addOneComment(1, placeholder, comment);
                        } else {
                            WebResService.deleteLectureComment(comment.getmId() + "");
                            addOneComment(0, placeholder, null);
                        }
                    } else {
                        addOneComment(0, placeholder, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    addOneComment(0, placeholder, null);
                }
            }
        }.start();
    }

    @Override
    public void startRecord() {

        // Shows and animates the recording overlay; stopRecord hides the overlay and stops the
        // animation again.
        showRecordAnimation();
    }

    @Override
    public void stopRecord() {

        HideRecordAnimation();
    }

    private void updateReplyData(ArrayList<LectureCommentItem> arrayList) {
        // Each change to mCommentItems is followed by this call, so the adapter shows the current
        // list.
        mAdapter.setList(arrayList);
    }

}
