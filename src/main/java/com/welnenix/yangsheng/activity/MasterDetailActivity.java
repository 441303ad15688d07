/*
 * Shows one teacher's profile and a pull-to-refresh list of questions split into tabs by
 * mCurrentType: all questions (0), the user's own (1), answered (4) and unanswered (5), each with
 * its own cached list, page counter and saved scroll position. The teacher comes from the static
 * mItem, which setDoctorDatumItem must fill before the screen is created, because initView and
 * every fetch read it. ServiceDataTask fetches one page in the background for the tab that was
 * current when the task was created, then appends it to that tab's list on the main thread and
 * redraws only if that tab is still shown. onResume picks the starting tab from login and role,
 * and onClick switches tabs. Asking goes through SuggestEditeModule and onActivityResult, then a
 * complaint check, then addQuestion, which shows the new question at once and then sends it. A
 * long press offers copy and delete, and a MessageManager message of type 15 triggers a reload
 * through mhaHandler.
 */
package com.welnenix.yangsheng.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.adapter.MasterQuestionListAdapter;
import com.welnenix.yangsheng.download.UploadFile;
import com.welnenix.yangsheng.model.FavoriteManager;
import com.welnenix.yangsheng.model.MessageManager;
import com.welnenix.yangsheng.model.QuestionNewCommentManager;
import com.welnenix.yangsheng.model.UserManager;
import com.welnenix.yangsheng.service.WebResService;
import com.welnenix.yangsheng.service.WebService;
import com.welnenix.yangsheng.util.DoctorDatumItem;
import com.welnenix.yangsheng.util.OScanJDFMachineSerial;
import com.welnenix.yangsheng.util.QuestionItem;
import com.welnenix.yangsheng.util.UserItem;
import com.welnenix.yangsheng.view.MyAlertDialog;
import com.welnenix.yangsheng.view.MyWaitDialog;
import com.welnenix.yangsheng.view.RemoteImageView2;

import java.io.UnsupportedEncodingException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own click, item-click, long-click and message listener; onCreate adds it to
 * MessageManager and onDestroy removes it again.
 */
public class MasterDetailActivity extends Base2Activity implements
        View.OnClickListener, AdapterView.OnItemClickListener, MessageManager.OnMessageListener, AdapterView.OnItemLongClickListener {
    /**
     * Request code for the ask screen; onActivityResult acts only on this code and ignores every
     * other result.
     */
    private static final int RC_ADD_QUESTION = 2;
    /**
     * The `what` value for mhaHandler; it is the only value handleMessage reacts to, and it starts
     * a reload of the current tab.
     */
    private static final int REFRESH_RED_POINT = 0;
    private PullToRefreshListView mPullRefreshListView = null;
    private ListView mListView = null;
    private ServiceDataTask mServiceDataTask = null;
    // 列表显示类型,0:全部问题,1:我的问题,4:已回答,5:未回答
    private int mCurrentType = -1;
    /**
     * Page counters start at -1. A full refresh sets one to 0 and a load-more adds 1; an empty,
     * null or failed page takes 1 off again, so the next pull-up asks for the same page. For
     * example, after page 2 a pull-up asks for 3; if 3 is empty the counter goes back to 2.
     */
    private int mMyQuestionsCurrentPageNo = -1;
    private AnimationDrawable mLoopAnimationDrawable = null;
    private int mAllQuestionsCurrentPageNo = -1;
    private int mDoctorAnswerCurrentPageNo = -1;
    private int mDoctorUnansweredCurrentPageNo = -1;
    /**
     * Per-tab caches that ServiceDataTask appends to. They are never handed to the adapter
     * directly; updateQuestionList copies one of them into mQuestionlist.
     */
    private ArrayList<QuestionItem> mMyQuestionlist = new ArrayList<QuestionItem>();
    private ArrayList<QuestionItem> mAllQuestionlist = new ArrayList<QuestionItem>();
    /**
     * Backing list of the adapter. It is created on first use by updateQuestionList and refilled
     * there, and onItemClick indexes into it by row id.
     */
    private ArrayList<QuestionItem> mQuestionlist = null;
    private View mLoopLayout = null;
    private TextView mLoopHint = null;
    private LinearLayout mNo_content = null;
    private ImageView mNo_content_iv = null;
    private TextView mNo_content_tv = null;
    private MasterQuestionListAdapter mQuestionListAdapter = null;
    private Button mAskTeacher = null;
    private Button mAboutTeacher = null;
    private Button mQuestionBtn = null;
    private Button mAllQuestionBtn = null;
    private TextView mAskRemain = null;
    /**
     * Copied from index 0 of mIsAsklist; a value of 0 disables the ask button for a logged-in
     * user.
     */
    private int mLimitedNumber = -1;
    /**
     * Result of WebResService.judgeWhetherToAsk. getWhetherToAskList reads index 0 into
     * mLimitedNumber and compares index 1 with 1.
     */
    private ArrayList<Integer> mIsAsklist = null;
    private RemoteImageView2 mTeacherIcon = null;
    private TextView mTeacherName = null;
    private TextView mTeacherIntr = null;
    private TextView mComeonAskMaster = null;
    /**
     * Compared with mRecorBbackVale after a failed send; when they are equal the ask button is
     * greyed out and the daily-full text is shown.
     */
    private static final int ERROR_VALUE = 5;
    private static final String TAG = "orlo";
    /**
     * Return value of recordAskTime. It is written in addQuestion's background step and read in
     * its onPostExecute; 0 is the only value treated as success.
     */
    private int mRecorBbackVale = 0;
    private Button mDoctorAnswerBtn = null;
    private static final int MASTER_RANK = 9;
    private ArrayList<QuestionItem> mDoctorAnswerlist = new ArrayList<QuestionItem>();
    private ArrayList<QuestionItem> mDoctorUnansweredlist = new ArrayList<QuestionItem>();
    private DoctorDatumItem mDoctorDatumItem = null;
    /**
     * Static, so it outlives one activity instance. It must be set before onCreate, because
     * initView calls getmIntroduction on it and every fetch calls getmUserName on it.
     */
    private static DoctorDatumItem mItem = null;
    private Dialog mDialog = null;
    private static final int REQUEST_JDF_MACHINE_SERIAL_REGISTER = 300;
    /**
     * The Bluetooth scanner is built on the first tap of the VIP button; later taps reuse it or
     * stop early if mIsBTExist is false.
     */
    private boolean mIsFirstin = true;
    private ArrayList<String> mBleList = new ArrayList<String>();
    private MyWaitDialog mWaitDialog = null;
    private OScanJDFMachineSerial mScanJDF = null;
    /**
     * Cleared by the scanner's noBlueTooth callback. After that, later VIP taps only show the
     * no-Bluetooth toast and skip scanning.
     */
    private boolean mIsBTExist = true;
    /**
     * Ensures the role-based first tab choice and the first refresh happen only on the first
     * onResume of this instance.
     */
    private boolean isfirstLoad = true;
    /**
     * Set by onAddQuestion so that the next onResume switches to tab 1, where the question that
     * was just sent appears.
     */
    private boolean mRefreshMyQuestion = false;
    /**
     * Set before opening the about or detail screen. For a master user, the following onResume
     * then skips isFamousTeacher, and the flag is cleared at the end of onResume.
     */
    private boolean mBtnRefresh = false;

    /**
     * Page size threshold. A page with fewer items than this ends paging; for example, 7 items
     * turns load-more off, while 10 items keeps it on.
     */
    private static final int TOTAL_NUM = 10;
    /**
     * First visible row per tab, saved when scrolling stops and restored by updateQuestionList.
     * The value is -1 until the first save.
     */
    private int myQuestionCurPosition = -1;
    private int allQuestionCurPosition = -1;
    private int docUnanswerQuestionCurPosition = -1;
    private int docAnswerQuestionCurPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView2(R.layout.activity_special_column_shan);

        setCaption(mContext.getResources().getString(R.string.famous_teacher));

        // Registration here is paired with unRegisterMsgOnRecever in onDestroy, so the activity
        // stops receiving messages once it is destroyed.
        registerMsgOnRecever();
        // initView reads the static mItem, so setDoctorDatumItem must have run before this call.
        initView();

    }


    @Override
    protected void onResume() {
        super.onResume();
        // After a question is sent, onAddQuestion sets this flag; here the tab moves to 1, but no
        // fetch is started unless another step below starts one.
        if (mRefreshMyQuestion) {
            mRefreshMyQuestion = false;
            mCurrentType = 1;
        }

        // Only on the first resume: a logged-in master starts on unanswered (5), any other
        // logged-in user on their own questions (1), and a guest on all questions (0). The first
        // refresh then fetches that tab.
        if (isfirstLoad) {
            isfirstLoad = false;
            if (MyApp.isLoginOK()) {
                if(MyApp.sUserInfo.isMaster())
                    mCurrentType = 5;
                else
                    mCurrentType = 1;
            } else
                mCurrentType = 0;

            // 更新按钮颜色
            changeBtnTextColour();
            // 刷新问题列表
            refreshContent();
        }

        // A master re-checks whether they own this column, unless they are coming back from the
        // about or detail screen. Other users re-fetch their ask allowance on every resume.
        if (MyApp.sUserInfo.isMaster()) {
            if (!mBtnRefresh) {
                isFamousTeacher();

            }
        } else {
            getWhetherToAskList();
        }
        mBtnRefresh = false;
        // Leaves MainQuestionPage's refresh flag set on each resume; isFamousTeacher clears it at
        // its start.
        MainQuestionPage.mRefreshList = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegisterMsgOnRecever();

    }

    private void registerMsgOnRecever() {
        // With no MessageManager, no listener is added, so onReceived is not called for this
        // screen.
        if (MyApp.getMessageManager() != null) {
            MyApp.getMessageManager().addMessageListener(this);
        }

    }

    private void unRegisterMsgOnRecever() {
        if (MyApp.getMessageManager() != null) {
            MyApp.getMessageManager().removeMessageListener(this);
        }
    }

    private void initView() {
        mTeacherIcon = (RemoteImageView2) findViewById2(R.id.iv_teacher);
        mTeacherIcon.setDefaultImage(R.drawable.defuat_load_pic, false);
        mTeacherName = (TextView) findViewById2(R.id.tv_teacher_name);
        mComeonAskMaster = (TextView) findViewById2(R.id.tv_ask_master);


        // 加载名师头像和名称
        if (mItem!=null){

            MyApp.getUserManager().getUser(mItem.getmUserName(), new UserManager.LoadCompletClink() {

                @Override
                public void UpdataUI(UserItem item) {
                    mTeacherIcon.setImageUrl(item.getHeadIconUrl());
                    mTeacherName.setText(item.getShowName());
                    setAvailableString(item.getShowName());
                }
            });
        }

        mTeacherIntr = (TextView) findViewById2(R.id.tv_teacher_intr);
        // Turns the HTML line-break tags in the introduction into newlines for the TextView; this
        // needs mItem to be non-null.
        mTeacherIntr.setText(mItem.getmIntroduction().replace("<br>", "\n").replace("</br>", "\n"));
        mAboutTeacher = (Button) findViewById2(R.id.btn_about_teacher);
        mAboutTeacher.setOnClickListener(this);
        mAskTeacher = (Button) findViewById2(R.id.btn_ask_teacher);
        // Masters cannot ask questions here, so the ask button is hidden for them.
        if (MyApp.sUserInfo.isMaster()) {
            mAskTeacher.setVisibility(View.GONE);
        }

        mAskTeacher.setOnClickListener(this);

        mPullRefreshListView = (PullToRefreshListView) findViewById2(R.id.user_listview_shan);
        mListView = mPullRefreshListView.getRefreshableView();
        mListView.setOnItemClickListener(this);
        mListView.setFooterDividersEnabled(true);
        // The adapter is given the ListView as well as the context and activity.
        mQuestionListAdapter = new MasterQuestionListAdapter(mContext, mActivity);
        mQuestionListAdapter.setListView(mListView);
        mListView.setAdapter(mQuestionListAdapter);
        mListView.setOnItemLongClickListener(this);
        mNo_content = (LinearLayout) findViewById2(R.id.no_content);
        mNo_content_iv = (ImageView) findViewById2(R.id.no_content_iv);
        mNo_content_tv = (TextView) findViewById2(R.id.no_content_tv);
        mQuestionBtn = (Button) findViewById2(R.id.my_question_btn);
        mQuestionBtn.setOnClickListener(this);
        mAllQuestionBtn = (Button) findViewById2(R.id.all_question_btn);
        mAllQuestionBtn.setOnClickListener(this);
        mAskRemain = (TextView) findViewById2(R.id.tv_ask_remain);
        mDoctorAnswerBtn = (Button) findViewById2(R.id.master_answer_btn);
        mDoctorAnswerBtn.setOnClickListener(this);

        findViewById2(R.id.linearlayout02);


        // Pulling down reloads favourites and fetches page 0 of the current tab. Pulling up
        // fetches the next page of that tab.
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                FavoriteManager.getInstance().loadData(MyApp.sUserInfo.mUsername);
                refreshContent();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadMoreContent();
                FavoriteManager.getInstance().loadData(MyApp.sUserInfo.mUsername);
            }
        });

        // Saves the first visible row only when scrolling stops, and only into the slot of the
        // current tab, so switching tabs can restore each position.
        mPullRefreshListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    int pos = ((ListView) mPullRefreshListView.getRefreshableView()).getFirstVisiblePosition();
                    if (mCurrentType == 1) {
                        myQuestionCurPosition = pos;
                    } else if (mCurrentType == 0) {
                        allQuestionCurPosition = pos;
                    } else if (mCurrentType == 5) {
                        docUnanswerQuestionCurPosition = pos;
                    } else if (mCurrentType == 4) {
                        docAnswerQuestionCurPosition = pos;
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        // Must run before any refreshContent, because readyDoTask and endDoTask use mLoopLayout
        // and mLoopAnimationDrawable; the first refresh happens later, in onResume.
        initLoopView();
    }

    /**
     * Adjusts the tabs for two cases. When the logged-in user owns this column, the tabs are
     * relabelled as unanswered, all and answered, and tab 5 is selected. For any other doctor,
     * asking and the my-questions tab are hidden and tab 0 is selected.
     */
    private void isFamousTeacher() {
        MainQuestionPage.mRefreshList = false;
        if (MyApp.isLoginOK() && MyApp.sUserInfo.mUsername.equals(mItem.getmUserName())) {
            mQuestionBtn.setText(mContext.getResources().getString(R.string.doctor_unanswered));
            mAllQuestionBtn.setText(mContext.getResources().getString(R.string.all_question_doctor));
            mDoctorAnswerBtn.setVisibility(View.VISIBLE);
            mCurrentType = 5;
            mAskRemain.setText(mContext.getResources().getString(R.string.answer_question_quick));
            mAskTeacher.setVisibility(View.GONE);
        } else if (MyApp.sUserInfo.isDoctor() && !MainQuestionPage.mRefreshList) {
            mAskTeacher.setVisibility(View.GONE);
            mQuestionBtn.setVisibility(View.GONE);
            mAskRemain.setText(null);
            mCurrentType = 0;
        }

        // 更新按钮颜色
        changeBtnTextColour();
        // A fetch still running for the tab picked before is started again for this one.
        if (mServiceDataTask != null && mServiceDataTask.mType != mCurrentType) {
            refreshContent();
        }
    }

    /**
     * Fetches the ask allowance for this user and teacher in the background. An
     * UnknownHostException returns false, and the button and text are then left as they were.
     */
    private void getWhetherToAskList() {
        new AsyncTask<Void, Void, Boolean>() {

            @Override
            protected Boolean doInBackground(Void... params) {
                try {
                    mIsAsklist = WebResService.judgeWhetherToAsk(MyApp.sUserInfo.mUsername,
                            mItem.getmUserName());
                    if (mIsAsklist != null) {
                        return true;
                    }

                } catch (UnknownHostException e) {
                    e.printStackTrace();
                }
                return false;
            }

            // Runs on the main thread after doInBackground. If index 0 is 0, a logged-in user gets
            // a disabled ask button with the "full today" text. Otherwise, if index 1 is 1, a
            // logged-in user gets a disabled button with the "cannot ask today" text. Every other
            // case only sets today_answer_num_already.
            protected void onPostExecute(Boolean result) {
                if (result) {
                    mLimitedNumber = mIsAsklist.get(0);
                    if (mLimitedNumber == 0 || mIsAsklist == null) {
                        if (MyApp.isLoginOK()) {
                            mAskTeacher.setEnabled(false);
                            mAskTeacher.setBackground(getResources().getDrawable(R.drawable.btn_ask_pressed));
                            mAskTeacher.setTextColor(Color.BLACK);
                            mAskRemain.setText(mContext.getResources().getString(R.string.ask_user_full_today));
                        }

                    } else {
                        if (1 == mIsAsklist.get(1)) {
                            if (MyApp.isLoginOK()) {
                                mAskTeacher.setEnabled(false);
                                mAskTeacher.setBackground(getResources().getDrawable(R.drawable.btn_ask_pressed));
                                mAskTeacher.setTextColor(Color.BLACK);
                                mAskRemain.setText(mContext.getResources().getString(R.string.cannot_ask_today));
                            } else
                                mAskRemain.setText(R.string.today_answer_num_already);
                        } else
                            mAskRemain.setText(R.string.today_answer_num_already);
                    }

                }
            }
        }.execute();
    }

    /**
     * Static setter that supplies the teacher for the next instance; the caller must use it before
     * starting this activity.
     */
    public static void setDoctorDatumItem(DoctorDatumItem userItem) {
        mItem = userItem;
    }


    /**
     * Fills the come_on_ask_shan format string with the teacher's display name.
     */
    private void setAvailableString(final String doctorName) {
        String available = getString(R.string.come_on_ask_shan, doctorName);
        mComeonAskMaster.setText(available);
    }


    /**
     * 更新问题列表的TitleBar上面的按钮颜色
     */
    private void changeBtnTextColour() {
        // Colours the button of the current tab text_pressed and the others black. For tab 1,
        // mDoctorAnswerBtn keeps whatever colour it had; an unknown tab changes nothing.
        if (mCurrentType == 1) {
            mQuestionBtn.setTextColor(mContext.getResources().getColor(R.color.text_pressed));
            mAllQuestionBtn.setTextColor(mContext.getResources().getColor(R.color.black));

        } else if (mCurrentType == 0) {
            mAllQuestionBtn.setTextColor(mContext.getResources().getColor(R.color.text_pressed));
            mQuestionBtn.setTextColor(mContext.getResources().getColor(R.color.black));
            mDoctorAnswerBtn.setTextColor(mContext.getResources().getColor(R.color.black));

        } else if (mCurrentType == 4) {
            mDoctorAnswerBtn.setTextColor(mContext.getResources().getColor(R.color.text_pressed));
            mAllQuestionBtn.setTextColor(mContext.getResources().getColor(R.color.black));
            mQuestionBtn.setTextColor(mContext.getResources().getColor(R.color.black));

        } else if (mCurrentType == 5) {
            mDoctorAnswerBtn.setTextColor(mContext.getResources().getColor(R.color.black));
            mAllQuestionBtn.setTextColor(mContext.getResources().getColor(R.color.black));
            mQuestionBtn.setTextColor(mContext.getResources().getColor(R.color.text_pressed));
        }
    }

    private void refreshContent() {
        refreshContent(false);
    }

    private void loadMoreContent() {
        refreshContent(true);
    }

    /**
     * At most one fetch runs at a time: a running task is cancelled first, and after cancel its
     * onPostExecute does not run, so its list stays untouched. The new task records mCurrentType
     * when it is created. The loading overlay is shown only when the list is not already
     * refreshing from a pull gesture.
     */
    private void refreshContent(boolean loadMore) {
        if (mServiceDataTask != null) {
            mServiceDataTask.cancel(true);
        }
        mServiceDataTask = new ServiceDataTask(loadMore);
        mServiceDataTask.execute();
        if (!mPullRefreshListView.isRefreshing()) {
            readyDoTask(R.string.online_loading, true);
        }
    }

    /**
     * Called from ServiceDataTask.onPostExecute. Clearing mServiceDataTask tells isFamousTeacher
     * that no fetch is running.
     */
    private void endDoTask() {
        mLoopAnimationDrawable.stop();
        mLoopLayout.setVisibility(View.GONE);
        mPullRefreshListView.onRefreshComplete();
        mServiceDataTask = null;
    }

    /**
     * With set true, the pull view is first put into its refreshing state. A msg of 0 keeps the
     * previous hint text.
     */
    private void readyDoTask(int msg, boolean set) {
        if (set) {
            mPullRefreshListView.setRefreshing(false);
        }
        mLoopLayout.setVisibility(View.VISIBLE);
        if (msg != 0) {
            mLoopHint.setText(msg);
        }
        mLoopAnimationDrawable.start();
    }

    /**
     * Runs on ServiceDataTask's background thread. The user name sent is the logged-in user's
     * name; a doctor on tab 0 sends "0", and a guest sends "1" (the guest check runs last and
     * wins). An UnknownHostException falls back to the cached list under cacheKey, but only for
     * page 0; later pages return null.
     */
    public List<QuestionItem> getQuestionList(String cacheKey, int pageno, int type) {
        ArrayList<QuestionItem> resutedata = null;
        String username = MyApp.sUserInfo.mUsername;
        if (type == 0 && MyApp.sUserInfo.isDoctor()) {
            username = Integer.toString(0);
        }
        if (!MyApp.isLoginOK())
            username = Integer.toString(1);
        try {
            resutedata = WebResService.getDesignatedDoctorQuestionList(pageno, type,
                    username, mItem.getmUserName());
        } catch (UnknownHostException e) {
            e.printStackTrace();
            if (pageno == 0)
                resutedata = QuestionItem.getQuestionCacheData(mContext, cacheKey);
        }

        return resutedata;
    }

    /**
     * Same fallback rule as getQuestionList: only page 0 comes from the cache after an
     * UnknownHostException. Any other exception reaches ServiceDataTask's catch, which takes the
     * page counter back by 1.
     */
    public List<QuestionItem> getDoctorAskList(String cacheKey, int pageno) {
        ArrayList<QuestionItem> resutedata = null;
        String username = MyApp.sUserInfo.mUsername;
        try {
            resutedata = WebResService.getAnsweredQuestion(cacheKey, pageno, username);
        } catch (UnknownHostException e) {
            e.printStackTrace();
            if (pageno == 0)
                resutedata = QuestionItem.getQuestionCacheData(mContext, cacheKey);
        }
        return resutedata;
    }

    /**
     * Fetches the unanswered page for the logged-in user. On an UnknownHostException, page 0 is
     * read from the cache under cacheKey.
     */
    public List<QuestionItem> getDoctorUnansweredList(String cacheKey, int pageno) {
        ArrayList<QuestionItem> resutedata = null;
        String username = MyApp.sUserInfo.mUsername;
        try {
            resutedata = WebResService.getQuestionForDoctor(cacheKey, pageno, username);
        } catch (UnknownHostException e) {
            e.printStackTrace();
            // 如果获取数据失败,则从网络缓存中获取
            if (pageno == 0)
                resutedata = QuestionItem.getQuestionCacheData(mContext, cacheKey);
        }
        return resutedata;
    }

    /**
     * Copies one tab list into the adapter's own list, so clearing mQuestionlist does not empty
     * the tab cache. Every caller in this class passes one of the four tab lists.
     */
    private void updateQuestionList(ArrayList<QuestionItem> moreList) {
        if (mQuestionlist == null) {
            mQuestionlist = new ArrayList<QuestionItem>();
        }

        mQuestionlist.clear();

        // A guest on tab 1 gets an empty list and a prompt to ask, and scroll restore is skipped.
        if (!MyApp.isLoginOK() && mCurrentType == 1) {
            mNo_content.setVisibility(View.VISIBLE);
            mNo_content_tv.setText(R.string.no_content_ask_master);
            mQuestionListAdapter.setList(mQuestionlist);
            return;
        }

        mQuestionlist.addAll(moreList);

        mQuestionListAdapter.setList(mQuestionlist);


        // Restores the row saved by the scroll listener for the current tab.
        if (mCurrentType == 1) {
            mPullRefreshListView.getRefreshableView().setSelection(myQuestionCurPosition);
        } else if (mCurrentType == 0) {
            mPullRefreshListView.getRefreshableView().setSelection(allQuestionCurPosition);
        } else if (mCurrentType == 4) {
            mPullRefreshListView.getRefreshableView().setSelection(docAnswerQuestionCurPosition);
        } else if (mCurrentType == 5) {
            mPullRefreshListView.getRefreshableView().setSelection(docUnanswerQuestionCurPosition);
        }

        // An empty list shows the no-content view, with its text chosen by tab; for example, tab 5
        // shows no_content_doc_noquestion.
        if (mQuestionlist.size() == 0) {
            mNo_content.setVisibility(View.VISIBLE);
            mNo_content_tv.setText(R.string.no_content_and_ask);
            if (mCurrentType == 4) {
                mNo_content_tv.setText(R.string.no_content_doc_unanswer);
            } else if (mCurrentType == 5) {
                mNo_content_tv.setText(R.string.no_content_doc_noquestion);
            }
        } else {
            mNo_content.setVisibility(View.GONE);
        }
    }

    private void initLoopView() {
        mLoopLayout = findViewById2(R.id.web_loading_animation);
        mLoopHint = (TextView) mLoopLayout.findViewById(R.id.loop_hint);
        ImageView loop = (ImageView) mLoopLayout.findViewById(R.id.loop_view);

        // The drawable of loop_view must be an AnimationDrawable, or this cast throws
        // ClassCastException.
        mLoopAnimationDrawable = (AnimationDrawable) loop.getDrawable();
    }

    /**
     * Shows at most one wait dialog: a second call while mWaitDialog is set does nothing. The
     * dialog cannot be cancelled by back or by an outside touch, so it stays until
     * dismissWaitDialog runs.
     */
    private void ShowWaitDialog() {
        if (mWaitDialog == null) {
            mWaitDialog = new MyWaitDialog(mContext, 0, R.string.wait_processing);
            mWaitDialog.setCancelable(false);
            mWaitDialog.setCanceledOnTouchOutside(false);
            mWaitDialog.show();
        }
    }

    /**
     * Nulls the reference after dismissing, so the next ShowWaitDialog builds a new dialog.
     */
    private void dismissWaitDialog() {
        if (mWaitDialog != null && mWaitDialog.isShowing()) {
            mWaitDialog.dismiss();
            mWaitDialog = null;
        }
    }

    private void warnDialog() {
        mDialog = new Dialog(mContext, R.style.alart_dialog_style);
        View view = View.inflate(mActivity, R.layout.vip_alart, null);
        Button cancle = (Button) view.findViewById(R.id.cancle_btn);
        Button buy = (Button) view.findViewById(R.id.buy_btn);
        Button to_vip = (Button) view.findViewById(R.id.to_vip_button);
        mDialog.setContentView(view);
        mDialog.show();
        // Makes the dialog full screen width and one third of the screen height; all three buttons
        // share one OnClickListenerImp type.
        mDialog.getWindow().setLayout(mActivity.getWindowManager().getDefaultDisplay().getWidth(),
                mActivity.getWindowManager().getDefaultDisplay().getHeight() / 3);
        cancle.setOnClickListener(new OnClickListenerImp());
        buy.setOnClickListener(new OnClickListenerImp());
        to_vip.setOnClickListener(new OnClickListenerImp());
        mDialog.setCanceledOnTouchOutside(true);

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        // The ids are checked in separate ifs, but they are distinct, so a tap matches at most
        // one. A guest tapping ask is sent to LoginActivity instead.
        if (id == R.id.btn_ask_teacher) {
            if (MyApp.isLoginOK()) {
                enterSuggestEiteModule();
            } else {
                Intent i = new Intent(mContext, LoginActivity.class);
                mActivity.startActivity(i);
            }
        }
        if (id == R.id.btn_about_teacher) {
            AboutTeacherActivity.setDoctorDatumItem(mItem);
            Intent i = new Intent(mContext,
                    AboutTeacherActivity.class);
            // Makes the next onResume skip isFamousTeacher for a master user.
            mBtnRefresh = true;
            mActivity.startActivity(i);
        }
        if (id == R.id.my_question_btn) {
            // The button label tells the two uses apart: when isFamousTeacher has relabelled it
            // for the column owner, it opens the unanswered tab instead of the user's own
            // questions.
            if (mQuestionBtn.getText().equals(mContext.getResources().getString(R.string.doctor_unanswered))) {
                getDoctorUnansweredData();
            } else {
                getMyQuestion();
            }

        }
        if (id == R.id.master_answer_btn) {
            getDoctorAnswerData();
        }
        if (id == R.id.all_question_btn) {
            getAllQuestion();
        }

    }

    /**
     * Shows the cached my-questions list in both branches and starts no fetch. That list is filled
     * by tab-1 ServiceDataTask runs and by addQuestion.
     */
    public void getMyQuestion() {
        mCurrentType = 1;
        // 更新按钮颜色
        changeBtnTextColour();
        mQuestionBtn.setEnabled(false);
        mAllQuestionBtn.setEnabled(true);
        mPullRefreshListView.setHasMoreData(true);
        if (mMyQuestionlist.size() == 0) {
            updateQuestionList(mMyQuestionlist);
        } else {
            updateQuestionList(mMyQuestionlist);

        }
    }

    /**
     * The current tab's button is disabled so it cannot be tapped again. A fetch runs only when
     * the tab's cache is empty; otherwise the cached list is shown.
     */
    public void getAllQuestion() {
        // 切换按钮
        mCurrentType = 0;
        // 更新按钮颜色
        changeBtnTextColour();
        mQuestionBtn.setEnabled(true);
        mAllQuestionBtn.setEnabled(false);
        mDoctorAnswerBtn.setEnabled(true);
        mPullRefreshListView.setHasMoreData(true);
        if (mAllQuestionlist.size() == 0)
            refreshContent();
        else
            updateQuestionList(mAllQuestionlist);
    }

    /**
     * Switches to answered questions (tab 4); the network is used only for an empty cache.
     */
    public void getDoctorAnswerData() {
        // 切换按钮
        mCurrentType = 4;
        // 更新按钮颜色
        changeBtnTextColour();
        mQuestionBtn.setEnabled(true);
        mAllQuestionBtn.setEnabled(true);
        mDoctorAnswerBtn.setEnabled(false);
        mPullRefreshListView.setHasMoreData(true);
        if (mDoctorAnswerlist.size() == 0)
            refreshContent();
        else
            updateQuestionList(mDoctorAnswerlist);
    }

    /**
     * Switches to unanswered questions (tab 5); as with the other tabs, an empty cache starts a
     * page-0 fetch.
     */
    public void getDoctorUnansweredData() {
        // 切换按钮
        mCurrentType = 5;
        // 更新按钮颜色
        changeBtnTextColour();
        mQuestionBtn.setEnabled(false);
        mAllQuestionBtn.setEnabled(true);
        mDoctorAnswerBtn.setEnabled(true);
        mPullRefreshListView.setHasMoreData(true);
        if (mDoctorUnansweredlist.size() == 0)
            refreshContent();
        else
            updateQuestionList(mDoctorUnansweredlist);
    }

    /**
     * 进入询问专家页面
     */
    private void enterSuggestEiteModule() {
        // The extras name the calling package and class for the ask screen. Its result returns
        // through onActivityResult with RC_ADD_QUESTION.
        Intent intent = new Intent(mContext, SuggestEditeModule.class);
        intent.putExtra("from_package_name", "com.welnenix.yangsheng.activity");
        intent.putExtra("from_class_name", "MainActitvity");
        mActivity.startActivityForResult(intent, RC_ADD_QUESTION);
        MainQuestionPage.mRefreshList = false;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the ask screen's result is handled here; other request codes, including
        // REQUEST_JDF_MACHINE_SERIAL_REGISTER, do nothing in this method.
        if (requestCode == RC_ADD_QUESTION) {
            onAddQuestion(requestCode, resultCode, data);
        }
    }

    /**
     * 从问题添加界面返回
     */
    public void onAddQuestion(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK sends a question. The ask button is disabled straight away, and
        // mRefreshMyQuestion makes the next onResume select tab 1.
        if (resultCode == Activity.RESULT_OK) {
            mAskTeacher.setEnabled(false);
            mRefreshMyQuestion = true;
            addQuestionOperation(requestCode, data);
        }
    }

    /**
     * Asks the server for a complaint message before sending. A non-empty message is shown as a
     * toast, and the question is neither shown nor sent. A null or empty message, including after
     * an UnknownHostException, goes on to addQuestion.
     */
    private void addQuestionOperation(final int requestCode, final Intent data) {
        new AsyncTask<Void, Void, String>() {

            @Override
            protected String doInBackground(Void... params) {
                String errMsg = null;
                try {
                    errMsg = WebResService.checkComplaint(MyApp.sUserInfo.mUsername);
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                }
                return errMsg;
            }

            @Override
            protected void onPostExecute(String errorMessage) {
                super.onPostExecute(errorMessage);

                if (!TextUtils.isEmpty(errorMessage)) {
                    Toast.makeText(mContext, errorMessage, Toast.LENGTH_LONG).show();
                } else {
                    addQuestion(requestCode, data);
                }
            }
        }.execute();
    }

    /**
     * 增加一个新的问题
     */
    public void addQuestion(int requestCode, final Intent data) {
        // The placeholder is added here on the main thread, before the background send starts.
        // It is kept, because a refresh while sending replaces the list's content.
        showAddQuestion(data);
        // showAddQuestion has just put its item at index 0, so this is the item that onPostExecute
        // replaces, removes or re-marks later.
        final QuestionItem placeholder = mMyQuestionlist.get(0);
        new AsyncTask<Void, Void, Boolean>() {
            String text = null;
            String picturePath = null;
            String recordPath = null;
            String userName = null;
            String content = null;
            QuestionItem questionitem = null;
            // Both flags start at 1 and are cleared when the matching path is empty. recordPath is
            // not assigned in this task, so hasrecord ends up 0.
            int haspicture = 1;
            int hasrecord = 1;
            String publicityVal=null;
            String doctorId=null;

            protected Boolean doInBackground(Void... params) {
                boolean success = false;
                if (data != null) {
                    text = data.getStringExtra("questioncontent");
                    picturePath = data.getStringExtra("questionPicture");
                    publicityVal = data.getStringExtra("questionpublicity");
                }
                userName = MyApp.sUserInfo.mUsername;
                content = text;
                if (TextUtils.isEmpty(picturePath)) {
                    haspicture = 0;
                }
                if (TextUtils.isEmpty(recordPath)) {
                    hasrecord = 0;
                }
                try {
                    doctorId=mItem.getmUserName();
                    // publicityVal must be a decimal integer string. Otherwise parseInt throws
                    // NumberFormatException, which neither catch below handles.
                    questionitem = WebResService.addQuestion(userName, content, haspicture,
                            hasrecord,doctorId, Integer.parseInt(publicityVal));
                    // 判断是否添加提问成功
                    if (questionitem == null) {
                        return success;
                    } else {
                        if (questionitem.getErrorMsg() != null) {
                            return success;
                        }
                        // With a picture, the question is kept only if the upload succeeds. After
                        // the upload, the doctor is messaged and the ask time is recorded; a
                        // record result of 0 re-fetches the ask allowance and returns true. A
                        // failed upload deletes the question on the server and returns false.
                        if (haspicture == 1) {
                            if (questionitem != null) {
                                String id = questionitem.getId() + "";
                                success = UploadFile.uploadAskQuestionPicture(picturePath, id);
                                if (success) {
                                    MyApp.getMessageManager().sendQuestionMessage(id, doctorId);
                                    mRecorBbackVale = WebResService.
                                            recordAskTime(MyApp.sUserInfo.mUsername, doctorId);
                                    if (mRecorBbackVale == 0)
                                        getWhetherToAskList();
                                    else {
                                        return false;
                                    }
                                    return true;
                                } else {
                                    WebResService.deleteQuestion(questionitem.getId() + "");
                                    return success;
                                }
                            }

                        } else {
                            // Without a picture, the doctor is messaged and the ask time recorded.
                            // A record result other than 0 deletes the question on the server and
                            // returns false, leaving that result in mRecorBbackVale for
                            // onPostExecute.
                            if (questionitem != null && hasrecord != 1) {
                                int id = questionitem.getId();
                                MyApp.getMessageManager().sendQuestionMessage(questionitem.getId() + "", doctorId);
                                mRecorBbackVale = WebResService.
                                        recordAskTime(MyApp.sUserInfo.mUsername, doctorId);
                                if (mRecorBbackVale == 0)
                                    getWhetherToAskList();
                                else {
                                    WebResService.deleteQuestion(Integer.toString(questionitem.getId()));
                                    return success;
                                }
                                return true;
                            }
                        }
                    }
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return success;
            }

            // Whatever the result, the screen switches to tab 1 so the sent question is visible.
            protected void onPostExecute(final Boolean result) {
                mCurrentType = 1;
                mQuestionBtn.setEnabled(false);
                mAllQuestionBtn.setEnabled(true);
                // 更新按钮颜色
                changeBtnTextColour();
                if (result) {
                    // Tells the user how many points the question cost, but only when the server
                    // reports a positive cost.
                    if (null != questionitem && questionitem.getCostPoints() > 0) {
                        Toast.makeText(mContext, mContext.getString(R.string.qsn_cost_points,
                                questionitem.getCostPoints()), Toast.LENGTH_LONG).show();
                    }
                    // On success, the placeholder is replaced by the server's item, whose real id
                    // makes it clickable. A refresh while sending has already dropped it.
                    int index = mMyQuestionlist.indexOf(placeholder);
                    if (index >= 0) {
                        mMyQuestionlist.set(index, questionitem);
                    }

                    if (mCurrentType == 1) {
                        updateQuestionList(mMyQuestionlist);
                    }
                } else {
                    // When the server rejected the question with a message, the placeholder is
                    // removed, asking is re-enabled and the message is shown. This branch returns
                    // before the refresh flag is set.
                    if (null != questionitem && questionitem.getErrorMsg() != null) {

                        if (mMyQuestionlist != null && mMyQuestionlist.size() > 0) {
                            mAskTeacher.setEnabled(true);
                            mMyQuestionlist.remove(placeholder);
                            updateQuestionList(mMyQuestionlist);
                        }
                        Toast.makeText(mContext, questionitem.getErrorMsg(), Toast.LENGTH_LONG).show();
                        return;
                    } else {
                        // When the record step returned ERROR_VALUE, the ask button is greyed out
                        // and the daily-full text is shown.
                        if (ERROR_VALUE == mRecorBbackVale) {
                            mAskTeacher.setEnabled(false);
                            mAskTeacher.setBackgroundColor(Color.GRAY);
                            mAskRemain.setText(mContext.getResources().getString(R.string.ask_user_full_today));
                        }

                        if (mCurrentType == 1) {
                            // Other failures keep the question in the list with id -2; the
                            // negative id still makes onItemClick ignore it.
                            placeholder.setId(-2);
                            updateQuestionList(mMyQuestionlist);
                        }
                    }
                }
                // Set after success and after the generic failure, but not after a server error
                // message.
                MainQuestionPage.mRefreshList = true;
            }
        }.execute();
    }

    /**
     * Puts a placeholder with id -1 and a "just now" time at the top of mMyQuestionlist, so the
     * question shows at once. addQuestion later replaces, removes or marks that item.
     */
    private void showAddQuestion(Intent data) {
        String content = null;
        String pictureUrl = null;
        String recordPath = null;

        if (data != null) {
            content = data.getStringExtra("questioncontent");
            pictureUrl = data.getStringExtra("questionPicture");
        }
        QuestionItem item = new QuestionItem();
        item.setId(-1);
        item.setUsername(MyApp.sUserInfo.mUsername);
        item.setContent(content);
        if (TextUtils.isEmpty(pictureUrl)) {
            item.setHasPicture(0);
        } else {
            item.setHasPicture(1);
            item.setPictureUrl(pictureUrl);
        }

        if (TextUtils.isEmpty(recordPath)) {
            item.setHasRecord(0);
        } else {
            item.setHasRecord(1);
            item.setPictureUrl(null);
        }
        item.setCommentNum(0);
        item.setPraiseNum(0);
        item.setCreatTime(getResources().getString(R.string.just_now));
        // Inserting at index 0 is what lets addQuestion read this item back with
        // mMyQuestionlist.get(0).
        mMyQuestionlist.add(0, item);
        updateQuestionList(mMyQuestionlist);
    }

    public ArrayList<QuestionItem> getmMyQuestionlist() {
        return mMyQuestionlist;
    }

    public void setmMyQuestionlist(
            ArrayList<QuestionItem> mMyQuestionlist) {
        // Replaces the list reference itself; later ServiceDataTask runs, addQuestion and
        // onItemLongClick all work on whichever list is set here.
        this.mMyQuestionlist = mMyQuestionlist;
    }

    public ArrayList<QuestionItem> getmAllQuestionlist() {
        return mAllQuestionlist;
    }

    public void setmAllQuestionlist(
            ArrayList<QuestionItem> mAllQuestionlist) {
        this.mAllQuestionlist = mAllQuestionlist;
    }

    /**
     * Fetches one page of questions for the tab that was current when the task was created.
     * Created and run only by refreshContent.
     */
    private class ServiceDataTask extends
            AsyncTask<Void, Void, ArrayList<QuestionItem>> {
        boolean mbLoadMore;
        // The tab this task loads for; a tab switched to while it runs keeps its own list.
        int mType = mCurrentType;

        public ServiceDataTask(boolean loadMore) {
            mbLoadMore = loadMore;
        }

        /**
         * A full refresh turns load-more back on before fetching; a load-more leaves the current
         * setting.
         */
        protected void onPreExecute() {
            super.onPreExecute();
            if (!mbLoadMore) {
                mPullRefreshListView.setHasMoreData(true);
            }
        }

        @Override
        protected ArrayList<QuestionItem> doInBackground(Void... params) {
            String cacheKey = "";

            ArrayList<QuestionItem> questionlist = null;

            // Each tab moves its own counter. A full refresh asks for page 0, and a load-more asks
            // for counter+1. An empty, null or failed result takes the counter back by 1; for
            // example, a failed first page leaves -1, so the next pull-up asks for page 0 again.
            // Any exception, including from the cast, is caught, and the task returns null.
            if (mType == 1) {
                cacheKey = "mainPageQuestionMy";
                try {
                    if (!mbLoadMore) {
                        mMyQuestionsCurrentPageNo = 0;
                    } else {
                        mMyQuestionsCurrentPageNo++;
                    }

                    questionlist = (ArrayList<QuestionItem>) getQuestionList(
                            cacheKey, mMyQuestionsCurrentPageNo, mType);
                    if (questionlist == null || questionlist.size() == 0) {
                        mMyQuestionsCurrentPageNo--;
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                    mMyQuestionsCurrentPageNo--;
                }
            } else if (mType == 0) {
                cacheKey = "mainPageQuestionAll";
                try {
                    if (!mbLoadMore) {
                        mAllQuestionsCurrentPageNo = 0;
                    } else {
                        mAllQuestionsCurrentPageNo++;
                    }

                    questionlist = (ArrayList<QuestionItem>) getQuestionList(
                            cacheKey, mAllQuestionsCurrentPageNo, mType);
                    if (questionlist == null || questionlist.size() == 0) {
                        mAllQuestionsCurrentPageNo--;
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                    mAllQuestionsCurrentPageNo--;
                }
            } else if (mType == 4) {
                // Types 4 and 5 keep their own page counters and cache keys, so a network failure
                // falls back to the cached page of the same list.
                cacheKey = "mainPageQuestionAnswered";
                try {
                    if (!mbLoadMore) {
                        mDoctorAnswerCurrentPageNo = 0;
                    } else {
                        mDoctorAnswerCurrentPageNo++;
                    }

                    questionlist = (ArrayList<QuestionItem>) getDoctorAskList(cacheKey,
                            mDoctorAnswerCurrentPageNo);
                    if (questionlist == null || questionlist.size() == 0) {
                        mDoctorAnswerCurrentPageNo--;
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                    mDoctorAnswerCurrentPageNo--;
                }
            } else if (mType == 5) {
                cacheKey = "mainPageQuestionUnanswered";
                try {
                    if (!mbLoadMore) {
                        mDoctorUnansweredCurrentPageNo = 0;
                    } else {
                        mDoctorUnansweredCurrentPageNo++;
                    }

                    questionlist = (ArrayList<QuestionItem>) getDoctorUnansweredList(cacheKey,
                            mDoctorUnansweredCurrentPageNo);
                    if (questionlist == null || questionlist.size() == 0) {
                        mDoctorUnansweredCurrentPageNo--;
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                    mDoctorUnansweredCurrentPageNo--;
                }
            }
            // A task whose mType is none of 0, 1, 4 or 5 returns null without fetching.
            return questionlist;
        }

        @Override
        protected void onPostExecute(ArrayList<QuestionItem> moreList) {

            // Load-more is switched off only if this task's tab is still shown. With TOTAL_NUM at
            // 10, a page of 9 items or a null result ends paging, while 10 items keeps it on.
            if ((null == moreList || moreList.size() < TOTAL_NUM) && mType == mCurrentType) {
                mPullRefreshListView.setHasMoreData(false);
            }

            // The page goes into the list of the tab the task was started for, which is redrawn only
            // while it is shown. A null page leaves the tab's list unchanged but still redraws it.
            // Only a full refresh clears the list before appending.
            if (mType == 1) {
                if (moreList != null) {
                    if (!mbLoadMore) {
                        mMyQuestionlist.clear();
                    }
                    mMyQuestionlist.addAll(moreList);
                }
                if (mType == mCurrentType) {
                    updateQuestionList(mMyQuestionlist);
                }
                // 更新评论的小红点
                QuestionNewCommentManager.getInstance().UpdataRedPoint();
            } else if (mType == 0) {
                if (moreList != null) {

                    if (!mbLoadMore) {
                        mAllQuestionlist.clear();
                    }

                    mAllQuestionlist.addAll(moreList);
                }

                if (mType == mCurrentType) {
                    updateQuestionList(mAllQuestionlist);
                }
            } else if (mType == 4) {
                if (moreList != null) {
                    if (!mbLoadMore) {
                        mDoctorAnswerlist.clear();
                    }

                    mDoctorAnswerlist.addAll(moreList);
                }

                if (mType == mCurrentType) {
                    updateQuestionList(mDoctorAnswerlist);
                }
            } else if (mType == 5) {
                if (moreList != null) {
                    if (!mbLoadMore) {
                        mDoctorUnansweredlist.clear();
                    }

                    mDoctorUnansweredlist.addAll(moreList);
                }

                if (mType == mCurrentType) {
                    updateQuestionList(mDoctorUnansweredlist);
                }
            }
            // Ends the loading overlay and pull state and clears mServiceDataTask for every
            // result, including null.
            endDoTask();
            super.onPostExecute(moreList);
        }

        @Override
        protected void onCancelled() {

            // A cancelled task skips onPostExecute, so its list is unchanged, but any page-counter
            // change already made in doInBackground stays.
            super.onCancelled();
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row id is used as an index into mQuestionlist. A negative question id means a
        // question that has not been sent yet (-1) or one that failed (-2), and the click is
        // ignored.
        if (parent == mListView) {
            // 尚未提交成功的问题,不处理
            if (mQuestionlist.get((int) id).getId() < 0)
                return;

            MainQuestionPage.mRefreshList = false;
            // Marks the row as read, then hands the item to DetailQuestionActivity through its
            // static setter before starting it. mBtnRefresh makes the next onResume skip
            // isFamousTeacher for a master.
            MasterQuestionListAdapter.ViewHolder holder = (MasterQuestionListAdapter.ViewHolder) view.getTag();
            MainQuestionPage.setMasterAnsewerFlag(true);
            holder.setBlackIcon(mContext);
            QuestionItem item = mQuestionlist.get((int) id);
            DetailQuestionActivity.setQuestionItem(item);
            mBtnRefresh = true;
            Intent intentEdirNewAllInfo = new Intent(mActivity, DetailQuestionActivity.class);
            intentEdirNewAllInfo.putExtra("frompage", "MasterDetailActivity");
            intentEdirNewAllInfo.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            mActivity.startActivity(intentEdirNewAllInfo);
        }
    }

    @Override
    public void onReceived(MessageManager.RecvMsgItem msg) {
        int type = msg.mType;
        String other = msg.mOther;
        String content = msg.mMessage;

        // Only type-15 messages are acted on. The text before the first comma is posted to
        // mhaHandler, which runs the reload on the main thread.
        if (type == 15) {
            String[] msgs = content.split(",");
            String questionId = msgs[0];
            Message message = new Message();
            message.obj = questionId;
            message.what = REFRESH_RED_POINT;
            mhaHandler.sendMessage(message);

        }

    }

    @Override
    public void onMessageClear(String userId) {

    }

    /**
     * Created with the no-argument Handler constructor while the activity is constructed, so it is
     * bound to that thread's looper, and handleMessage runs there.
     */
    private Handler mhaHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == REFRESH_RED_POINT) {
                String who = (String) msg.obj;
                refreshRedPoint(who);
            }

        }
    };

    /**
     * Reloads page 0 of the current tab whichever question id arrived, so the new comment state
     * comes from the server.
     */
    private void refreshRedPoint(String who) {
        refreshContent();
    }

    // QuestionList的长按事件
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Uses the current tab's cache rather than mQuestionlist, indexed by row id. With no known
        // tab, it returns false so the long press is not consumed.
        ArrayList<QuestionItem> Listmp = null;
        if (mCurrentType == 1) {
            Listmp = mMyQuestionlist;
        } else if (mCurrentType == 0) {
            Listmp = mAllQuestionlist;
        } else if (mCurrentType ==4) {
            Listmp=mDoctorAnswerlist;
        } else if (mCurrentType == 5) {
            Listmp=mDoctorUnansweredlist;
        }

        if (Listmp == null) {
            return false;
        }
        final QuestionItem item = Listmp.get((int) id);

        final MyAlertDialog dlg = new MyAlertDialog(mActivity);
        dlg.setPositive1Button(R.string.copy, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainQuestionPage.copyOperation(item, null, mContext);
                dlg.dismiss();
            }
        });

        dlg.setLine();
        // Delete is offered only when the logged-in user wrote the question; copy and dismiss are
        // always offered.
        if (MyApp.sUserInfo.mUsername.equals(item.getUsername())) {
            dlg.setPositive1Button(R.string.delete, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    deleteOperation(item);
                    dlg.dismiss();
                }
            });

            dlg.setLine();

        }
        dlg.setPositive1Button(R.string.dialog_dismiss, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        return true;
    }

    private void deleteOperation(final QuestionItem item) {

        // A null item does nothing; otherwise the delete runs in the background.
        if (item != null) {
            deleteQuestionItem(item);
        }

    }

    private void deleteQuestionItem(final QuestionItem item) {
        new AsyncTask<Void, Void, Boolean>() {

            @Override
            protected Boolean doInBackground(Void... params) {

                // The server's return value is only logged. onPostExecute reloads the current tab
                // in every case, so the list shows the server's state whether or not the delete
                // worked.
                int ret = -3011;
                try {
                    if (item != null) {
                        ret = WebResService.deleteQuestion(Integer.toString(item.getId()));
                        Log.i("vanta", "______ ret = " + ret);
                    }

                } catch (UnknownHostException e) {
                    e.printStackTrace();
                }
                return true;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                refreshContent();
            }


        }.execute();
    }

    /**
     * Sends the scanned device address (params[0]) to WebService.setUseMachine. Any exception
     * becomes -102, which, like any other non-zero result, is turned into a message by
     * getErrorString.
     */
    private class BecomeVipTask extends AsyncTask<String, Void, Integer> {

        @Override
        protected Integer doInBackground(String... params) {
            int iRet = 0;
            try {
                iRet = WebService.setUseMachine(params[0]);
            } catch (Exception e) {
                e.printStackTrace();
                iRet = -102;
            }
            return iRet;
        }

        @Override
        protected void onPostExecute(Integer result) {
            dismissWaitDialog();
            // 0 is the only success: the user is marked VIP locally and told so.
            if (result == 0) {
                MyApp.sUserInfo.setVIP();
                Toast.makeText(mContext, getResources().getString(R.string.register_become_vip), Toast.LENGTH_SHORT).show();
            } else {
                String err = WebService.getErrorString(mContext, result);
                Toast.makeText(mContext, err, Toast.LENGTH_SHORT).show();
            }

            super.onPostExecute(result);
        }
    }

    /**
     * Handles the three buttons of warnDialog's dialog; each one first dismisses the dialog.
     */
    class OnClickListenerImp implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.cancle_btn) {
                mDialog.dismiss();
            }
            if (id == R.id.buy_btn) {
                mDialog.dismiss();
                Intent intent = new Intent();
                // Hands back RESULT_OK with shopmall = 200 to the caller, then closes this
                // screen.
                intent.putExtra("shopmall",200);
                setResult(RESULT_OK,intent);
                finish();
            }
            if (id == R.id.to_vip_button) {
                mDialog.dismiss();

                // A guest is sent to registration, which returns under
                // REQUEST_JDF_MACHINE_SERIAL_REGISTER. A logged-in user gets a wait dialog and a
                // Bluetooth scan instead.
                if (!MyApp.isLoginOK()) {
                    Intent intent1 = new Intent(mContext, RegisterByJDFMachineActivity.class);
                    mActivity.startActivityForResult(intent1, REQUEST_JDF_MACHINE_SERIAL_REGISTER);
                } else {
                    ShowWaitDialog();
                    if (mIsFirstin) {
                        mIsFirstin = false;
                        // Built once, on the first tap; its callbacks keep mBleList and the wait
                        // dialog in step. Later taps call start() on the same scanner.
                        mScanJDF = new OScanJDFMachineSerial(mContext, new OScanJDFMachineSerial.scanJDFListener() {

                            @Override
                            public void scanStart() {
                                // The list is cleared when each scan starts, so duplicate checks
                                // cover one scan only.
                                mBleList.clear();
                            }

                            @Override
                            public void scanOver() {
                                // When a scan ends with no device found, the wait dialog is closed
                                // and a toast is shown. Otherwise BecomeVipTask closes the dialog.
                                if (mBleList.size() == 0) {
                                    dismissWaitDialog();
                                    Toast.makeText(mContext, getResources().getString(R.string.register_no_find_jdf), Toast.LENGTH_LONG).show();
                                }
                            }

                            @Override
                            public void findDevice(String jdfAddress) {
                                // The first new address stops the scan and starts the VIP request.
                                // Later reports of the same address are ignored.
                                if (!mBleList.contains(jdfAddress)) {
                                    mBleList.add(jdfAddress);
                                    mScanJDF.stop();
                                    new BecomeVipTask().execute(jdfAddress);
                                }

                            }

                            @Override
                            public void noBlueTooth() {
                                mIsBTExist = false;
                                Toast.makeText(mContext, getResources().getString(R.string.no_bluetooth_func), Toast.LENGTH_SHORT).show();
                                dismissWaitDialog();
                            }

                        });
                    } else {
                        // Once noBlueTooth has fired, later taps only repeat the toast and close
                        // the wait dialog.
                        if (!mIsBTExist) {
                            Toast.makeText(mContext, getResources().getString(R.string.no_bluetooth_func), Toast.LENGTH_SHORT).show();
                            dismissWaitDialog();
                        } else
                            mScanJDF.start();

                    }
                }
            }


        }

    }


}
