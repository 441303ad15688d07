/*
 * Shows the user's study progress for the deck currently in use, and opens the study, review, plan
 * and login screens from its buttons. Becoming visible or resuming starts a background card sync
 * on a single-thread executor, then getData reads deck and card counts from DeckDao and CardsDao
 * into the fields, and refreshStudyUI draws those fields. A receiver registered in onCreate and
 * unregistered in onDestroy reacts to sync, config and server-time broadcasts by hiding the
 * loading dialog, showing the failure dialog or reloading. Results from the study screen adjust
 * the counters in place, and the "next group" path raises today's quota, saves it locally and
 * uploads the deck config.
 */
package com.syrodex.acupoint.study.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.syrodex.acupoint.AcupointApp;
import com.syrodex.acupoint.R;
import com.syrodex.acupoint.service.NoteService;
import com.syrodex.acupoint.study.Activity.LearntAcupointActivity;
import com.syrodex.acupoint.study.Activity.ModifyStudyPlanActivity;
import com.syrodex.acupoint.study.Activity.ReviewActivity;
import com.syrodex.acupoint.study.Activity.StartLrnActivity;
import com.syrodex.acupoint.study.Activity.StudyListActivity;
import com.syrodex.acupoint.study.DataBase.CardsDao;
import com.syrodex.acupoint.study.DataBase.DeckDao;
import com.syrodex.acupoint.study.StudyService.CardDualSyncEngine;
import com.syrodex.acupoint.study.StudyService.StudyService;
import com.syrodex.acupoint.study.View.MagicProgressCircle;
import com.syrodex.acupoint.study.beans.Anki;
import com.syrodex.acupoint.study.beans.Deck;
import com.syrodex.acupoint.study.beans.DeckConfiguration;
import com.syrodex.acupoint.study.beans.UserAchieve;
import com.syrodex.acupoint.util.NoDoubleClickUtils;
import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.activity.LoginActivity;
import com.welnenix.yangsheng.dialog.MyAlertDialog;
import com.welnenix.yangsheng.model.RestResponse;
import com.welnenix.yangsheng.service.RetrofitManager;
import com.welnenix.yangsheng.service.WebService;
import com.welnenix.yangsheng.util.ConfigUtil;
import com.welnenix.yangsheng.util.DateUtils;
import com.welnenix.yangsheng.util.GlideManager;
import com.welnenix.yangsheng.util.Log;
import com.welnenix.yangsheng.util.ToastUtil;
import com.welnenix.yangsheng.util.UMengUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.net.UnknownHostException;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StudyFragment extends Fragment implements View.OnClickListener {
	/**
	 * Request code passed to startActivityForResult for StartLrnActivity and compared in
	 * onActivityResult, so both places must see the same value.
	 */
	public static int STUDY_REQUEST_CODE;

	/**
	 * Created lazily by showProgressDialog and reused afterwards, so at most one loading dialog
	 * exists per fragment.
	 */
	private ProgressDialog mLoadDataDialog = null;
	/** 卡牌的数量 */
	private int mDeckCardsNum = 0;
	/** 已学数量 */
	private int mLearnedCardsNum = 0;
	/** 新卡数量 */
	private int mNewCardsNum = 0;
	/** 今天要学习的卡牌 */
	private int mTodayStudyNum = 0;

	/** 今天已经学习的卡牌数量 */
	private int mTodayStudiedNum = 0;
	/** 学习频率 */
	private int mStudyFrequency = 20;
	/** 复习数量，有上限组够 */
	private int mTodayReviewNum = 0;
	/** 按学习频率正常学习，计划剩余天数 */
	private int mDeckLeftStudyDays = 0;
	/** 当前每天所学牌的总数目 */
	private int mMaxSize = 20;
	/** 当前牌组是否已经学完 */
	private boolean mCurDeckFinished = false;
	/** 标记该fragment是否可见 */
	private boolean mIsVisibleToUser = false;
	/** 记录今天是否学习过，true表示学习过 */
	private boolean mTodayStudied = false;

	/** 系统当前时间 */
	private Date mSystemTime = null;
	/** 开始学习和下一组的标记 */
	private boolean isStartLearn = true;

	/** 牌组的ID */
	private int mDeckID = 0;
	/** 学习计划的名称 */
	private String mDeckName = "";

	/** UI控件定义 */
	private MagicProgressCircle mProgressCircle;
	private CircleImageView mCircleImageView;
	private TextView mStudyPrecent;
	private TextView mStudyUserName;
	private TextView mstudyUserSignature;
	private TextView mLearntAcupointTV;
	private TextView mTvStudySchedule;
	private Button mImageStudy;
	private Button mImageReview;

	/** 牌组数据库操作对象 */
	private DeckDao deckDao = null;
	/** 方法线程池 */
	private ExecutorService executorService = null;
	/** 同步卡牌进度的方法 */
	private SyncCardsDataRunnable syncCardsDataRunnable = null;

	/**
	 * The visibility flag is stored first because processDataLoading and showFailuredMyAlertDialog
	 * both check it. Data is reloaded only while mDeckCardsNum is 0, which happens on first
	 * display or after clearRAMStudyData. Later loads go through onResume or the broadcast
	 * handling.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		this.mIsVisibleToUser = isVisibleToUser;
		if (isVisibleToUser) {
			processDataLoading();
			executionSync();
			// The context check covers calls made before the fragment is attached, when the DAOs
			// could not be built.
			if (mDeckCardsNum == 0 && getContext() != null)
				getData();
			refreshStudyUI();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Registered here and unregistered in onDestroy, so broadcasts are handled for the
		// fragment's whole lifetime, not only while it is visible.
		initRegisterReceiver();

		// The server time is fetched off the main thread, and the greeting is shown later through
		// the systemTime broadcast.
		getSystemCurrentTime();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_study_new, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mProgressCircle = view.findViewById(R.id.progress_circle);
		mProgressCircle.setViewClickListener(new MagicProgressCircle.ViewClickListener() {
			@Override
			public void onViewClickListener(View v) {
				// Same gate as onClick: a double-click guard, a network check, then login. The
				// plan screen opens only once study data and config are complete.
				if (!NoDoubleClickUtils.isDoubleClick()) {
					if (!MyApp.isNetworkConnected()) {
						ToastUtil.showMessage(getContext(), R.string.has_no_network, Toast.LENGTH_SHORT);
						return;
					}
					if (MyApp.isLoginOK()) {
						if (ConfigUtil.getStudyDataAndConfigCompleted(getContext())) {
							showStudyPlan();
						} else {
							showFailuredMyAlertDialog();
						}
					} else {
						doLogin();
					}

				}
			}

			@Override
			public void goToLogin() {
				if (!MyApp.isNetworkConnected()) {
					ToastUtil.showMessage(getContext(), R.string.has_no_network, Toast.LENGTH_SHORT);
					return;
				}
				doLogin();
			}
		});

		mCircleImageView = view.findViewById(R.id.study_user_avator);
		mStudyPrecent = view.findViewById(R.id.study_prcent);
		mStudyUserName = view.findViewById(R.id.study_user_name);
		mstudyUserSignature = view.findViewById(R.id.study_user_signature);
		mLearntAcupointTV = view.findViewById(R.id.learnt_acupoint_tips_tv);
		mTvStudySchedule = view.findViewById(R.id.tv_study_schedule);
		mImageStudy = view.findViewById(R.id.study_start);
		mImageReview = view.findViewById(R.id.study_review);

		mImageStudy.setOnClickListener(this);
		mImageReview.setOnClickListener(this);
		mLearntAcupointTV.setOnClickListener(this);

		// 刷新UI
		refreshStudyUI();
	}

	/** 界面的生命周期 */
	@Override
	public void onResume() {
		super.onResume();

		// The update flag is cleared before reloading, so later resumes skip the sync and reload
		// until something sets the flag again.
		processDataLoading();
		if (ConfigUtil.getUpdateStudyFragment(getContext())) {
			ConfigUtil.setUpdateStudyFragment(getContext(), false);
			executionSync();
			updateViewData();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Example: a 100-card deck with 60 new cards and learned_num 5 becomes 55 new and 45
		// learned. today's studied count also grows by 5 without another database read.
		if (Activity.RESULT_OK == resultCode && requestCode == STUDY_REQUEST_CODE) {
			mTodayStudied = true;
			int studyNum = data.getIntExtra("study_num", 0);
			int review_num = data.getIntExtra("review_num", 0);
			int learned_num = data.getIntExtra("learned_num", 0);
			mNewCardsNum -= learned_num;
			mLearnedCardsNum = mDeckCardsNum - mNewCardsNum;

			mTodayStudyNum = studyNum;
			mTodayReviewNum = review_num;
			mTodayStudiedNum += learned_num;

			// Once every card is learned, the left days are set to 0, which processStartLearn and
			// showStudyPlan read as the end of the plan.
			if (mLearnedCardsNum > 0 && mLearnedCardsNum == mDeckCardsNum) {
				mDeckLeftStudyDays = 0;
			}

			refreshStudyUI();
		}
	}

	@Override
	public void onPause() {
		// Hides the loading dialog when the fragment leaves the foreground. processDataLoading
		// shows it again on resume if the sync is still unfinished.
		dimissProgressDialog();
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mSyncFinishedReceiver != null) {
			getContext().unregisterReceiver(mSyncFinishedReceiver);
		}

		if (syncCardsDataRunnable != null) {
			syncCardsDataRunnable = null;
		}
		// shutdown lets a sync that is already queued finish but refuses new ones. The field is
		// nulled so executionSync builds a fresh executor if it is called again.
		if (executorService != null) {
			if (!executorService.isShutdown()) {
				executorService.shutdown();
			}
			executorService = null;
		}
	}

	/*------------------------------
	 *    公共方法    *
	 * -----------------------------*/

	/** 启动同步卡牌数据 */
	private void executionSync() {
		// A single thread runs syncs one at a time in submission order. The same runnable instance
		// is queued on every call.
		if (executorService == null) {
			executorService = Executors.newSingleThreadExecutor();
		}
		if (syncCardsDataRunnable == null) {
			syncCardsDataRunnable = new SyncCardsDataRunnable();
		}
		executorService.execute(syncCardsDataRunnable);
	}

	/**
	 * 更新系统中的显示数据
	 */
	private void updateViewData() {
		// 获取显示数据，并刷新UI
		getData();
		refreshStudyUI();
		// 获取用户的学习天数，学习次数等
		getUserStudyAchieve();
		boolean isUpdateTime = false;
		// Compares the saved timestamp with Anki's current-day timestamp. A mismatch means this is
		// the first update since the day changed, and the new value is saved so later calls that
		// day see a match.
		if (ConfigUtil.getStudyFragmentTimestamp(getContext()) != Anki.getInstance().getCurDateTimestamp()) {
			isUpdateTime = true;
		}

		if (isUpdateTime) {
			ConfigUtil.setStudyFragmentTimestamp(getContext(), Anki.getInstance().getCurDateTimestamp());
		}
		if (mTodayReviewNum > 0 && isUpdateTime) {
			// 更新特殊牌组的复习卡牌数据
			doSpecialReviewUpdate(mDeckID);
		}
	}

	/** 刷新学习的显示的数据 */
	private void getData() {
		// 获取当前选择中的牌组
		if (MyApp.isLoginOK() && ConfigUtil.getStudyDataAndConfigCompleted(getContext())) {

			if (deckDao == null) {
				deckDao = new DeckDao(getContext());
			}
			// Index 0 is used as the deck ID, 3 as the study frequency, 4 as a stored daily size
			// and 5 as a time in seconds (multiplied by 1000 for isToday).
			int[] deckConfig = deckDao.getUsingDeckConfig();
			// Name and quota are recomputed only when the deck or frequency changes. Otherwise
			// mMaxSize keeps its in-memory value, including increases made by the "next group"
			// path.
			if (mDeckID != deckConfig[0] || mStudyFrequency != deckConfig[3]) {
				mDeckID = deckConfig[0];
				mStudyFrequency = deckConfig[3];
				mDeckName = getDeckTitleString(deckDao, mDeckID);
				// Example: with frequency 20 and a stored size of 40 written today, the quota is
				// 40. If the size was written yesterday, the quota drops back to 20, so extra
				// groups last one day.
				if (DateUtils.isToday(deckConfig[5] * 1000L)) {
					mMaxSize = deckConfig[4];
				} else {
					mMaxSize = mStudyFrequency;
				}
			}

			// 刷新当日复习的原始数据
			initOriginalReviewInfo();
			// 获取不同的数据
			CardsDao cardsDao = new CardsDao(getContext());
			mDeckCardsNum = cardsDao.getCardsNumByDeckId(mDeckID);
			mNewCardsNum = cardsDao.getNeedStudyCardsNumInDeck(mDeckID);
			mLearnedCardsNum = mDeckCardsNum - mNewCardsNum;
			mTodayStudiedNum = cardsDao.getTodayStudiedCardsNum(mDeckID);
			// Example: quota 20 with 8 studied today leaves 12. If only 5 new cards remain, the
			// value is capped to 5.
			mTodayStudyNum = mMaxSize - mTodayStudiedNum;
			if (mTodayStudyNum > mNewCardsNum) {
				mTodayStudyNum = mNewCardsNum;
			}
			if (mLearnedCardsNum > 0 && mLearnedCardsNum == mDeckCardsNum) {
				mDeckLeftStudyDays = 0;
			} else {
				mDeckLeftStudyDays = DeckConfiguration.getDeckLeftDay(mNewCardsNum, mStudyFrequency);
			}
			// 如果卡牌数目为0
			if (mDeckCardsNum == 0) {
				mDeckLeftStudyDays = 0;
			}

			// 限制今天复习数量的范围
			if (mTodayReviewNum > 20) {
				mTodayReviewNum = 20;
			} else if (mTodayReviewNum < 0) {
				mTodayReviewNum = 0;
			}
		} else {
			clearRAMStudyData();
		}
	}

	/** 清空界面显示数据的数据 */
	private void clearRAMStudyData() {
		mDeckCardsNum = 0;
		mNewCardsNum = 0;
		mLearnedCardsNum = 0;
		mTodayStudiedNum = 0;
		mTodayStudyNum = 0;
		mTodayReviewNum = 0;
		mDeckLeftStudyDays = 0;
	}

	/** 更新界面UI显示 */
	private void refreshStudyUI() {
		try {
			// Views are bound in onViewCreated, so calls made earlier (for example from
			// setUserVisibleHint) return without drawing. Any exception below is logged instead of
			// thrown to the lifecycle caller.
			if (mCircleImageView == null || mStudyUserName == null) {
				return;
			}
			if (MyApp.isLoginOK()) {
				// A cached head-icon drawable is preferred. Otherwise the URL is loaded with the
				// default head image as placeholder and error image.
				if (MyApp.getUserInfo().getHeadIcon() != null) {
					mCircleImageView.setImageDrawable(MyApp.getUserInfo().getHeadIcon());
				} else {
					GlideManager.loader(getContext(), MyApp.getUserInfo().getHeadIconUrl(), R.drawable.icon_login_default_head,
							R.drawable.icon_login_default_head, mCircleImageView);
				}

				mStudyUserName.setText(MyApp.getUserInfo().getNickname());

				mStudyPrecent.setText(String.format(getString(R.string.study_total_precent_text), mLearnedCardsNum, mDeckCardsNum));
				mProgressCircle.setStudyPlanName(mDeckName);
				mProgressCircle.setLeftDays(mDeckLeftStudyDays);

				// Learned fraction for the animated circle, guarded against an empty deck.
				// Example: 45 of 100 gives 0.45.
				setProgressPercent(mDeckCardsNum > 0 ? mLearnedCardsNum / (float) mDeckCardsNum : 0f);

				mImageStudy.setEnabled(true);
				// 根据今日剩余学习卡牌数量，修改显示
				if (mMaxSize > mTodayStudiedNum) {
					isStartLearn = true;
					mImageStudy.setText(R.string.begin_study_text);
				} else if (mMaxSize == mTodayStudiedNum) {
					isStartLearn = false;
					mImageStudy.setText(R.string.start_next_one_text);
				} else {
					isStartLearn = false;
					mImageStudy.setText(R.string.start_next_one_text);
				}

				if (mTodayStudyNum > 0) {
					String scheduleText = String.format(getString(R.string.study_today_schedule), mTodayStudyNum, mTodayReviewNum, mMaxSize);
					mTvStudySchedule.setText(scheduleText);
				} else {
					// No cards left for today: an unfinished deck shows the "quota done" text. A
					// finished or empty deck shows "all finished" and disables the button, unless
					// data is incomplete, so a click can still reach the failure dialog.
					if (mDeckCardsNum > 0 && (mLearnedCardsNum < mDeckCardsNum)) {
						mTvStudySchedule
								.setText(String.format(getString(R.string.study_today_finished_schedule), mMaxSize));
					} else {
						mTvStudySchedule.setText(R.string.finished_all_the_study_text);
						mImageStudy.setText(R.string.begin_study_text);
						if (!ConfigUtil.getStudyDataAndConfigCompleted(getContext())) {
							mImageStudy.setEnabled(true);
						} else {
							mImageStudy.setEnabled(false);
						}
					}
				}
			} else {
				mCircleImageView.setImageResource(R.drawable.icon_login_default_head);
				mStudyUserName.setText(getContext().getString(R.string.please_login_text));
				mTvStudySchedule.setText(getString(R.string.not_add_study_plan_tips_text));
				mProgressCircle.setLeftDays(0);
				mProgressCircle.setSmoothPercent(0.0f);
				mStudyPrecent.setText(String.format(getString(R.string.study_total_precent_text), 0, 0));
			}
		} catch (Exception e) {
			Log.e("refresh study ui：" + e.getMessage(), e);
		}
	}

	/**
	 * Builds the deck name (empty if null) followed by the localized level 1 to 3 in full-width
	 * brackets. Any other level gives the name alone.
	 */
	private String getDeckTitleString(DeckDao decksDao, int deckId) {
		StringBuilder str = new StringBuilder();
		String deckName = decksDao.getDeckNameByID(deckId);
		str.append(deckName != null ? deckName : "");
		int level = decksDao.getDeckLevelByID(deckId);
		int levelId = 0;
		switch (level) {
		case 1:
			levelId = R.string.study_plan_level_primary;
			break;

		case 2:
			levelId = R.string.study_plan_level_middle;
			break;

		case 3:
			levelId = R.string.study_plan_level_advanced;
			break;

		default:
			break;
		}
		if (levelId != 0) {
			str.append("（");
			str.append(getString(levelId));
			str.append("）");
		}
		return str.toString();
	}

	/**
	 * 在后台线程中更新特殊牌组的复习卡牌数据
	 */
	private void doSpecialReviewUpdate(final int deckID) {
		// Runs on a plain thread because the service works on the database. The deck ID is passed
		// as a final copy, so later changes to mDeckID do not affect it.
		new Thread() {
			@Override
			public void run() {
				StudyService studyService = new StudyService(getContext());
				studyService.updateSpecialReviewData(deckID);
			}
		}.start();
	}

	@Override
	public void onClick(View view) {

		// Every button passes the double-click, network, login and data-complete checks before
		// dispatch. Failing any one shows a toast, the login screen or the failure dialog instead.
		if (!NoDoubleClickUtils.isDoubleClick()) {
			if (!MyApp.isNetworkConnected()) {
				ToastUtil.showMessage(getContext(), R.string.has_no_network, Toast.LENGTH_SHORT);
				return;
			}

			if (!MyApp.isLoginOK()) {
				doLogin();
				return;
			}
			if (!ConfigUtil.getStudyDataAndConfigCompleted(getContext())) {
				showFailuredMyAlertDialog();
				return;
			}

			switch (view.getId()) {
			case R.id.study_start:
				// 开始学习
				processStartLearn();
				break;

			case R.id.list_btn:
				// 列表点击事件
				Intent intent2 = new Intent();
				intent2.setClass(getActivity(), StudyListActivity.class);
				intent2.putExtra("left_study_days", mDeckLeftStudyDays);
				intent2.putExtra("study_finished", mCurDeckFinished);
				startActivity(intent2);
				break;

			case R.id.study_review:
				// 复习点击事件
				Intent intent3 = new Intent();
				intent3.setClass(getActivity(), ReviewActivity.class);
				startActivity(intent3);
				break;

			case R.id.learnt_acupoint_tips_tv:
				// With no learned cards, a toast is shown instead of opening an empty list.
				if (mLearnedCardsNum == 0) {
					ToastUtil.showMessage(getContext(), getString(R.string.has_no_learned_acupoint_tips_text));
				} else {
					startActivity(new Intent(getContext(), LearntAcupointActivity.class));
				}
				break;

			default:
				break;
			}
		}
	}

	/** 1. 进入开始学习界面；2.开始下一组 */
	private void processStartLearn() {
		// isStartLearn, set by refreshStudyUI, chooses between opening a study session and adding
		// another group of cards to today's quota.
		if (ConfigUtil.getStudyDataAndConfigCompleted(getContext())) {
			UMengUtils.studyBeginResult();
			if (isStartLearn) {

				int leftDays = mDeckLeftStudyDays;
				// Zero left days while cards are still due today means the plan's days are used
				// up, so the session is refused.
				if (leftDays == 0 && mTodayStudyNum > 0) {
					ToastUtil.showMessage(getContext(), R.string.text_study_days_end);
					return;
				}
				// An empty deck gets a different message depending on whether the deck in use is
				// the user's private deck.
				if (mDeckCardsNum == 0) {
					DeckDao deckDao = new DeckDao(getContext());
					boolean isPersonalDeck = (deckDao.getUsingDeckID() == deckDao.getPrivateDeckID());
					int msgTextId = isPersonalDeck ? R.string.text_personal_deck_no_data : R.string.text_common_deck_no_data;
					ToastUtil.showMessage(getContext(), msgTextId, Toast.LENGTH_SHORT);
					return;
				}

				Intent intent = new Intent();
				intent.setClass(getActivity(), StartLrnActivity.class);
				intent.putExtra("review_num", mTodayReviewNum);
				intent.putExtra("study_num", mTodayStudyNum);
				intent.putExtra("studied", mTodayStudied);
				// This branch is reached with 0 left days only when nothing is due today and the
				// deck has cards. The extra tells the study screen not to count the day.
				if (leftDays == 0) {
					// 如果所有卡牌都学完了，则不记录学习天数
					intent.putExtra("record_deck_study_days", false);
				}
				startActivityForResult(intent, STUDY_REQUEST_CODE);
			} else {
				// Next-group path: the quota grows by one frequency (e.g. 20 to 40).
				// updateViewData then recomputes today's remaining cards from the new quota,
				// because getData keeps mMaxSize while the deck is unchanged. The quota is then
				// saved and uploaded, and the upload callback hides the dialog.
				showProgressDialog();
				// 添加下一组
				isStartLearn = true;
				mImageStudy.setText(R.string.begin_study_text);
				mMaxSize += mStudyFrequency;
				// 刷新首页显示的数据
				updateViewData();
				// 更新牌组属性值
				saveDeck(mDeckID, mMaxSize);
				// 更新牌组的配置
				boolean isPrivateDeck = deckDao.getDeckNameByID(mDeckID).equals(getString(R.string.text_my_deck_name));
				uploadStudyDeckConfig(isPrivateDeck, mDeckID);
			}
		} else {
			showFailuredMyAlertDialog();
		}
	}

	/** 更新牌组的信息到数据库 */
	private void saveDeck(int deckID, int maxSize) {
		// Lazily creates the shared DAO so saving works even if getData has not run yet.
		if (deckDao == null) {
			deckDao = new DeckDao(getContext());
		}
		Deck deck = deckDao.getDeckByID(deckID);
		if (deck != null) {
			// A quota of 0 falls back to the deck's strength-day value. The modification time is
			// stored in whole seconds.
			deck.setMaxSize(maxSize == 0 ? deck.getStrengthDay() : maxSize);
			deck.setModTime((int) (System.currentTimeMillis() / 1000));
			deckDao.updateDeckInfo(deck);
		}
	}

	private void doLogin() {
		Intent intent = new Intent(getActivity(), LoginActivity.class);
		// NEW_TASK flag is set on the login intent.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	/**
	 * 显示学习计划页面
	 */
	private void showStudyPlan() {

		Intent intent = new Intent();
		intent.setClass(getActivity(), ModifyStudyPlanActivity.class);
		// Tells the plan screen to edit the plan in use when the deck is not flagged finished but
		// its left days have reached 0.
		boolean updateCurrent = !mCurDeckFinished && mDeckLeftStudyDays == 0;
		intent.putExtra("update_using_plan", updateCurrent);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	private void processDataLoading() {
		// The loading dialog is shown only while the sync-finished flag is false and the fragment
		// is attached and visible. It is later hidden by the push-finished broadcast or onPause.
		if (getContext() != null && !ConfigUtil.getStudyDataSyncFinished(getContext()) && mIsVisibleToUser) {
			showProgressDialog();
		}
	}

	/** 获取用户学习成绩，包括：学习天数，学习次数 */
	private void getUserStudyAchieve() {
		// Asynchronous: on a response whose error code is 0 with data, study days and card study
		// times are written to ConfigUtil. A failure is only logged.
		if (ConfigUtil.getStudyDays(getContext()) >= 0 && MyApp.isLoginOK()) {
			NoteService noteService = RetrofitManager.getRetrofit().create(NoteService.class);
			Call<RestResponse<UserAchieve>> call = noteService.getUserAchievement();
			call.enqueue(new Callback<RestResponse<UserAchieve>>() {
				@Override
				public void onResponse(Call<RestResponse<UserAchieve>> call, Response<RestResponse<UserAchieve>> response) {
					if (response.body() != null && response.body().getError() == 0) {
						try {
							UserAchieve userAchieve = response.body().getData();
							if (userAchieve == null)
								return;
							ConfigUtil.setStudyDays(getContext(), userAchieve.getStudy_days());
							ConfigUtil.setCardStudyTimes(getContext(), userAchieve.getStudy_times());
						} catch (Exception e) {
							Log.e("get user study achieve failure:" + e.getMessage());
						}
					}
				}

				@Override
				public void onFailure(Call<RestResponse<UserAchieve>> call, Throwable t) {
					Log.e("get user achieve failed!");
				}
			});
		}
	}

	/**
	 * Created lazily in initRegisterReceiver and used only for that registration.
	 */
	private IntentFilter filter = null;
	/**
	 * Runs on the main thread, which is why background work reports through broadcasts. "sync ok"
	 * only marks data complete and leaves the dialog for "push finished" to hide. Config success
	 * reloads and hides the dialog. Any failure hides it and offers retry.
	 */
	private BroadcastReceiver mSyncFinishedReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("welnenix.action.study_data_sync_ok".equals(action)) {
				ConfigUtil.setStudyDataAndConfigCompleted(getContext(), true);
			} else if ("welnenix.action.study_data_sync_failure".equals(action)) {
				dimissProgressDialog();
				showFailuredMyAlertDialog();
			} else if ("welnenix.action.study_systemTime_sync_ok".equals(action)) {
				// 请求系统当前时间事件回调
				showSystemTimeUI(mSystemTime);
			} else if ("welnenix.action.study_update_config_ok".equals(action)) {
				// 更新配置信息成功事件回调
				updateViewData();
				dimissProgressDialog();
			} else if ("welnenix.action.study_update_config_failure".equals(action)) {
				// 更新配置信息失败事件回调
				dimissProgressDialog();
				showFailuredMyAlertDialog();
			} else if ("welnenix.action.study_push_card_finished".equals(action)) {
				// 上传卡牌学习进度成功
				boolean complete = ConfigUtil.getStudyDataSyncFinished(getContext());
				if (complete) {
					// 数据同步已完成时，隐藏loading框
					dimissProgressDialog();
				}
			}
		}
	};

	private void initRegisterReceiver() {
		// Registration errors are logged so fragment creation continues. The receiver then simply
		// gets no broadcasts.
		try {
			if (filter == null) {
				filter = new IntentFilter();
			}
			filter.addAction("welnenix.action.study_data_sync_ok");
			filter.addAction("welnenix.action.study_data_sync_failure");
			filter.addAction("welnenix.action.study_systemTime_sync_ok");
			filter.addAction("welnenix.action.study_update_config_ok");
			filter.addAction("welnenix.action.study_update_config_failure");
			filter.addAction("welnenix.action.study_push_card_finished");
			getContext().registerReceiver(mSyncFinishedReceiver, filter);
		} catch (Exception e) {
			Log.e("initRegisterReceiver failed!：" + e.getMessage(), e);
		}
	}

	/** 获取系统当前的时间信息 */
	private void getSystemCurrentTime() {
		// Network access runs off the main thread. The parsed Date is stored in mSystemTime, and a
		// broadcast hands display to the receiver on the main thread. Empty responses, unknown
		// hosts and parse errors leave the greeting unchanged.
		new Thread() {
			@Override
			public void run() {
				try {
					/** 1，获取系统的时间 */
					String curSystemTime = WebService.getSystemCurrentTime();
					if (!TextUtils.isEmpty(curSystemTime)) {
						mSystemTime = DateUtils.str2date(curSystemTime);
						if (getContext() != null) {
							Intent intent = new Intent("welnenix.action.study_systemTime_sync_ok");
							getContext().sendBroadcast(intent);
						}
					}
				} catch (UnknownHostException e) {
					e.printStackTrace();
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * A null date is ignored. Calendar months are zero-based, hence the +1. Hours are 0 to 23, so
	 * 13:00 gets the afternoon greeting and 12:30 still gets the morning one.
	 */
	private void showSystemTimeUI(Date date) {
		if (date != null) {
			Calendar c = Calendar.getInstance();
			c.setTime(date);
			int month = c.get(Calendar.MONTH) + 1;
			int day = c.get(Calendar.DAY_OF_MONTH);
			if (date.getHours() > 12) {
				mstudyUserSignature.setText(
						getString(R.string.study_hello_pm_text) + month + getString(R.string.month_text) + day + getString(R.string.day_text));
			} else {
				mstudyUserSignature.setText(
						getString(R.string.study_hello_am_text) + month + getString(R.string.month_text) + day + getString(R.string.day_text));
			}
		}
	}

	/**
	 * 设置进度条的百分比
	 */
	private void setProgressPercent(float percent) {
		// ObjectAnimator sets the "percent" property by reflection, animating from 0 to the target
		// over 600 ms with acceleration. It runs only for a logged-in user with a bound circle.
		if (mProgressCircle != null && MyApp.isLoginOK()) {
			/**
			 * 属性动画
			 */
			AnimatorSet animatorSet = new AnimatorSet();
			ObjectAnimator progressBarAnim = ObjectAnimator.ofFloat(mProgressCircle, "percent", 0, percent);
			animatorSet.playTogether(progressBarAnim);
			animatorSet.setDuration(600);
			animatorSet.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animator) {
				}

				@Override
				public void onAnimationRepeat(Animator animator) {

				}

				@Override
				public void onAnimationEnd(Animator animator) {

				}

				@Override
				public void onAnimationCancel(Animator animator) {
				}
			});
			animatorSet.setInterpolator(new AccelerateInterpolator());
			animatorSet.start();
		}
	}

	/**
	 * 发送牌组的配置数据到服务器
	 */
	public void uploadStudyDeckConfig(final boolean isPrivateDeck, int deckID) {
		// Reads the deck through its own DAO, serializes it and posts it to the personal or common
		// endpoint. Success and failure both only hide the loading dialog.
		DeckDao deckDao = new DeckDao(getContext());
		Deck deck = deckDao.getDeckByID(deckID);
		if (deck != null) {
			NoteService noteService = RetrofitManager.getRetrofit().create(NoteService.class);
			Call<String> call;
			String jsonStr = toConfigJson(isPrivateDeck, deck);
			RequestBody deckConfigBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
			if (isPrivateDeck) {
				call = noteService.updatePersonalStudyConfig(deckConfigBody);
			} else {
				call = noteService.updateCommonStudyConfig(deckConfigBody);
			}
			call.enqueue(new Callback<String>() {
				@Override
				public void onResponse(Call<String> call, Response<String> response) {
					dimissProgressDialog();
				}

				@Override
				public void onFailure(Call<String> call, Throwable t) {
					dimissProgressDialog();
				}
			});
		}
	}

	/**
	 * 学习牌组配置修改转换为Json串
	 * 
	 * @param isPrivateCard
	 *            私有的牌组还是公共的牌组
	 * @param deck
	 *            牌组
	 */
	private String toConfigJson(boolean isPrivateCard, Deck deck) {
		// Every value is sent as a string. The ID key is "id" for a private deck and "deck_id" for
		// a common one. A null deck yields an empty JSON object.
		JSONObject deckJsonObj = new JSONObject();
		if (deck != null) {
			try {
				if (isPrivateCard) {
					deckJsonObj.put("id", String.valueOf(deck.getId()));
				} else {
					deckJsonObj.put("deck_id", String.valueOf(deck.getId()));
				}
				deckJsonObj.put("mod", String.valueOf(deck.getMod()));
				deckJsonObj.put("status", String.valueOf(deck.getStatus()));
				deckJsonObj.put("strength", String.valueOf(deck.getStrength()));
				deckJsonObj.put("strength_day", String.valueOf(deck.getStrengthDay()));
				deckJsonObj.put("mod_time", String.valueOf(deck.getModTime()));
				deckJsonObj.put("max_size", String.valueOf(deck.getMaxSize()));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return deckJsonObj.toString();
	}

	/**
	 * 初始化当日复习的原始数值
	 */
	private void initOriginalReviewInfo() {
		// Caps today's reviews at 20 while counting down as they are done, using the original due
		// count saved when it first exceeded 20. Example: saved 35, now 30 due, so 5 done and 20-5
		// gives 15. If 25 or more are done, the result is 0.
		int todayReviewCardsNum = new CardsDao(getContext()).getTodayReviewCardsNum(mDeckID);
		int[] todayOriginalReviewInfo = ConfigUtil.getToadyOriginalReviewInfo(getContext(), mDeckID);
		if (todayOriginalReviewInfo != null && todayOriginalReviewInfo.length > 0) {
			int curDateTimestamp = Anki.getInstance().getCurDateTimestamp();
			// A saved time later than the current-day timestamp means the record is from today.
			// Older or missing records are ignored, and the current due count is used and re-saved
			// if above 20.
			if (todayOriginalReviewInfo[1] > curDateTimestamp) {
				int originalTotalNum = todayOriginalReviewInfo[0];
				if (originalTotalNum > todayReviewCardsNum) {
					int medVal = originalTotalNum - todayReviewCardsNum;
					if (medVal > 0 && medVal <= 20) {
						mTodayReviewNum = 20 - medVal;
					} else {
						mTodayReviewNum = 0;
					}
				} else {
					if (todayReviewCardsNum > 20) {
						saveOriginalReviewInfo(todayReviewCardsNum);
						mTodayReviewNum = 20;
					} else {
						mTodayReviewNum = todayReviewCardsNum;
					}
				}
			} else {
				if (todayReviewCardsNum > 20) {
					saveOriginalReviewInfo(todayReviewCardsNum);
					mTodayReviewNum = 20;
				} else {
					mTodayReviewNum = todayReviewCardsNum;
				}
			}
		} else {
			if (todayReviewCardsNum > 20) {
				saveOriginalReviewInfo(todayReviewCardsNum);
				mTodayReviewNum = 20;
			} else {
				mTodayReviewNum = todayReviewCardsNum;
			}
		}
	}

	/*------------------------------
	 *    自定义类和方法    *
	 * -----------------------------*/
	/**
	 * 同步卡牌数据的方法
	 */
	private class SyncCardsDataRunnable implements Runnable {
		@Override
		public void run() {
			new CardDualSyncEngine(AcupointApp.getInstance()).sync();
		}
	}

	private void showFailuredMyAlertDialog() {
		// Offline users get a toast and logged-out users get nothing. The dialog is built either
		// way but shown only while the fragment is visible.
		if (!MyApp.isNetworkConnected()) {
			ToastUtil.showMessage(getContext(), R.string.has_no_network, Toast.LENGTH_SHORT);
			return;
		}
		if (!MyApp.isLoginOK())
			return;
		final MyAlertDialog dialog = new MyAlertDialog(getContext()).builder();
		dialog.setTitle(getString(R.string.init_study_failured_dialog_title));
		dialog.setMsg(getString(R.string.init_study_failured_dialog_msg));
		dialog.setNegativeButton(getString(R.string.init_study_failured_dialog_negative), new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Declining marks study data incomplete and zeroes the counters, so the UI falls
				// back to its empty state and the buttons lead back to this dialog.
				ConfigUtil.setStudyDataAndConfigCompleted(getContext(), false);
				clearRAMStudyData();
				refreshStudyUI();
			}
		});
		dialog.setPositiveButton(getString(R.string.init_study_failured_dialog_positive), new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				reGetStudyData();
			}
		});
		if (mIsVisibleToUser) {
			dialog.show();
		}
	}

	/**
	 * 重新获取学习数据
	 */
	private void reGetStudyData() {
		showProgressDialog();
		clearRAMStudyData();
		new StudyService(getContext()).reInitStudyData();
	}

	/**
	 * 保存当日复习的原始数值
	 * 
	 * @param mTodayReviewNum
	 *            当日复习的原始数量
	 */
	private void saveOriginalReviewInfo(int mTodayReviewNum) {
		if (!(mTodayReviewNum > 20))
			return;

		int[] originalInfo = new int[2];
		int curDateTimestamp = (int) (System.currentTimeMillis() / 1000);
		originalInfo[0] = mTodayReviewNum;
		originalInfo[1] = curDateTimestamp;
		ConfigUtil.setToadyOriginalReviewInfo(getContext(), originalInfo, mDeckID);
	}

	/**
	 * 显示旋转等待的对话框
	 */
	private void showProgressDialog() {
		// Created once and not cancelable by the user. It is not shown twice, and failures such as
		// a missing window are logged, not thrown.
		try {
			if (mLoadDataDialog == null) {
				mLoadDataDialog = new ProgressDialog(getContext());
				mLoadDataDialog.setMessage(getString(R.string.data_loading_tips_text));
				mLoadDataDialog.setCancelable(false);
			}
			if (!mLoadDataDialog.isShowing()) {
				mLoadDataDialog.show();
			}
		} catch (Exception e) {
			Log.e("show progress dialog in studyfragment failured : " + e.getMessage());
		}
	}

	/**
	 * Safe to call when the dialog was never created or is already hidden. Failures are only
	 * logged.
	 */
	private void dimissProgressDialog() {
		try {
			if (mLoadDataDialog != null) {
				mLoadDataDialog.dismiss();
			}
		} catch (Exception e) {
			Log.e("dimiss progress dialog in studyfragment failured : " + e.getMessage());
		}
	}
}
