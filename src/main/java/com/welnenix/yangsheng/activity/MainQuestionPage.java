/*
 * Shows a page of question lists with four tabs, chosen by mCurrentType: 0 for all questions, 1
 * for the user's own, and 4 and 5 for a doctor account's answered and unanswered questions. Each
 * tab keeps its own cached list, page counter and saved scroll position. ServiceDataTask loads
 * pages in the background into the tab's list, and updateQuestionList copies the shown tab's list
 * into mQuestionlist, which the adapter displays. Text and voice questions appear at once as
 * placeholder rows that the upload result replaces. Login and logout broadcasts rebuild the page
 * through refreshLoginOk, and incoming question messages reach refreshRedPoint through mhaHandler.
 */
package com.welnenix.yangsheng.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.adapter.MyQuestionListAdapter;
import com.welnenix.yangsheng.adapter.PhoneNumberAdapter;
import com.welnenix.yangsheng.dialog.AskDoctorBarDialog;
import com.welnenix.yangsheng.download.UploadFile;
import com.welnenix.yangsheng.model.FavoriteManager;
import com.welnenix.yangsheng.model.MessageManager;
import com.welnenix.yangsheng.model.MessageManager.OnMessageListener;
import com.welnenix.yangsheng.model.QuestionNewCommentManager;
import com.welnenix.yangsheng.model.UpdateManager;
import com.welnenix.yangsheng.receiver.ServiceReceiver;
import com.welnenix.yangsheng.service.WebCommonService;
import com.welnenix.yangsheng.service.WebResService;
import com.welnenix.yangsheng.service.WebService;
import com.welnenix.yangsheng.util.ConfigUtil;
import com.welnenix.yangsheng.util.OScanJDFMachineSerial;
import com.welnenix.yangsheng.util.OScanJDFMachineSerial.scanJDFListener;
import com.welnenix.yangsheng.util.QuestionCommentItem;
import com.welnenix.yangsheng.util.QuestionItem;
import com.welnenix.yangsheng.util.ScreenUtils;
import com.welnenix.yangsheng.util.UMengUtils;
import com.welnenix.yangsheng.util.UserItem;
import com.welnenix.yangsheng.view.MyAlertDialog;
import com.welnenix.yangsheng.view.MyWaitDialog;
import com.brimezo.demo.MP3Recorder;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

/**
 * The page is built around an Activity and uses the inherited findViewById, mContext and
 * mActivity. It is its own listener for the tab buttons, list clicks, long presses and the record
 * button's touches, so each handler branches on the view id, or on which list sent the event.
 */
public class MainQuestionPage extends MainPage implements
		OnClickListener, OnLongClickListener, OnItemClickListener, OnTouchListener, OnMessageListener, OnItemLongClickListener {

	private static boolean collect_mod_flag=false;
	/**
	 * Static, so it is shared by every instance. Opening a question row clears it, and
	 * getMasterAnsewerFlag and setMasterAnsewerFlag read and write it.
	 */
	private static boolean isTeacherHuang;

	/**
	 * Request codes passed to startActivityForResult. onActivityResult routes RC_ADD_QUESTION to
	 * onAddQuestion and RC_UPDATE_NUM to onUpdateNums.
	 */
	public final static int RC_ADD_QUESTION=2;
	public final static int RC_UPDATE_NUM=3;

	/**
	 * A REQCODE_LOGIN result leads to saveRegisterBehavior. A REQUEST_JDF_MACHINE_SERIAL_REGISTER
	 * result with RESULT_OK leads to a background login with the returned account.
	 */
	private static final int REQCODE_LOGIN = 10100;
	private static final int REQUEST_JDF_MACHINE_SERIAL_REGISTER = 300;

	private final static String TAG = "qiu";

	private PullToRefreshListView mPullRefreshListView = null;
	/**
	 * Set to false before leaving for another screen (ask, search, question detail), and back to
	 * true in onResume and after an upload finishes. Nothing in this class reads it.
	 */
	public static boolean mRefreshList = true;
	private ListView mListView = null;
	/**
	 * Per-tab caches. They survive tab switches, so going back to a tab that already has rows only
	 * redraws it. refreshLoginOk clears all four.
	 */
	private ArrayList<QuestionItem> mMyQuestionlist = new ArrayList<QuestionItem>();
	private ArrayList<QuestionItem> mAllQuestionlist = new ArrayList<QuestionItem>();
	
	private ArrayList<QuestionItem> mDoctorAnswerlist=new ArrayList<QuestionItem>();
	private ArrayList<QuestionItem> mDoctorUnansweredlist=new ArrayList<QuestionItem>();
	/**
	 * The list handed to the adapter. updateQuestionList clears it and copies the chosen tab's
	 * list in, so the row index used in onItemClick refers to this copy and not to a tab list.
	 */
	private ArrayList<QuestionItem> mQuestionlist = new ArrayList<QuestionItem>();
	private ListView mPhoneList = null;

	private View mLoopLayout = null;
	private View mRecordLayout = null;
	private TextView mLoopHint = null;

	private LinearLayout mNo_content = null;
	private ImageView mNo_content_iv = null;
	private TextView mNo_content_tv = null;
	private AnimationDrawable mLoopAnimationDrawable = null;
	private AnimationDrawable mRecordAnimationDrawable = null;
	private ServiceDataTask mServiceDataTask = null;
	/**
	 * Page counters start at -1, meaning nothing is loaded. A refresh sets the counter to 0 and
	 * load-more raises it by one. A null, empty or failed page steps it back, so the same page is
	 * asked for again next time.
	 */
	private int mMyQuestionsCurrentPageNo = -1; 
	private int mAllQuestionsCurrentPageNo = -1;
	private int mDoctorAnswerCurrentPageNo = -1;
	private int mDoctorUnansweredCurrentPageNo = -1;

	private LayoutInflater mLayoutInflater = null; 
	private TextView mRecordAskBtn = null;
	private TextView mTextAskBtn = null;
	private MyQuestionListAdapter mQuestionListAdapter = null;
	private PhoneNumberAdapter mPhoneNumberAdapter = null;
	private boolean isfirstLoad = true;
	private boolean reset = false;
	/**
	 * Stays -1 until onResume or refreshLoginOk picks a tab. Values other than 0, 1, 4 and 5 match
	 * no branch anywhere, so lists and colours stay as they are.
	 */
	private int mCurrentType = -1;

	private Dialog mDialog=null;                                                   //让用户输入手机号码或者评论内容和用户选择时的dialog
	private boolean hasRecord=false;                                               //判断是否有录音的标记
	private MP3Recorder mMP3Recorder = null;
	private boolean mIsFirstin=true;
	private ArrayList<String> mBleList = new ArrayList<String>();
	private MyWaitDialog mWaitDialog=null;
	private File mSoundDataPath = null;
	private String mAccount=null;
    private String mPassword=null;  
	private Button mQuestionBtn = null;                                          //最新提问
	private Button mAllQuestionBtn = null;                                       //所有问题
	private Button mDoctorAnswerBtn=null;                                        //已回答的问题
	private Button mDoctorAskBtn=null;
	private Button mDoctorAllQuestionBtn=null;                                   //老师所有问题
	private IntentFilter mDoctorIntentFilter = null;                             //接收登入登出广播过滤器
	private LinearLayout mUserLinearLayout=null;                                  //普通用户页面
	private LinearLayout mDoctorLinearLayout=null;                                //老师用户页面
	private OScanJDFMachineSerial mScanJDF = null;                                //构造一个ScanJDF指的对象
	private Button mDoctorUnansweredBtn=null;                                     //未回答的问题
    /**
     * Both start at 0. onResume treats a non-zero start time as a call begun from the phone list.
     */
    private Long mPhoneTimeStart,mPhoneTimeEnd=mPhoneTimeStart=(long) 0;          //记录打电话开始时间和结束时间
	private String mJiuDFname=null;                                               //用户请求的老师的九大夫用户名
	private ServiceReceiver mServiceReceiver = null;                              //绑定的service 来获取是否拨打的电话是否是打给老师了     
	private TextView mTextView=null;                                              //默认访问临时当成文本用    
	private long mRecordTime = 0;
	private boolean mIsBTExist = true;

	private LinearLayout mButtonLayout;


    //零时定义当前视图的位置全局变量
	private int myQuestionCurPosition = -1;
	/**
	 * Saved by the scroll listener when scrolling stops and restored with setSelection in
	 * updateQuestionList. Each stays -1 until its tab has been scrolled.
	 */
	private int allQuestionCurPosition= -1;
	private int docUnanswerQuestionCurPosition = -1;
	private int docAnswerQuestionCurPosition= -1;
	
	/**
	 * Set by a red-point message that arrives while another tab is shown, so the next
	 * getMyQuestion reloads from the server instead of redrawing the cache.
	 */
	private boolean isMyQuestionNeedFresh = false;

	private FrameLayout parent;

	/**
	 * Created in the ImageViewTouchListener constructor, so floatBtnClick and
	 * dismissAskQuestionBarDialog do nothing until initAskImage has run.
	 */
	private AskDoctorBarDialog dialog;

	private boolean isFirstInHmi;

	/**
	 * x and y hold the last raw touch coordinates on the floating button and are written on every
	 * touch event.
	 */
	private int x;

	private int y;

	/**
	 * True here and never changed in this class, so a tap on the floating button always reaches
	 * actionListener.
	 */
	private boolean ask = true;

	private ActionListener actionListener;

	/**
	 * Callback for a tap, as opposed to a drag, on the floating ask button. It is set through
	 * setActionListener and may stay null.
	 */
	public interface  ActionListener{
		void action();
	}

	private static final int REFRESH_RED_POINT = 0;
	/**
	 * Built with the no-argument Handler, so it runs on the thread that constructs the page. It
	 * gets recorder errors from MP3Recorder through setHandle and red-point requests from
	 * onReceived.
	 */
	private Handler mhaHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MP3Recorder.MSG_ERROR://录音出错
					// Clearing hasRecord means the next finger lift in onTouch neither stops nor
					// submits the failed recording.
					hasRecord = false;
					Toast.makeText(mActivity, R.string.record_error, Toast.LENGTH_LONG).show();
					break;
				case REFRESH_RED_POINT:
					String questionId = (String) msg.obj;
					if (mCurrentType != 1) {
						isMyQuestionNeedFresh = true;
						//这里由用户页面重新定位网络请求，获取网络问题数据 或者  读取缓存   读取服务器问题数据:如果用户在我的问题页刷新问题
					}
					// Runs whatever tab is shown. The flag above only makes the user's own tab
					// reload the next time it is opened.
					refreshRedPoint(questionId);
					break;
				default:
					break;
			}
		}
	};

	/**
	 * The order matters. setRecordPath prepares mSoundDataPath before any recording. initPage
	 * finds the views that initView and refreshLoginOk use. initAskImage comes last because it
	 * adds to the parent layout found in initPage. refreshLoginOk inside initView already starts
	 * the first load.
	 */
	public MainQuestionPage(Activity activity) {
		super(activity, R.layout.activity_question);
		registerMsgOnRecever();
		setRecordPath();
		initPage();// 初始化页面控件
		initView();
		initAskImage();
	}

	/**
	 * Registration is skipped silently when no message manager exists. onDestroy removes the
	 * listener through unRegisterMsgOnRecever.
	 */
	private void registerMsgOnRecever() {
		if (MyApp.getMessageManager() != null) {
			MyApp.getMessageManager().addMessageListener(this);
		}
	}

	private void unRegisterMsgOnRecever() {
		if (MyApp.getMessageManager() != null) {
			MyApp.getMessageManager().removeMessageListener(this);
		}
	}

	/**
	 * Binds the header buttons of both the user and the doctor layouts, and routes all of them to
	 * this page's onClick. The record button gets both a touch and a long-click listener, which
	 * work together through hasRecord.
	 */
	private void initPage(){
		mUserLinearLayout = (LinearLayout) findViewById(R.id.top_user_layout);
		mDoctorLinearLayout=(LinearLayout) findViewById(R.id.top_doctor_layout);
		mQuestionBtn = (Button) findViewById(R.id.my_question_btn);
		mAllQuestionBtn = (Button) findViewById(R.id.all_question_btn);
		mDoctorUnansweredBtn=(Button) findViewById(R.id.doctor_unanswered_btn);
		mDoctorAskBtn=(Button) findViewById(R.id.doctor_ask_btn);
		mDoctorAllQuestionBtn=(Button) findViewById(R.id.doctor_all_question_btn);
		mDoctorAnswerBtn=(Button) findViewById(R.id.doctor_answer_btn);
		mNo_content=(LinearLayout) findViewById(R.id.no_content);
		mNo_content_iv=(ImageView) findViewById(R.id.no_content_iv);
		mNo_content_tv=(TextView) findViewById(R.id.no_content_tv);

		mTextAskBtn=(TextView) findViewById(R.id.text_ask_btn);
		mRecordAskBtn=(TextView) findViewById(R.id.record_ask_btn);


		parent = (FrameLayout) findViewById(R.id.layout_partent);

		// Both listeners are needed: onTouch times the press and stops the recording, and
		// onLongClick starts it.
		mRecordAskBtn.setOnTouchListener(this);
		mRecordAskBtn.setOnLongClickListener(this);	
        mQuestionBtn.setOnClickListener(this);
		mAllQuestionBtn.setOnClickListener(this);
		mTextAskBtn.setOnClickListener(this);
		mDoctorAnswerBtn.setOnClickListener(this);
		mDoctorAskBtn.setOnClickListener(this);
		mDoctorAllQuestionBtn.setOnClickListener(this);
		mDoctorUnansweredBtn.setOnClickListener(this);

		isFirstInHmi = true;
	}

	/**
	 * refreshLoginOk runs last because its refreshContent needs the pull list from initMainView
	 * and the loading overlay from initLoopView.
	 */
	private void initView() {
		initMainView();
		initLoopView();
		initRecordView();
		refreshLoginOk();
	}

	private void initMainView() {
		//注册登入登出广播
		mDoctorIntentFilter = new IntentFilter();
		// The receiver is registered here and unregistered in stopBroadCast when the page is
		// destroyed. Both actions lead to the same rebuild.
		mDoctorIntentFilter.addAction("welnenix.acupoint.LoginOK");
		mDoctorIntentFilter.addAction("welnenix.acupoint.Logout");
		mContext.registerReceiver(mBroadcastReceiver, mDoctorIntentFilter);
		// In this class it is only asked for the dialled number, in TeleListener.
		mServiceReceiver = new ServiceReceiver();
		mPullRefreshListView=(PullToRefreshListView) findViewById(R.id.user_listview);
		mListView=mPullRefreshListView.getRefreshableView();
		mListView.setOnItemClickListener(this);	
		mListView.setFooterDividersEnabled(true);
		
		mQuestionListAdapter = new MyQuestionListAdapter(mContext, mActivity, this);
		mQuestionListAdapter.setListView(mListView);
		mListView.setAdapter(mQuestionListAdapter);
		mListView.setOnItemLongClickListener(this);

		mPhoneNumberAdapter=new PhoneNumberAdapter(mContext);

		// Pulling down reloads page 0 of the current tab and pulling up fetches the next page.
		// Both go through refreshContent(boolean), which cancels any load already running.
		mPullRefreshListView.setOnRefreshListener(new OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				refreshContent();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) { 
				loadMoreContent();
			}
		});

		mPullRefreshListView.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView arg0, int scrollState) {
				// Only the idle state is recorded, so positions passed during a fling are ignored.
				// The position is stored per tab, so switching tabs brings each list back to where
				// it was left.
				if(scrollState==OnScrollListener.SCROLL_STATE_IDLE){
					// 静止后位置
					int firstVisible=mPullRefreshListView.getRefreshableView().getFirstVisiblePosition();
					if(mCurrentType == 1){
						myQuestionCurPosition = firstVisible;
					}else if( mCurrentType == 0){
						allQuestionCurPosition = firstVisible;
					}else if( mCurrentType == 5){
						docUnanswerQuestionCurPosition = firstVisible;
					}else if( mCurrentType == 4){
						docAnswerQuestionCurPosition = firstVisible;
					}
				}
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});

		//如果搜索按钮被点中
		mQuestionSearch = (ViewGroup) findViewById(R.id.question_search);
		// A tap reaches onClick, whose question_search branch opens the search screen.
		mQuestionSearch.setOnClickListener(this);
	}

	private ViewGroup mQuestionSearch;


	private void initLoopView(){
		mLoopLayout = findViewById(R.id.web_loading_animation); //获取等待时的转圈视图的引用
		mLoopHint = (TextView)mLoopLayout.findViewById(R.id.loop_hint); //获取loop提示文本视图的引用
		ImageView loopImageView = (ImageView)mLoopLayout.findViewById(R.id.loop_view); //获取loop图片视图的引用
		Drawable drawable = loopImageView.getDrawable(); //获取Drawable对象
		// The cast requires the loop_view drawable to be an AnimationDrawable. Any other drawable
		// fails with ClassCastException while the page is being built.
		mLoopAnimationDrawable = (AnimationDrawable)drawable; //获取AnimationDrawable的引用以实现动画
	}
	
	private void initRecordView(){
		mRecordLayout = findViewById(R.id.record_animation); //获取录音动画视图的引用
		ImageView loopImageView = (ImageView)mRecordLayout.findViewById(R.id.record_image); //获取录音图片视图的引用
		Drawable drawable = loopImageView.getDrawable(); //获取Drawable对象
		// Same requirement for record_image: its drawable must be an AnimationDrawable.
		mRecordAnimationDrawable = (AnimationDrawable)drawable; //获取AnimationDrawable的引用以实现动画
	}

	/**
	 * Called on finger down in onTouch. HideRecordAnimation undoes it on finger up or cancel.
	 */
	private void showRecordAnimation(){
		mRecordLayout.setVisibility(View.VISIBLE); //显示录音动画
		mRecordAnimationDrawable.start();
	}

	private void HideRecordAnimation(){
		mRecordLayout.setVisibility(View.GONE);
		mRecordAnimationDrawable.stop();
	}

	/**
	 * Shows the loading overlay. The hint text is replaced only when stringId is non-zero, so 0
	 * keeps whatever text was shown last. endDoTask is the counterpart.
	 */
	private void readyDoTask(int stringId, boolean refreshView){//处理准备任务
		if( refreshView ){
			mPullRefreshListView.setRefreshing(false);
		}

		mLoopLayout.setVisibility(View.VISIBLE); //显示loop
		if( stringId != 0 )mLoopHint.setText(stringId); //设置提示文本信息
		mLoopAnimationDrawable.start();
	}

	/**
	 * Called at the end of ServiceDataTask.onPostExecute. Clearing mServiceDataTask means the next
	 * refreshContent has no task left to cancel.
	 */
	private void endDoTask(){ //任务完成，复位
		mLoopAnimationDrawable.stop();
		mLoopLayout.setVisibility(View.GONE);
		mPullRefreshListView.onRefreshComplete();
		mServiceDataTask = null;
	}

	/**
	 * Redraws the list with the rows of one tab and shows the empty view when there are none.
	 */
	private void updateQuestionList(ArrayList<QuestionItem> questionItemList){
		if( mQuestionlist == null ) mQuestionlist = new ArrayList<QuestionItem>(); 
		mQuestionlist.clear();
		// When logged out, the user's own tab shows the empty view and no rows. It returns before
		// the empty text is chosen, so that view keeps its previous text.
		if( !MyApp.isLoginOK() && (mCurrentType==1) ){//未登录时不显示我的问题
			mNo_content.setVisibility(View.VISIBLE);
			mQuestionListAdapter.setList(mQuestionlist);
			return;
		}
		
		mQuestionlist.addAll(questionItemList);
		mQuestionListAdapter.setList(mQuestionlist); //更新列表

		

		// Restores the tab's saved first visible row, which is -1 if the tab has never been
		// scrolled.
		if( mCurrentType == 1 ){
			mPullRefreshListView.getRefreshableView().setSelection(myQuestionCurPosition);
		}else if( mCurrentType == 0 ){
			mPullRefreshListView.getRefreshableView().setSelection(allQuestionCurPosition);
		}else if( mCurrentType == 4 ){
			mPullRefreshListView.getRefreshableView().setSelection(docAnswerQuestionCurPosition);
		}else if( mCurrentType == 5 ){
			mPullRefreshListView.getRefreshableView().setSelection(docUnanswerQuestionCurPosition);
		}

		// The default empty text invites the user to ask. Tabs 4 and 5 override it with their own
		// texts.
		if( mQuestionlist.size() == 0 ){
			mNo_content.setVisibility(View.VISIBLE);
			mNo_content_tv.setText(R.string.no_content_and_ask);
			if(mCurrentType==4){
				mNo_content_tv.setText(R.string.no_content_doc_unanswer);
			}else if(mCurrentType==5){
				mNo_content_tv.setText(R.string.no_content_doc_noquestion);
			}
		}else {
			mNo_content.setVisibility(View.GONE);
		}
	}

	/**
	 * The ask screen is started for a result. RESULT_OK then comes back through onActivityResult
	 * to onAddQuestion. The floating ask dialog is closed as the screen opens.
	 */
	private void enterSuggestEiteModule(){                                          //点击文字跳转提问页面

		Intent intent = new Intent(mContext, SuggestEditeModule.class);
		intent.putExtra("from_package_name", "com.welnenix.yangsheng.activity");
		intent.putExtra("from_class_name", "MainActitvity");
		mActivity.startActivityForResult(intent, MainQuestionPage.RC_ADD_QUESTION);
		mRefreshList = false;
		dismissAskQuestionBarDialog();

	}
	/**
	 * Picks the account to send. A doctor on tab 0 sends "0", and a logged-out user sends "1"
	 * whatever the tab. When the host is unknown, page 0 falls back to the cache under tag. Later
	 * pages return null, which ServiceDataTask treats as no more data.
	 */
	public List<QuestionItem> getQuestionList(String tag, int currentPageNo, int type) {
		List<QuestionItem> questionitemlist = null;
		String account = MyApp.sUserInfo.mUsername;
		if( type == 0 && MyApp.sUserInfo.isDoctor() ){
			account = Integer.toString(0);
		}
		if( !MyApp.isLoginOK() ){//如果没有登录，传1
			account = Integer.toString(1);
		}
		try {
			//从网络获取问题集合，调取getQuestionList接口
			questionitemlist = WebResService.getQuestionList(tag, currentPageNo, type, account);	
		} catch (UnknownHostException e) {
			e.printStackTrace();
			//网络不可用时取缓存
			if (currentPageNo == 0)
				questionitemlist = QuestionItem.getQuestionCacheData(mContext, tag);
		}

		return questionitemlist;
	}

	/**
	 * Like getQuestionList but always sends the username, with no logged-out substitution. Only
	 * page 0 has a cache fallback.
	 */
	public List<QuestionItem> getDoctorAskList(String tag, int currentPageNo) {
		List<QuestionItem> questionitemlist = null;
		String account = MyApp.sUserInfo.mUsername;

		try {
			//从网络获取老师已回答的问题集合
			questionitemlist = WebResService.getAnsweredQuestion(tag, currentPageNo, account);	
		} catch (UnknownHostException e) {
			e.printStackTrace();
			//网络不可用时取缓存
			if (currentPageNo == 0)
				questionitemlist = QuestionItem.getQuestionCacheData(mContext, tag);
		}
		return questionitemlist;
	}
	
	/**
	 * Same pattern as getDoctorAskList, for the doctor's unanswered questions.
	 */
	public List<QuestionItem> getDoctorUnansweredList(String tag, int currentPageNo) {
		List<QuestionItem> questionitemlist = null;
		String account = MyApp.sUserInfo.mUsername;

		try {
			//从网络获取老师未回答的问题集合
			questionitemlist = WebResService.getQuestionForDoctor(tag, currentPageNo, account);	
		} catch (UnknownHostException e) {
			e.printStackTrace();
			//网络不可用时取缓存
			if (currentPageNo == 0)
				questionitemlist = QuestionItem.getQuestionCacheData(mContext, tag);
		}
		return questionitemlist;
	}

	//点击用户页面和提问页面按钮时改变按钮上字体的颜色
	private void changeBtnTextColour() {

		// Both button sets are recoloured because only one layout is visible. The current tab's
		// button turns common_green and the others gray_66. For tab 1, mDoctorAskBtn and
		// mQuestionBtn are the green pair.
		if(mCurrentType==1){
			mDoctorAskBtn.setTextColor(mContext.getResources().getColor(R.color.common_green));
			mDoctorAllQuestionBtn.setTextColor(mContext.getResources().getColor(R.color.gray_66));
			mDoctorUnansweredBtn.setTextColor(mContext.getResources().getColor(R.color.gray_66));
			mQuestionBtn.setTextColor(mContext.getResources().getColor(R.color.common_green));
			mAllQuestionBtn.setTextColor(mContext.getResources().getColor(R.color.gray_66));
			mDoctorAnswerBtn.setTextColor(mContext.getResources().getColor(R.color.gray_66));

		}else if(mCurrentType==0){
			mDoctorAskBtn.setTextColor(mContext.getResources().getColor(R.color.gray_66));
			mDoctorAllQuestionBtn.setTextColor(mContext.getResources().getColor(R.color.common_green));
			mDoctorUnansweredBtn.setTextColor(mContext.getResources().getColor(R.color.gray_66));
			mAllQuestionBtn.setTextColor(mContext.getResources().getColor(R.color.common_green));
			mQuestionBtn.setTextColor(mContext.getResources().getColor(R.color.gray_66));

			mDoctorAnswerBtn.setTextColor(mContext.getResources().getColor(R.color.gray_66));


		}else if(mCurrentType==4){
			mDoctorAskBtn.setTextColor(mContext.getResources().getColor(R.color.gray_66));
			mDoctorAllQuestionBtn.setTextColor(mContext.getResources().getColor(R.color.gray_66));
			mDoctorUnansweredBtn.setTextColor(mContext.getResources().getColor(R.color.gray_66));
			mDoctorAnswerBtn.setTextColor(mContext.getResources().getColor(R.color.common_green));
			mAllQuestionBtn.setTextColor(mContext.getResources().getColor(R.color.gray_66));
			mQuestionBtn.setTextColor(mContext.getResources().getColor(R.color.gray_66));

		}else if(mCurrentType == 5){
			mDoctorAskBtn.setTextColor(mContext.getResources().getColor(R.color.gray_66));
			mDoctorAllQuestionBtn.setTextColor(mContext.getResources().getColor(R.color.gray_66));
			mDoctorUnansweredBtn.setTextColor(mContext.getResources().getColor(R.color.common_green));
			mDoctorAnswerBtn.setTextColor(mContext.getResources().getColor(R.color.gray_66));
			mAllQuestionBtn.setTextColor(mContext.getResources().getColor(R.color.gray_66));
			mQuestionBtn.setTextColor(mContext.getResources().getColor(R.color.gray_66));

		}
	}

    //点击我的提问显示页面
	public void getMyQuestion(){
		// The shown tab's buttons are disabled so they cannot be pressed again, and pull-up
		// loading is enabled again. A pending red-point reload goes to the server. Otherwise the
		// cache is redrawn, and when logged out updateQuestionList shows the empty view.
		mCurrentType = 1;	
		reset = true;
		changeBtnTextColour();
		mQuestionBtn.setEnabled(false);
		mAllQuestionBtn.setEnabled(true);
		mDoctorUnansweredBtn.setEnabled(true);
		mDoctorAnswerBtn.setEnabled(true);
		mDoctorAskBtn.setEnabled(false);
		mDoctorAllQuestionBtn.setEnabled(true);
		mPullRefreshListView.setHasMoreData(true);
		if( isMyQuestionNeedFresh ){
			isMyQuestionNeedFresh = false;
			refreshContent();
		}else{
			if (mMyQuestionlist.size() == 0) {
				updateQuestionList(mMyQuestionlist);
			} else {
				updateQuestionList(mMyQuestionlist);
			}
		}

	}
    //点击全部问题显示页面
	public void getAllQuestion(){
		// An analytics event is recorded before the tab switch.
		UMengUtils.homeAskDoctorAllQuestion();
		mCurrentType = 0;
		reset = true;
		changeBtnTextColour();
		mQuestionBtn.setEnabled(true);
		mAllQuestionBtn.setEnabled(false);
		mDoctorUnansweredBtn.setEnabled(true);
		mDoctorAnswerBtn.setEnabled(true);
		mDoctorAskBtn.setEnabled(true);
		mDoctorAllQuestionBtn.setEnabled(false);
		mPullRefreshListView.setHasMoreData(true);

		// With no cached rows, the previous tab's rows or its empty view are removed before
		// loading, so they do not stay visible under the loading overlay.
		if (mAllQuestionlist.size() == 0) {
			if (mMyQuestionlist != null && mMyQuestionlist.size() == 0 && mNo_content.getVisibility() == View.VISIBLE) {
				mNo_content.setVisibility(View.GONE);
			} else {
				mQuestionlist.clear();
				mQuestionListAdapter.notifyDataSetChanged();
			}
			refreshContent();
		} else {
			updateQuestionList(mAllQuestionlist);
		}
	}

	public void getDoctorAnswerData() {//获取老师已回答的列表

		// Doctor-only tab: an empty cache triggers a load, and otherwise the cached rows are
		// redrawn.
		mCurrentType = 4;									
		reset = true;
		changeBtnTextColour();
		mQuestionBtn.setEnabled(true);
		mAllQuestionBtn.setEnabled(true);
		mDoctorUnansweredBtn.setEnabled(true);
		mDoctorAnswerBtn.setEnabled(false);
		mDoctorAskBtn.setEnabled(true);
		mDoctorAllQuestionBtn.setEnabled(true);
		mPullRefreshListView.setHasMoreData(true);

		if (mDoctorAnswerlist.size() == 0) {
			refreshContent();
		} else {
			updateQuestionList(mDoctorAnswerlist);
		}

	}

	public void getDoctorUnansweredData() {//获取老师未回答的问题列表

		// Same flow as getDoctorAnswerData, for tab 5.
		mCurrentType = 5;									
		reset = true;
		changeBtnTextColour();
		mQuestionBtn.setEnabled(true);
		mAllQuestionBtn.setEnabled(true);
		mDoctorUnansweredBtn.setEnabled(false);
		mDoctorAnswerBtn.setEnabled(true);
		mDoctorAskBtn.setEnabled(true);
		mDoctorAllQuestionBtn.setEnabled(true);
		mPullRefreshListView.setHasMoreData(true);

		if (mDoctorUnansweredlist.size() == 0) {
			refreshContent();
		} else {
			updateQuestionList(mDoctorUnansweredlist);
		}
	}

	/**
	 * Asking needs a login. Logged-out users go to the login screen for a result, which is handled
	 * under REQCODE_LOGIN.
	 */
	public void enterTextAsk(){
		if( MyApp.isLoginOK() ){//如果用户已经登录了
			UMengUtils.homeAskDoctorNew("typeText");
			
			enterSuggestEiteModule();  //跳转到提问页面
		}else {
			gotoLogin();
		}
	}

	@Override
	public void onClick(View v) {//点击（最新提问）和（我要提问/文字提问）按钮所执行的动作
		// The checks are separate ifs, not else-ifs. Each id matches only one of them, so exactly
		// one action runs per click.
		int id = v.getId();

		if( (id == R.id.doctor_ask_btn)||(id==R.id.my_question_btn) ){//最新提问按钮	
			// The login screen is started without asking for a result. The switch to tab 1 still
			// happens and shows the empty view until a login broadcast calls refreshLoginOk.
			if( !MyApp.isLoginOK() ){
				Intent intent = new Intent(mContext, LoginActivity.class);
				mContext.startActivity(intent);
			}
			getMyQuestion();									//获取我的提问列表
		}
		if(( id==R.id.doctor_all_question_btn )||(id==R.id.all_question_btn )){//所有问题按钮
			getAllQuestion();
		}
		if(id==R.id.doctor_unanswered_btn){							       //老师未回答的问题
			getDoctorUnansweredData();
		}
		if(id==R.id.doctor_answer_btn){
			getDoctorAnswerData();									//获取老师已回答的问题列表
		}
		if(id==R.id.text_ask_btn){
			enterTextAsk();
		}
		if (id == R.id.question_search) {

			//点击跳转搜索界面
			mRefreshList = false;
			Intent intent = new Intent(mContext, com.syrodex.acupoint.SearchActivity.class);
			mContext.startActivity(intent);
		}
	}

	private void gotoLogin(){
		Intent intent = new Intent(mContext, LoginActivity.class);
		mActivity.startActivityForResult(intent, REQCODE_LOGIN);
	}

	private void refreshContent(boolean loadMore){
		// The cancelled task's onPostExecute does not run, so only the newest task fills its tab's
		// list and calls endDoTask. The overlay is shown only when no pull gesture is running,
		// because a pull shows its own indicator.
		if( mServiceDataTask != null ) mServiceDataTask.cancel(true);
		mServiceDataTask = new ServiceDataTask(loadMore);
		mServiceDataTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		if( !mPullRefreshListView.isRefreshing() ){
			readyDoTask(R.string.online_loading, true);
		}
	}

	private void refreshContent(){
		refreshContent(false);
	}

	private void loadMoreContent(){
		refreshContent(true);
	}

	/**
	 * Sizes the dialog to screen width minus 100 by half the height minus 100; on 1080 by 1920
	 * that is 980 by 860. GetPhoneNumberTask fills the list afterwards, and row taps reach
	 * onItemClick through mPhoneList.
	 */
	private  void  actionDialog(){                                     //拨打电话窗口

		Dialog dialog=new Dialog(mContext, R.style.alart_dialog_style);
		mLayoutInflater =(LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View dialogViews = mLayoutInflater.inflate(R.layout.phone_number_list, (ViewGroup)findViewById(R.id.layout_myview));
		mPhoneList = (ListView) dialogViews.findViewById(R.id.mylistview);
		mTextView=(TextView) dialogViews.findViewById(R.id.textview);
		mPhoneList.setOnItemClickListener(this);
		dialog.setContentView(dialogViews);
		dialog.show();
		dialog.getWindow().setLayout(mActivity.getWindowManager().getDefaultDisplay().getWidth()-100,
				mActivity.getWindowManager().getDefaultDisplay().getHeight()/2-100);
		dialog.setCanceledOnTouchOutside(true);
		new GetPhoneNumberTask().execute();
	}

	/**
	 * Full screen width by a third of the height, so 1920 gives 640. The three buttons are handled
	 * by OnClickListenerImp, which dismisses mDialog in every branch.
	 */
	private void warnDialog(){  
		mDialog = new Dialog(mContext, R.style.alart_dialog_style);
		View v=View.inflate(mActivity, R.layout.vip_alart, null);
		Button cancle_btn=(Button)v.findViewById(R.id.cancle_btn);
		Button buy_btn=(Button)v.findViewById(R.id.buy_btn);
		Button to_VIP_btn=(Button) v.findViewById(R.id.to_vip_button);
		mDialog.setContentView(v);
		mDialog.show();
		mDialog.getWindow().setLayout(mActivity.getWindowManager().getDefaultDisplay().getWidth(),
				mActivity.getWindowManager().getDefaultDisplay().getHeight()/3);
		cancle_btn.setOnClickListener(new OnClickListenerImp());
		buy_btn.setOnClickListener(new OnClickListenerImp());
		to_VIP_btn.setOnClickListener(new OnClickListenerImp());
		mDialog.setCanceledOnTouchOutside(true);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,//点击进入详情页
			long id) {
		// Clicks are ignored while deleteQuestionItem runs, so a row that is being removed cannot
		// be opened.
		if (isItemDeleting) {
			return;
		}
		
		mRefreshList = false;
		
		if(parent==mListView){
			// The index comes from id, not position, and is used against mQuestionlist, the
			// adapter's copy of the shown tab.
			int index = (int)id;
			// Placeholder rows (-1 while uploading, -2 after a failed upload) have no server
			// question to open.
			if( mQuestionlist.get(index).getId()<0 ){
				return;
			}
			UpdateManager.getInstance().setKeepWatchPageListData(MainQuestionPage.this,index);
			
			MyQuestionListAdapter.ViewHolder holder = (MyQuestionListAdapter.ViewHolder)view.getTag();
			holder.setBlackIcon(); 
			isTeacherHuang = false;
			// The item is handed over through a static setter before the activity starts. The
			// intent itself carries only the frompage extra.
			DetailQuestionActivity.setQuestionItem(mQuestionlist.get(index));
			final Intent intent = new Intent(mActivity, DetailQuestionActivity.class);
			intent.putExtra("frompage", "MainQuestionPage");
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			mActivity.startActivity(intent);
		}else if(parent==mPhoneList){
			// ACTION_CALL dials at once. The start time and the name are kept so that onResume can
			// report the call length when the page comes back.
			Intent intent=new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+mPhoneNumberAdapter.getList().get(position).getTelephone()));
			mContext.startActivity(intent);
			mPhoneTimeStart=System.currentTimeMillis();
			mJiuDFname=mPhoneNumberAdapter.getList().get(position).getJiuDFname();
		}
	}

	public void onUpdateNums(int requestCode, int resultCode, Intent data){//收到其它页面返回的通知，更新点赞数和评论数

		// On RESULT_OK, data must carry a serialized questionItem. Its praise and comment counts
		// are copied to every row of the current tab's list with the same id, and the adapter is
		// given that tab list.
		if(resultCode==Activity.RESULT_OK){
			Bundle bundle = data.getExtras();
			QuestionItem item = (QuestionItem) bundle .getSerializable("questionItem");
			if(mCurrentType==0){//全部问题
				for(QuestionItem questionitem:mAllQuestionlist){
					if(questionitem.getId() == item.getId()){
						questionitem.setPraiseNum(item.getPraiseNum());
						questionitem.setCommentNum(item.getCommentNum());
						mQuestionListAdapter.setList(mAllQuestionlist);
					}
				}
			}else if(mCurrentType==1){//我的问题
				for(QuestionItem questionitem:mMyQuestionlist){
					if(questionitem.getId() == item.getId()){
						questionitem.setPraiseNum(item.getPraiseNum());
						questionitem.setCommentNum(item.getCommentNum());
						mQuestionListAdapter.setList(mMyQuestionlist);
					}
				}
			}else if(mCurrentType == 4){             //老师已回答的问题
				for(QuestionItem questionitem:mDoctorAnswerlist){
					if(questionitem.getId() == item.getId()){
						questionitem.setPraiseNum(item.getPraiseNum());
						questionitem.setCommentNum(item.getCommentNum());
						mQuestionListAdapter.setList(mDoctorAnswerlist);
					}
				}
			}else if( mCurrentType == 5 ){//老师未回答的问题
				for(QuestionItem questionitem:mDoctorUnansweredlist){
					if(questionitem.getId() == item.getId()){
						questionitem.setPraiseNum(item.getPraiseNum());
						questionitem.setCommentNum(item.getCommentNum());
						mQuestionListAdapter.setList(mDoctorUnansweredlist);
					}
				}
			}	
		}	
	}

	/**
	 * A null data means a voice question, whose file is mSoundDataPath. Otherwise text and picture
	 * path come from the ask screen's extras.
	 */
	private void showAddQuestion(Intent data){                                         //把录音或者图文存入集合
		String text=null;
		String picturePath = null;
		String SoundPath = null;
		if (data != null) {
			text = data.getStringExtra("questioncontent");//获得输入文本，空格等
			picturePath = data.getStringExtra("questionPicture");//获得图片路径
		} else {                                            //录音
			SoundPath = mSoundDataPath.toString();
			text = "";
		}
		QuestionItem item = new QuestionItem();
		// Id -1 marks the row as a placeholder, which onItemClick refuses to open.
		item.setId(-1);
		item.setUsername(MyApp.sUserInfo.mUsername);
		item.setContent(text);
		if (TextUtils.isEmpty(picturePath)) {
			item.setHasPicture(0);
		} else {
			item.setHasPicture(1);
			item.setPictureUrl(picturePath);
		}
		if (TextUtils.isEmpty(SoundPath)) {
			item.setHasRecord(0);
		} else {
			item.setHasRecord(1);

			// The recording path is stored through setPictureUrl, with hasPicture 0 and hasRecord
			// 1; the flags tell the two kinds of row apart.
			item.setPictureUrl(SoundPath);                    
		}

		item.setCommentNum(0);
		item.setPraiseNum(0);
		item.setCreatTime(getResources().getString(R.string.just_now));
		// Inserted at index 0, which is where addQuestion picks up the placeholder. The displayed
		// rows switch to the user's list at once, and mCurrentType follows when the upload
		// finishes.
		mMyQuestionlist.add(0, item);                                                  //把问题集添加进来

		updateQuestionList(mMyQuestionlist);                                           //更新问题列表
	}

	@Override
	public void onResume() {
		super.onResume();
		// The red point is refreshed on every resume, not only on the first one.
		QuestionNewCommentManager.getInstance().UpdataRedPoint();
		// First resume only. Logged-out users start on tab 0, doctors on tab 5 and other users on
		// tab 1. The refreshContent call then cancels the load that refreshLoginOk began in the
		// constructor.
		if(isfirstLoad)	{                                                                 //如果是第一次打开用户界面

			isfirstLoad=false;

			mCurrentType = 0;

			if (MyApp.isLoginOK()) {
				if (MyApp.sUserInfo.isDoctor()) {
					mCurrentType = 5;
					mDoctorUnansweredBtn.setEnabled(false);
					mAllQuestionBtn.setEnabled(true);
					mDoctorAnswerBtn.setEnabled(true);
					mQuestionBtn.setEnabled(true);
				} else {
					mCurrentType=1;		
					mQuestionBtn.setEnabled(false);
					mAllQuestionBtn.setEnabled(true);
				}
			}else {
				mQuestionBtn.setEnabled(true);
				mAllQuestionBtn.setEnabled(false);
			}
			refreshContent(); 	
		}

		changeBtnTextColour();

		// Another screen flagged a data change through UpdateManager. The current tab is redrawn
		// from its cache and the flag is cleared.
		if (UpdateManager.getInstance().ismDataIsChange()) {
			if (mCurrentType == 0) {
				updateQuestionList(mAllQuestionlist);
			} else if (mCurrentType == 1) {
				updateQuestionList(mMyQuestionlist);		
			} else if (mCurrentType == 4) {
				updateQuestionList(mDoctorAnswerlist);
			} else if (mCurrentType == 5) {
				updateQuestionList(mDoctorUnansweredlist);
			}
			UpdateManager.getInstance().setmDataIsChange(false);
		}

		// A call started from the phone list is measured from its start to this resume, in whole
		// seconds. A start at 10,000 ms and a resume at 75,500 ms give 65 seconds. The start is
		// then reset to 0, so the call is reported once.
		if (mPhoneTimeStart != 0) {							//通话时间计算
			mPhoneTimeEnd = System.currentTimeMillis();
			if (mPhoneTimeStart != null) {
				int time =(int)((mPhoneTimeEnd - mPhoneTimeStart) / 1000);
				mPhoneTimeStart= (long) 0;
				try {
					WebService.justCalledDoctor(mJiuDFname, time);
				} catch (UnknownHostException e) {
					e.printStackTrace();
				}
			}
		}

		mRefreshList = true;
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Undoes the registrations made in the constructor. The scanner is released only if a VIP
		// upgrade ever created it.
		stopBroadCast();
		unRegisterMsgOnRecever();
		if (mScanJDF != null) {
			mScanJDF.release();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Routes results by request code. Codes other than these four are ignored.
		if(requestCode == RC_ADD_QUESTION){
			onAddQuestion(requestCode, resultCode, data); 
		}else if(requestCode==RC_UPDATE_NUM){                                              
			onUpdateNums(requestCode, resultCode, data);
		}else if(requestCode==REQUEST_JDF_MACHINE_SERIAL_REGISTER){//登录注册
			if(resultCode==Activity.RESULT_OK){
				Toast.makeText(mContext, getResources().getString(R.string.register_become_vip), Toast.LENGTH_SHORT).show();
				//提取登录所需的账号和密码
				Bundle b=data.getExtras();
				mAccount=(String) b.get("username");
				mPassword=(String) b.get("passwd");

				JDFSerialLoginTask task = new JDFSerialLoginTask();
				task.execute();
			}

		} else if (requestCode == REQCODE_LOGIN) {

			if (resultCode == Activity.RESULT_OK) {
				// Only RESULT_OK with isRegisterSuccess true reports success. A cancel, or a
				// result without the extra, reports false.
				if (data != null && data.hasExtra("isRegisterSuccess") && data.getBooleanExtra("isRegisterSuccess", false)) {
					saveRegisterBehavior(true);
				} else {
					saveRegisterBehavior(false);
				}
			} else {
				saveRegisterBehavior(false);
			}
		}
	}

	private void saveRegisterBehavior(boolean isRegisterSuccess) {
		// The network call runs on a new thread. The flag is captured by the anonymous class, so
		// the parameter must stay effectively final.
		new Thread() {
			@Override
			public void run() {
				try {
					WebCommonService.saveRegisterBahavior("accupoint","doctor",isRegisterSuccess);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	public void onAddQuestion(int requestCode, int resultCode, Intent data){ 
		// Anything but RESULT_OK, such as backing out of the ask screen, adds nothing.
		if (resultCode == Activity.RESULT_OK){
			addQuestionOperation(requestCode, data);
		}
	}

	private void addQuestionOperation( int requestCode, final Intent data) {

		//查询是否已经不欢迎提问

		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				String result = null;
				try {
					result = WebResService.checkComplaint(MyApp.sUserInfo.mUsername);
				} catch (UnknownHostException e) {
					e.printStackTrace();
				}
				return result;
			}
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				if (TextUtils.isEmpty(result)) {
					MainQuestionPage.this.addQuestion(requestCode, data);
				} else {
					Toast.makeText(mContext, result, Toast.LENGTH_LONG).show();
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	public void refreshAddQuestionContent() {//重新获取问题列表
		// Replaces the user's own list with page 0 from the server, in place, only when the call
		// succeeds. It redraws nothing. refreshLoginOk calls it for doctor accounts whose list is
		// empty.
		AsyncTask<Void, Void, ArrayList<QuestionItem>> task = new AsyncTask<Void, Void, ArrayList<QuestionItem>>() {

			ArrayList<QuestionItem> questionItemList = null;

			@Override
			protected ArrayList<QuestionItem> doInBackground(Void... params) {

				try {
					questionItemList = WebResService.getQuestionList( "mainPageQuestionMy", 0, 1, MyApp.sUserInfo.mUsername);
				} catch (UnknownHostException e) {
					e.printStackTrace();
				}

				return questionItemList;
			}

			protected void onPostExecute(ArrayList<QuestionItem> result) {

				if( result != null ){
					mMyQuestionlist.clear();
					mMyQuestionlist.addAll(result);
				}
			}
		};
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	public void addQuestion(int requestCode, final Intent data) {
		//提问显示
		showAddQuestion(data);
		// Kept, because a refresh while sending replaces the list's content.
		final QuestionItem placeholder = mMyQuestionlist.get(0);

		//提问上传
		AsyncTask<Void, Void, Boolean> task = new AsyncTask<Void, Void, Boolean>() {
			// Both flags start at 1 and are cleared in doInBackground when the matching path is
			// empty.
			int haspicture = 1;
			int hasrecord = 1;
			QuestionItem questionitem = null;

			String text = null;
			String picturePath = null;
			String recordPath = null;
			String userName = null;
			String content = null;
			// Voice questions keep this default of "1". Text questions take the extra from the ask
			// screen, which is parsed to an int for addQuestion.
			String questionpublicity = "1";


			@Override
			protected Boolean doInBackground(Void... params) {
				boolean result = true;

				// recordPath is set only when data is null and picturePath only when it is not, so
				// at most one file is uploaded per question.
				if(data != null) {
					text = data.getStringExtra("questioncontent");
					picturePath = data.getStringExtra("questionPicture");
					questionpublicity = data.getStringExtra("questionpublicity");
				} else {
					text = "";
					recordPath = mSoundDataPath.toString();
				}
				userName = MyApp.sUserInfo.mUsername;
				content = text;
				if(TextUtils.isEmpty(picturePath))
					haspicture = 0;
				if(TextUtils.isEmpty(recordPath))
					hasrecord = 0;

				try {
					questionitem = WebResService.addQuestion(userName, content, haspicture, hasrecord, "0", Integer.parseInt(questionpublicity));
					
					// A null item and an item with an error message both fail. onPostExecute tells
					// them apart by questionitem.getErrorMsg().
					if(questionitem == null) {
						Log.w(TAG, "questionitem is null");
						return false;
					} else if(questionitem.getErrorMsg() != null) {
						return false;
					}

					// A picture question uploads the picture under the new id and then sends the
					// question message. A text-only question sends its message in the else branch
					// and returns there.
					if(haspicture == 1) {
						if(questionitem != null) {
							String questionId = questionitem.getId() + "";
							result = UploadFile.uploadAskQuestionPicture(picturePath, questionId);
							if (!result) {
								return false;
							} else {
								MyApp.getMessageManager().sendQuestionMessage(questionId);
								return true;
							}
						}
					} else if (questionitem != null){
						if(hasrecord != 1){
							MyApp.getMessageManager().sendQuestionMessage(questionitem.getId()+"");
							return true;
						}
					} 

					// Reached only for voice questions. The recording is uploaded under the new id
					// before the message is sent.
					if(hasrecord == 1) {
						if(questionitem != null) {
							String questionId = questionitem.getId() + "";
							result = UploadFile.uploadAskQuestionRecord(recordPath, questionId);
							if (!result) {
								return false;
							} else {
								MyApp.getMessageManager().sendQuestionMessage(questionId);
								return true;
							}
						}
					} else if (questionitem != null){
						if(haspicture != 1){
							MyApp.getMessageManager().sendQuestionMessage(questionitem.getId()+"");
							return true;
						}
					} 

				} catch (UnknownHostException e) {
					e.printStackTrace();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

				// Network or encoding exceptions end here with false. questionitem may still be
				// null, which sends onPostExecute to the -2 branch.
				result = false;
				return result;
			}

			protected void onPostExecute(Boolean result) {
				// Always switches to tab 1, so the user sees the outcome of the upload in their
				// own list.
				mCurrentType = 1;			
				mQuestionBtn.setEnabled(false);
				mAllQuestionBtn.setEnabled(true);
				mDoctorUnansweredBtn.setEnabled(true);
				mDoctorAnswerBtn.setEnabled(true);
				mDoctorAskBtn.setEnabled(false);
				mDoctorAllQuestionBtn.setEnabled(true);
				changeBtnTextColour();

				if (result) {

					// A positive cost shows a toast with the points spent.
					if( questionitem != null && questionitem.getCostPoints() > 0 ){
						//提示花费积分
						Toast.makeText(mContext, mContext.getString(R.string.qsn_cost_points,questionitem.getCostPoints()), Toast.LENGTH_LONG).show();
					}

					// The server's item replaces the "just now" placeholder that showAddQuestion
					// put at index 0, unless a refresh while sending has already dropped it.
					int index = mMyQuestionlist.indexOf(placeholder);
					if (index >= 0) {//替换占位数据
						mMyQuestionlist.set(index, questionitem);
					}

					// mCurrentType was set to 1 at the top of this method, so this check, and the
					// one in the failure branch, always hold.
					if (mCurrentType == 1) {
						updateQuestionList(mMyQuestionlist);
					}
				} else {
					// A server-side refusal removes the placeholder and shows the server's text.
					// The return leaves mRefreshList as it was.
					if (questionitem != null && questionitem.getErrorMsg() != null) {
						if(mMyQuestionlist != null && mMyQuestionlist.size() > 0) {
							mMyQuestionlist.remove(placeholder);
							updateQuestionList(mMyQuestionlist);
						}
						Toast.makeText(mContext, questionitem.getErrorMsg(), Toast.LENGTH_LONG).show();
						return;
					} else if (mCurrentType == 1) {
						if (mMyQuestionlist != null) {
							// The failed row stays visible, and id -2 keeps onItemClick from
							// opening it.
							placeholder.setId(-2);
							updateQuestionList(mMyQuestionlist);
						}
					}
				}	
				mRefreshList = true;
			}
		};
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * A dialog is created and shown only while mWaitDialog is null. dismissWaitDialog hides it
	 * without clearing the field.
	 */
	private void ShowWaitDialog(){
		if(mWaitDialog==null){
			mWaitDialog=new MyWaitDialog(mContext, 0, R.string.wait_processing);
			mWaitDialog.setCancelable(false);
			mWaitDialog.setCanceledOnTouchOutside(false);
			mWaitDialog.show();
		}
	}

	private void dismissWaitDialog(){
		if(mWaitDialog!=null&& mWaitDialog.isShowing())
			mWaitDialog.dismiss();
	}

	/**
	 * Handles the three buttons of warnDialog, and every branch dismisses mDialog first.
	 */
	class OnClickListenerImp implements OnClickListener {

		@Override
		public void onClick(View v) {        

			int id = v.getId();
			if (id == R.id.cancle_btn) {               //只是关闭窗口
				mDialog.dismiss();
			}
			if (id == R.id.buy_btn) {                  //跳转到购买页面
				mDialog.dismiss();
				if ( mActivity != null) {
					mActivity.startActivity(new Intent( mActivity, MallActivity.class));
				}else {
					Log.e("MainQuestionPage", "mActivity is null");
				}
			}
			if (id == R.id.to_vip_button) {            //升级为VIP
				mDialog.dismiss();

				// A logged-in user's device is found by a Bluetooth scan. A logged-out user
				// registers through RegisterByJDFMachineActivity, and its result logs in under
				// REQUEST_JDF_MACHINE_SERIAL_REGISTER.
				if(MyApp.isLoginOK()){
					
					ShowWaitDialog();
					if (mIsFirstin) {
						mIsFirstin = false;
						// mIsFirstin ensures only one scanner is ever built. Later presses restart
						// it with start().
						mScanJDF = new OScanJDFMachineSerial(mContext, new scanJDFListener() {
							@Override
							public void scanStart() {
								mBleList.clear();
							}

							@Override
							public void scanOver() {
								// A scan that ends with no device found hides the wait dialog and
								// explains why. When a device was found, BecomeVipTask hides the
								// dialog instead.
								if(mBleList.size() == 0) {//如果蓝牙扫描结束时，没有发现可以升级的九大夫，提醒
									dismissWaitDialog();								
									Toast.makeText(mContext, getResources().getString(R.string.register_no_find_jdf), Toast.LENGTH_LONG).show();
								}
							}

							@Override
							public void findDevice(String bleName) {//蓝牙扫描到设备，记录下来，并去服务器升级为VIP
								// mBleList removes duplicate reports. The first new device stops
								// the scan and its name is sent to the server to upgrade the
								// account.
								if(!mBleList.contains(bleName)) {
									mBleList.add(bleName);
									mScanJDF.stop();
									BecomeVipTask task = new BecomeVipTask();
									task.execute(new String[]{bleName});
								}
							}

							@Override
							public void noBlueTooth() {
								// Remembered so that later presses report the missing Bluetooth at
								// once instead of scanning.
								mIsBTExist = false;
								Toast.makeText(mContext, getResources().getString(R.string.no_bluetooth_func), Toast.LENGTH_SHORT).show();
								dismissWaitDialog();
							}
						});
					} else {//不是第一次：蓝牙不可用则提示，否则重新扫描
						if(!mIsBTExist) {
							Toast.makeText(mContext, getResources().getString(R.string.no_bluetooth_func), Toast.LENGTH_SHORT).show();
							dismissWaitDialog();
						} else {
							mScanJDF.start();
						}
					}
				}else{
					Intent intent = new Intent(mContext,  RegisterByJDFMachineActivity.class);
					mActivity.startActivityForResult(intent, REQUEST_JDF_MACHINE_SERIAL_REGISTER);
				}
			}
		}
	}

	private class BecomeVipTask extends AsyncTask<String, Void, Integer> {//获取升级为VIP

		@Override
		protected Integer doInBackground(String... params) {//去服务器升级为VIP
			// -102 is kept when the call throws, and goes to getErrorString like any other
			// non-zero code.
			int result = -102;
			try {
				result = WebService.setUseMachine(params[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		protected void onPostExecute(Integer result) {
			dismissWaitDialog();
			// Only 0 counts as success. The user is marked VIP locally after the server accepts
			// the device.
			if (result == 0) {//如果注册成功，显示注册成功并且重置为VIP,隐藏对话框
				MyApp.sUserInfo.setVIP();
				Toast.makeText(mContext, getResources().getString(R.string.register_become_vip), Toast.LENGTH_SHORT).show();
			} else {//如果注册失败，则提示出错信息
				String errMsg = WebService.getErrorString(mContext, result);
				Toast.makeText(mContext, errMsg, Toast.LENGTH_SHORT).show();
			}
			super.onPostExecute(result);
		}
	}

	private class JDFSerialLoginTask extends AsyncTask<Void, Void, Integer> {//登录任务
		/**
		 * Each task instance builds its own wait dialog, so the null check holds on every run.
		 */
		private MyWaitDialog mLoginDialog = null;

		@Override
		protected void onPreExecute() {//在执行后台方法前，若显示等待对话框
			super.onPreExecute();
			if (mLoginDialog == null) {
				mLoginDialog = new MyWaitDialog(mContext,0,R.string.login_dialog_message);
				mLoginDialog.setCancelable(false);
				mLoginDialog.setCanceledOnTouchOutside(false);
			}
			mLoginDialog.show();
		}

		@Override
		protected Integer doInBackground(Void... params) {//通过账号去服务器获取用户信息，再通过用户信息和密码去登录
			// ERROR_UNKNOW_HOST is returned when either network call throws.
			int result = WebService.ERROR_UNKNOW_HOST;
			try {
				// Two calls in sequence: the account is turned into a username, and then that
				// username logs in with the password.
				result = MyApp.loginInBackground(WebService.getUsernameByAccount(mAccount), mPassword);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(Integer result) {//在后端方法执行完后，关闭对话框，并且显示登录结果
			if (mLoginDialog != null && mLoginDialog.isShowing()) {
				mLoginDialog.dismiss();
			}
			if(result==0){//当登录成功的时候，成为VIP
				// Login state is set up first, then the user is marked VIP.
				MyApp.onLoginOK();
				MyApp.sUserInfo.setVIP();
			}else {//当登录失败时，显示错误信息
				String errMsg = WebService.getErrorString(mContext, result);
				Toast.makeText(mContext, errMsg, Toast.LENGTH_SHORT).show();
			}
			super.onPostExecute(result);
		}
	}

	class TeleListener extends PhoneStateListener {//通话状态监听，挂断后上报与老师的通话时长

		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			super.onCallStateChanged(state, incomingNumber);
			// Going off-hook starts the clock. Returning to idle ends it, and the whole seconds in
			// between are the call length.
			if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
				mPhoneTimeStart = System.currentTimeMillis();
			} else if (state == TelephonyManager.CALL_STATE_IDLE) {
				mPhoneTimeEnd = System.currentTimeMillis();
				if (mPhoneTimeStart != null) {
					int time = (int) ((mPhoneTimeEnd - mPhoneTimeStart) / 1000);
					String dialPhoneNum = mServiceReceiver.getDialPhoneNum();
					try {
						boolean isDoctorCall = false;
						if (mPhoneNumberAdapter != null) {
							try {
								// Linear search of the listed numbers for the dialled one. Any
								// exception here, for example from a null number, is swallowed and
								// leaves isDoctorCall false.
								for (int i = 0; i < mPhoneNumberAdapter.getList().size(); i++) {
									if (mPhoneNumberAdapter.getList().get(i).getTelephone().equals(dialPhoneNum)) {
										isDoctorCall = true;
										mJiuDFname = mPhoneNumberAdapter.getList().get(i).getJiuDFname();
										break;
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						// Only calls to a listed number are reported, under that entry's name.
						if (isDoctorCall) {
							WebService.justCalledDoctor(mJiuDFname, time);
						}
					} catch (UnknownHostException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	private class GetPhoneNumberTask extends AsyncTask<Void, Void, ArrayList<UserItem>> {//获取老师电话列表
		private ArrayList<UserItem> list = null;

		@Override
		protected ArrayList<UserItem> doInBackground(Void... params) {
			try {
				list = WebService.getServiceDoctorList();
			} catch (UnknownHostException e) {
				e.printStackTrace();
			}
			return list;
		}

		@Override
		protected void onPostExecute(ArrayList<UserItem> result) {
			// A null or empty result shows mTextView. The adapter is attached either way, so the
			// list shows whatever it already held.
			if (result != null && result.size() != 0) {
				mPhoneNumberAdapter.setList(result);
			} else if (mTextView != null) {
				mTextView.setVisibility(View.VISIBLE);
			}
			if (mPhoneList != null) {
				mPhoneList.setAdapter(mPhoneNumberAdapter);
			}
		}
	}

	private class ServiceDataTask extends AsyncTask<Void, Void, ArrayList<QuestionItem>> {//获取服务器上的问题列表
		/**
		 * false means a refresh of page 0, true means appending the next page.
		 */
		boolean mbLoadMore = false;
		// The tab this task loads for; a tab switched to while it runs keeps its own list.
		int mType = mCurrentType;

		public ServiceDataTask(boolean bLoadMore){
			mbLoadMore = bLoadMore;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// A refresh turns pull-up loading back on. A load-more leaves the flag as the last
			// page set it.
			if (!mbLoadMore) {
				mPullRefreshListView.setHasMoreData(true);
			}
		}

		@Override
		protected ArrayList<QuestionItem> doInBackground(Void... params) {//问题列表的刷新或重新加载
			ArrayList<QuestionItem> questionItemList = null;
			if (mType == 1) {
				try {
					// Example: page 2 is loaded, a pull-up asks for 3, and the server returns
					// nothing, so the counter goes back to 2 and the next pull-up asks for 3
					// again. A failed refresh sets 0 and then steps to -1, so the next load-more
					// asks for page 0.
					if (!mbLoadMore){
						mMyQuestionsCurrentPageNo = 0;
					} else {//加载更多的问题，往后翻页
						++mMyQuestionsCurrentPageNo;
					}
					questionItemList = ( ArrayList<QuestionItem>)getQuestionList( "mainPageQuestionMy", mMyQuestionsCurrentPageNo, mType);
					if (questionItemList == null || questionItemList.size() == 0) {
						--mMyQuestionsCurrentPageNo;
					}
					//收藏数据
					FavoriteManager.getInstance().loadData(MyApp.sUserInfo.mUsername);
				} catch (Exception e) {
					e.printStackTrace();
					--mMyQuestionsCurrentPageNo;
				}
			}else if (mType == 0) {
				try {
					if (!mbLoadMore) {
						mAllQuestionsCurrentPageNo = 0;
					} else {
						++mAllQuestionsCurrentPageNo;
					}
					questionItemList = ( ArrayList<QuestionItem>)getQuestionList( "mainPageQuestionAll", mAllQuestionsCurrentPageNo, mType);
					if (questionItemList == null || questionItemList.size() == 0) {
						--mAllQuestionsCurrentPageNo;
					}
				} catch (Exception e) {
					e.printStackTrace();
					--mAllQuestionsCurrentPageNo;
				}
			}else if(mType == 4){
				try {
					if (!mbLoadMore) {
						mDoctorAnswerCurrentPageNo = 0;
					} else {
						// Each tab keeps its own page counter, so paging one does not move another.
						++mDoctorAnswerCurrentPageNo;
					}
					questionItemList = ( ArrayList<QuestionItem>)getDoctorAskList( "mainPageQuestionAnswered", mDoctorAnswerCurrentPageNo);
					if (questionItemList == null || questionItemList.size() == 0) {
						--mDoctorAnswerCurrentPageNo;
					}
				} catch (Exception e) {
					e.printStackTrace();
					--mDoctorAnswerCurrentPageNo;
				}
			}else if(mType == 5){
				try {
					if (!mbLoadMore) {
						mDoctorUnansweredCurrentPageNo = 0;
					} else {
						++mDoctorUnansweredCurrentPageNo;
					}
					questionItemList = ( ArrayList<QuestionItem>)getDoctorUnansweredList( "mainPageQuestionUnanswered", mDoctorUnansweredCurrentPageNo);
					if (questionItemList == null || questionItemList.size() == 0) {
						--mDoctorUnansweredCurrentPageNo;
					}
				} catch (Exception e) {
					e.printStackTrace();
					--mDoctorUnansweredCurrentPageNo;
				}
			}
			return questionItemList;
		}

		@Override
		protected void onPostExecute(ArrayList<QuestionItem> result) {//根据用户所在的list进行不同的更新
			// A page is taken to hold 10 items. A shorter page, or none at all, turns off further
			// pull-up loading of this tab while it is shown. For example, 7 items means the end of
			// the list has been reached.
			if ((result == null || result.size() < 10) && mType == mCurrentType) {
				mPullRefreshListView.setHasMoreData(false);
			}
			// A null result keeps the cached rows. A refresh replaces them and a load-more
			// appends. The list is redrawn only if its tab is still shown, but the cache fills
			// either way.
			if (mType == 1) {
				if (result != null) {
					if(!mbLoadMore) {
						mMyQuestionlist.clear();
					}
					mMyQuestionlist.addAll(result);
				}
				if (mType == mCurrentType) updateQuestionList(mMyQuestionlist);
				
				// The red point is updated after the user's own list changes, even when that tab
				// is no longer shown.
				QuestionNewCommentManager.getInstance().UpdataRedPoint();
			} else if (mType == 0) {
				if (result != null) {
					if(!mbLoadMore) {
						mAllQuestionlist.clear();
					}
					mAllQuestionlist.addAll(result);
				}
				if (mType == mCurrentType) updateQuestionList(mAllQuestionlist);
			} else if (mType == 4) {
				if (result != null) {
					if(!mbLoadMore) {
						mDoctorAnswerlist.clear();
					}
					mDoctorAnswerlist.addAll(result);
				}
				if (mType == mCurrentType) updateQuestionList(mDoctorAnswerlist);
			} else if (mType == 5) {
				if (result != null) {
					if(!mbLoadMore) {
						mDoctorUnansweredlist.clear();
					}
					mDoctorUnansweredlist.addAll(result);
				}
				if (mType == mCurrentType) updateQuestionList(mDoctorUnansweredlist);
			}
			// Always runs, even for a tab that is no longer shown, so the overlay closes once this
			// newest task ends.
			endDoTask();
			super.onPostExecute(result);
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
	}

	/**
	 * Lets the floating ask button be dragged, and tells a tap from a drag.
	 */
	private class ImageViewTouchListener implements 
	View.OnTouchListener {
		int[] temp = new int[2];                                      //存储图片当前的位置
		private LayoutParams params;

		private int top,left,right,buttom;


		int screenW = 0, screenH = 0;
		int downX = 0, downY = 0;
		public ImageViewTouchListener(LayoutParams layoutParams) {
			this.params = layoutParams;
			DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
			screenW = dm.widthPixels;
			screenH = dm.heightPixels;
			// Integer division happens before the multiplication. A width of 1085 gives 1085/20 =
			// 54, times 16 = 864; a height of 1920 gives 960. These match the margins initAskImage
			// uses, so the first tap without a move leaves the button in place.
			left = screenW / 20 * 16;
			top = screenH / 20 * 10;

			// The ask dialog is created here, once, and floatBtnClick shows it.
			dialog = new AskDoctorBarDialog(mContext);


		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// The largest top and left that still keep the button inside the parent and the
			// screen; they are used when clamping on release.
			int statusHight = parent.getHeight() - v.getHeight();             //高度去掉图片高度
			int statusWidth = screenW - v.getWidth();                         //宽度去掉图片宽度
			x = (int) event.getRawX();
			y = (int) event.getRawY();  
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:  
				// The grab offset is kept so that the button follows the finger without jumping to
				// put its corner under it.
				temp[0] = (int) event.getX(); //第一次随手指动，这个值一直为0.才做了对应的处理
				temp[1] = y - v.getTop();
				downX = (int) event.getRawX(); //开始的时候值动过得绝对值
				downY = (int) event.getRawY();  //开始的时候值动过得绝对值
				getParent().requestDisallowInterceptTouchEvent(true); //设定了父层界面不要拦截这个事件。                   
				break;  
			case MotionEvent.ACTION_MOVE:  
				left = x - temp[0];
				top = y - temp[1];
				right = x + v.getWidth() - temp[0];
				buttom = y - temp[1] + v.getHeight();


				// While moving, only positions with top and left above 0 are applied. There is no
				// upper bound until release.
				if ((top>0)&&(left>0)) {//限制下移动的范围  
					v.layout(left, top, right, buttom);  
				} 
				break;
			case MotionEvent.ACTION_UP :



				getParent().requestDisallowInterceptTouchEvent(false);
				int ux = (int) event.getRawX();//手指抬起时的位置
				int uy = (int) event.getRawY(); 
				// 限制手指移动在正常范围内。
				if (top<=0) {
					top=0;

				} else if (left<=0) {
					left=0;

				} else if (left>statusWidth) {
					left=statusWidth;

				} else if (top>statusHight) {
					top = statusHight;

				}



				int div = 6;
				//x,y轴的移动距离尽量在即使拖动的情况下不触发点击事件。 
				if ((Math.abs(ux - downX) < div) || (Math.abs(uy - downY) < div)) {  
					Log.i(TAG, "没有拖动了");
					if (ask) {
						v.setBackgroundResource(R.drawable.doctor_icon_problem_nor);
						if (actionListener != null) {						
							actionListener.action();
						}
					
					} else {
						v.setBackgroundResource(R.drawable.doctor_icon_problem_nor);
					}

				}  else {//如果是拖动事件 
					Log.i(TAG, "图片被拖动了");
				}  

				// The margins keep the new position, because v.layout alone is lost at the next
				// layout pass.
				params.setMargins(left, top, 0, 0);
				v.setLayoutParams(params);
				break;  
			}  

			// Every event is consumed, so the button gets the whole gesture.
			return true;  

		}
	}

	/**
	 * Builds the floating ask button in code and places it at 16/20 of the width and half the
	 * height, measured by ScreenUtils.
	 */
	private void initAskImage(){

		ImageView ask_hmi_welnenix  = new ImageView(mContext);

		ScreenUtils screenUtils = new ScreenUtils(getActivity());

		int width = screenUtils.getwidth();
		int hight = screenUtils.getHight();

		mButtonLayout = (LinearLayout) findViewById(R.id.bottom_layout);

		ask_hmi_welnenix.setBackgroundResource(R.drawable.doctor_icon_problem_nor);


		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);


		//设置控件在界面上的位置
		layoutParams.setMargins(width/20*16, hight/20*10,0, 0);
		ask_hmi_welnenix.setLayoutParams(layoutParams);

		//设置触摸监听事件
		ask_hmi_welnenix.setOnTouchListener(new ImageViewTouchListener(layoutParams));


		parent.addView(ask_hmi_welnenix);


	}

	public void floatBtnClick(){

		// The dialog's buttons are wired to this page's handlers. Those handlers match on view
		// ids, so the buttons act only if their ids are ones that onClick, onLongClick and onTouch
		// test.
		if (null != dialog) {
			if(!dialog.isShowing()){

				dialog.getAskWithText().setOnClickListener(this);
				dialog.getAskWithVoice().setOnLongClickListener(this);
				dialog.getAskWithVoice().setOnTouchListener(this);

				dialog.show();
			}
		}
	}
	/**
	 * Called after an ask begins, by text or by voice, so the dialog does not stay open over the
	 * next screen.
	 */
	private void dismissAskQuestionBarDialog() {
		if (null != dialog && dialog.isShowing()) {
			dialog.dismiss();
		}
	} 

	public void setActionListener(ActionListener actionListener) {
		this.actionListener = actionListener;
	} 

	protected boolean isItemDeleting = false;

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

		// The long-pressed row is looked up in the current tab's list, by id as in onItemClick.
		// For any other tab the press is not handled.
		ArrayList<QuestionItem> list = null;

		if(mCurrentType==1){//我的问题
			list = mMyQuestionlist;
		}else if(mCurrentType==0){//所有问题
			list = mAllQuestionlist;
		}else if(mCurrentType==4){
			list = mDoctorAnswerlist;
		}else if(mCurrentType == 5){
			list = mDoctorUnansweredlist;
		}

		if (list == null) {
			return false;
		}

		
		// The item is captured as final for the option listeners.
		final QuestionItem item = list.get((int)id);
		final MyAlertDialog mMyAlertDialog = new MyAlertDialog(mActivity);

		mMyAlertDialog.setPositive1Button(R.string.copy, new OnClickListener() {

			@Override
			public void onClick(View v) {
				copyOperation(item,null,mContext);
				mMyAlertDialog.dismiss();
			}
		});
		mMyAlertDialog.setLine();
		// 如果是自己的问题则有删除按钮
		if (MyApp.sUserInfo.mUsername.equals(item.getUsername())) {
			mMyAlertDialog.setPositive1Button(
					R.string.delete,
					new OnClickListener() {

						@Override
						public void onClick(View v) {
							// 去除问题红点
							isNeedWipeRedPoint(item);
							// 删除
							deleteOperation(item);
							mMyAlertDialog.dismiss();
						}
					});
			mMyAlertDialog.setLine();
		}
		mMyAlertDialog.setPositive1Button(
				R.string.dialog_dismiss,
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						mMyAlertDialog.dismiss();
					}
				});
		// Returning true consumes the long press, so onItemClick does not fire for the same
		// gesture.
		return true;
	}

	/**
	 * Clears the new-comment mark on the server for the user's own question before it is deleted.
	 * Only a server result of 0 removes it from QuestionNewCommentManager and resets the item's
	 * flag.
	 */
	private void isNeedWipeRedPoint(final QuestionItem item){
		// 去除问题红点
		if(item.getHasNewComment() <= 0){
			return;
		}
		try {
			// The surrounding catch also covers an item with a null username.
			if (item.getUsername().equals(MyApp.sUserInfo.mUsername) && item.getHasNewComment() == 1) {

				AsyncTask<Void, Void, Boolean> task = new AsyncTask<Void, Void, Boolean>() {

					@Override
					protected Boolean doInBackground(Void... params) {

						try {
							int result = WebResService.cancleQuestionMark(item.getId()+"");
							if(result == 0){
								return true;
							}
						} catch (UnknownHostException e) {
							e.printStackTrace();
						}
						return false;
					}

					@Override
					protected void onPostExecute(Boolean result) {
						if(result){
							QuestionNewCommentManager.getInstance().deleteQuestion(item.getId()+"");
							item.setHasNewComment(0);						
						}
					}
				};
				task.execute();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shared with other screens through the static signature. When both items are given, the
	 * comment's content wins. Null content copies an empty string.
	 */
	public static void copyOperation(QuestionItem item,QuestionCommentItem CommentItemItem,Context context){
		String copyContent=null;
		if (item!=null) {
			copyContent=item.getContent();
		}
		if (CommentItemItem!=null) {
			copyContent=CommentItemItem.getmContent();
		}
		if (copyContent==null) {
			copyContent="";
		}
		ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE); 
		clip.setText(copyContent);
		// An empty copy shows the click_text_copy hint instead of the have_copied text followed by
		// the content.
		if (copyContent.equals("")) {
			copyContent=context.getResources().getString(R.string.click_text_copy);
		}else {
			copyContent=context.getString(R.string.have_copied)+"\n"+copyContent;
		}

		Toast.makeText(context,copyContent, Toast.LENGTH_SHORT).show();
	}


	private void deleteOperation(QuestionItem item) {
		if (item != null) {
			// 删除远程问题
			deleteQuestionItem(item);
		}
	}
	/**
	 * isItemDeleting blocks row clicks between onPreExecute and onPostExecute.
	 */
	private void deleteQuestionItem(final QuestionItem item) {
		new AsyncTask<Void, Void, Boolean>() {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				isItemDeleting = true;
			}

			@Override
			protected Boolean doInBackground(Void... arg0) {
				try {
					if (item != null) {
						int id = item.getId();
						WebResService.deleteQuestion(Integer.toString(id));
					}

				} catch (UnknownHostException e) {
					e.printStackTrace();
				}
				// Always returns true. The list is reloaded whether or not the delete succeeded,
				// so it shows what the server now holds.
				return true;
			}

			@Override
			protected void onPostExecute(Boolean result) {
				isItemDeleting = false;
				refreshContent();
			}

		}.execute();
	}

	/**
	 * The setters replace the field references. Loads and redraws then work on whichever list was
	 * set.
	 */
	public void setmCurrentType(int mCurrentType) {
		this.mCurrentType = mCurrentType;
	}
	public ArrayList<QuestionItem> getmMyQuestionlist() {
		return mMyQuestionlist;
	}
	public void setmMyQuestionlist(ArrayList<QuestionItem> mMyQuestionlist) {
		this.mMyQuestionlist = mMyQuestionlist;
	}
	public ArrayList<QuestionItem> getmAllQuestionlist() {
		return mAllQuestionlist;
	}
	public ArrayList<QuestionItem> getmDoctorAnswerlist() {
		return mDoctorAnswerlist;
	}
	public void setmDoctorAnswerlist(ArrayList<QuestionItem> mDoctorAnswerlist) {
		this.mDoctorAnswerlist = mDoctorAnswerlist;
	}
	public ArrayList<QuestionItem> getmDoctorUnansweredlist() {
		return mDoctorUnansweredlist;
	}
	public void setmDoctorUnansweredlist(
			ArrayList<QuestionItem> mDoctorUnansweredlist) {
		this.mDoctorUnansweredlist = mDoctorUnansweredlist;
	}
	public void setmAllQuestionlist(ArrayList<QuestionItem> mAllQuestionlist) {
		this.mAllQuestionlist = mAllQuestionlist;
	}

	public int getmCurrentType() {
		return mCurrentType;
	}

	/**
	 * Makes sure the sound directory exists, and points mSoundDataPath at temp.mp3 inside it.
	 * Every recording and every voice upload uses that one path.
	 */
	public void setRecordPath(){              //配置语音数据源
		File soundDataPath = null;

		String path = ConfigUtil.QUESTION_SOUND_PATH;
		soundDataPath = new File(path);

		if (!soundDataPath.exists()) { //判断录音目录是否存在
			soundDataPath.mkdirs();
			Log.v(TAG,"创建录音文件！"+soundDataPath.exists()); //目录不存在，则创建目录
		}

		mSoundDataPath = new File(soundDataPath,"temp.mp3");//准备录音数据文件 

	}



	private void startRecord() {//开始录音
		// Errors from the recorder reach mhaHandler as MP3Recorder.MSG_ERROR.
		mMP3Recorder = new MP3Recorder( mSoundDataPath.getAbsolutePath(), 8000 ); 
		mMP3Recorder.setHandle(mhaHandler);
		mMP3Recorder.start(); 
	} 

	private void stopRecord() {//停止录音
		if (mMP3Recorder!=null) {
			mMP3Recorder.stop();
		}

	} 

	/**
	 * Returns 0 when no recorder was ever created, which onTouch treats as nothing recorded.
	 */
	private int getRecordSize(){//获取录音大小
		if (mMP3Recorder!=null) {
			return mMP3Recorder.getRecordsize();
		}
		return 0;
	}

	@Override
	public boolean onLongClick(View v) {//录音的长按事件
		// The long press starts recording only for a logged-in user. hasRecord tells onTouch that
		// a finger lift must stop and possibly submit it.
		if ((v.getId() == R.id.record_ask_btn)) {//如果是录音按钮的长按事件，开始录音
			if(MyApp.isLoginOK()){
				startRecord();
				hasRecord = true;
				UMengUtils.homeAskDoctorNew("typeVoice");
			}else {
				gotoLogin(); //去服务器登录
			}
		}
		// Returning false leaves the event unconsumed by this listener.
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {//录音的MotionEvent
		if (v.getId() == R.id.record_ask_btn) {
			// The press time is taken at finger down, so the 3-second check also counts the
			// long-press delay before recording began.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {//手指按下屏幕时，记下此时时间，显示动画
				mRecordTime = System.currentTimeMillis();
				showRecordAnimation();
			} else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){//手指抬起或者取消（例如出现对话框)时，开始更新，记录
				HideRecordAnimation();
				if (MyApp.isLoginOK()) {//判断是否登录了
					if (hasRecord) {//记录是否有录音了
						hasRecord = false;
						stopRecord();
						// Held 2.5 seconds gives the too-short toast. Held 4 seconds with a
						// non-empty file uploads it through addQuestionOperation with null data,
						// the voice path.
						if ((System.currentTimeMillis() - mRecordTime)>3000) {//如果录音的时长大于3秒，则保存录音
							if (getRecordSize() != 0) {//如果录音大小不为空，则保存
								addQuestionOperation(0, null);
								dismissAskQuestionBarDialog();
							}
						}else {
							Toast.makeText(mContext, R.string.record_time_short, Toast.LENGTH_LONG).show();
						}
					}
					// A lift by a logged-out user hides the animation but leaves mRecordTime
					// unchanged.
					mRecordTime = 0;
				} 
			}
		}
		// Returning false lets the button keep handling the touch, so long-press detection still
		// runs.
		return false;
	}

	/**
	 * Drops every cached list and shows the layout for the current account type. A doctor lands on
	 * tab 5 and has their own list fetched in the background if it is empty. Other users land on
	 * tab 1. The current tab is then reloaded.
	 */
	private void refreshLoginOk() {
		if (mMyQuestionlist != null) {
			mMyQuestionlist.clear();
		}
		if (mAllQuestionlist != null) {
			mAllQuestionlist.clear();
		}

		if (mDoctorAnswerlist != null) {
			mDoctorAnswerlist.clear();
		}

		if (mDoctorUnansweredlist != null) {
			mDoctorUnansweredlist.clear();
		}

		if (MyApp.sUserInfo.isDoctor()) {
			mDoctorLinearLayout.setVisibility(View.VISIBLE);
			mUserLinearLayout.setVisibility(View.INVISIBLE);
			mCurrentType = 5;

			mDoctorUnansweredBtn.setEnabled(false);
			mDoctorAnswerBtn.setText(getResources().getString(R.string.doctor_unanswered));
			mDoctorAnswerBtn.setEnabled(true);
			mDoctorAnswerBtn.setText(getResources().getString(R.string.doctor_answer));
			mDoctorAskBtn.setEnabled(true);
			mDoctorAskBtn.setText(getResources().getString(R.string.my_question_doctor));
			mDoctorAllQuestionBtn.setEnabled(true);
			mDoctorAllQuestionBtn.setText(getResources().getString(R.string.all_question_doctor));
			if (mMyQuestionlist.size() == 0) {
				refreshAddQuestionContent();
			}
		} else {
			mUserLinearLayout.setVisibility(View.VISIBLE);
			mDoctorLinearLayout.setVisibility(View.INVISIBLE);
			mCurrentType = 1;
			mQuestionBtn.setEnabled(false);
			mQuestionBtn.setText(getResources().getString(
					R.string.my_question));
			mAllQuestionBtn.setEnabled(true);
			mAllQuestionBtn.setText(getResources().getString(
					R.string.all_question));
		}
		refreshContent();
		changeBtnTextColour();
	}

	/**
	 * Login and logout both call refreshLoginOk, so the caches never mix rows from two accounts.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("welnenix.acupoint.LoginOK") ||
					action.equals("welnenix.acupoint.Logout")) {
				refreshLoginOk();
			}
		}
	};

	/**
	 * Nulling the filter makes a second call skip unregisterReceiver.
	 */
	private void stopBroadCast() {
		if(mDoctorIntentFilter != null) {
			if(mBroadcastReceiver != null) {
				mContext.unregisterReceiver(mBroadcastReceiver);
			}
			mDoctorIntentFilter = null;
		}
	}

	/**
	 * Returns the short class name of the top activity of the first running task, with a leading
	 * dot when the class lies under the app package, as refreshRedPoint expects.
	 */
	String getTopActivity(Context context) { 
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE); 
		List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1); 
		if (runningTaskInfos != null) 
			return (runningTaskInfos.get(0).topActivity).getShortClassName();       //类名 
		else 
			return null; 
	}

	/**
	 * The index kept by UpdateManager is applied to the current tab's list. An index of -1 yields
	 * an empty string.
	 */
	private String getCurrentItemQuestionid(){
		String topid = "";             //网络请求的问题id
		int index = UpdateManager.getInstance().getmDataListIndex();
		if (-1 == index) {
			return topid;
		}

		if(getmCurrentType()==0){//全部问题
			topid=(getmAllQuestionlist().get(index)).getId()+ "";
		}else if(getmCurrentType()==1){//我的问题
			topid=(getmMyQuestionlist().get(index)).getId()+ "";
		}else if(getmCurrentType()==4){//老师已回答的问题列表
			topid=(getmDoctorAnswerlist().get(index)).getId()+ "";

		}else if( getmCurrentType() == 5 ){//老师未回答的问题
			topid=(getmDoctorUnansweredlist().get(index)).getId()+ "";
		}
		return topid;
	}

	private void refreshRedPoint(String questionId){
		// No red point when the detail screen is on top and already shows the question that got
		// the comment.
		if (getTopActivity(mContext).equals(".activity.DetailQuestionActivity")) {
			String currentId=getCurrentItemQuestionid();
			if (currentId != null && currentId.equals(questionId)) {
				return;
			}
		}
		
		// Also none when the detail screen is on top but no row index is kept, since the shown
		// question cannot be told.
		if (getTopActivity(mContext).equals(".activity.DetailQuestionActivity")) {
			String currentId = getCurrentItemQuestionid();
			if (currentId != null && currentId.equals("")) {
				return;
			}
		}
		
		// Only non-doctor accounts get red points. The question is marked, the badge updated, and
		// the current tab reloaded.
		if (!MyApp.sUserInfo.isDoctor()) {
			QuestionNewCommentManager.getInstance().addQuestion(questionId);
			QuestionNewCommentManager.getInstance().UpdataRedPoint();
			refreshContent();
		}
	}

	@Override
	public void onReceived(MessageManager.RecvMsgItem item) {
		int type = item.mType;
		String msg = item.mMessage;
		// Only messages of type 15 are handled. The id is the text before the first comma, so
		// "123,abc" gives "123". It is posted to mhaHandler so that refreshRedPoint runs on the
		// page's thread.
		if (type == 15) {//问题消息
			String id = msg.split(",")[0];
			Message tmpMsg = new Message();
			tmpMsg.obj = id;
			tmpMsg.what = REFRESH_RED_POINT;
			mhaHandler.sendMessage(tmpMsg);
		}
	}

	@Override
	public void onMessageClear(String id) {
		
	}

	/**
	 * Static, so the value is shared by every instance and by the screens that call these methods.
	 */
	public static void setMasterAnsewerFlag(boolean master){
		isTeacherHuang=master;
	}

	public static boolean getMasterAnsewerFlag(){
		return isTeacherHuang;
	}

}
