/*
 * Runs the course detail screen, which shows an embedded video player, an episode strip, an intro
 * page, a comment list and buttons to collect, like, share, buy or exchange the course. After the
 * pager is laid out, the presenter requests the details and the first comment page. Replies come
 * back to onSuccess or onFail, keyed by the BACK_TYPE_* tag, and fill the views, the fragments and
 * the episode strip. Picking an episode hands a decoded URL to AliPlayer, which draws into a
 * SurfaceView; gesture, cover, control and thumbnail overlays are stacked over it in
 * videoRelative. Player events update mPlayerState, mCurrentPosition and inSeek, and the play,
 * seek and screen-mode methods read those fields. The presenter pulls its request parameters
 * through the getter overrides, so fields such as mOperateStatus, mRequestType, mCommentPage and
 * mOrderId must be set before each request call.
 */
package com.syrodex.acupoint;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.Thumbnail;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.UrlSource;
import com.aliyun.thumbnail.ThumbnailBitmapInfo;
import com.aliyun.thumbnail.ThumbnailHelper;
import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syrodex.acupoint.adapter.StatusAdapter;
import com.syrodex.acupoint.adapter.StudyTcmDiscussListAdapter;
import com.syrodex.acupoint.adapter.TcmPageAdapter;
import com.syrodex.acupoint.bean.ExchangeBean;
import com.syrodex.acupoint.bean.StudyTcmDetailsCommentEntity;
import com.syrodex.acupoint.bean.StudyTcmDetailsEntity;
import com.syrodex.acupoint.constant.GlobalPlayerConfig;
import com.syrodex.acupoint.constant.JumpIntentExtraFinals;
import com.syrodex.acupoint.fragment.BrowserFragment;
import com.syrodex.acupoint.fragment.TcmCommentsFragment;
import com.syrodex.acupoint.guide.ScreenUtils;
import com.syrodex.acupoint.theme.Theme;
import com.syrodex.acupoint.util.ControlView;
import com.syrodex.acupoint.util.CourseExchangeHelperKt;
import com.syrodex.acupoint.util.DensityUtils;
import com.syrodex.acupoint.util.OrientationWatchDog;
import com.syrodex.acupoint.util.TimeFormater;
import com.syrodex.acupoint.view.AliyunScreenMode;
import com.syrodex.acupoint.view.CompatibilityPopupWindow;
import com.syrodex.acupoint.view.SelectPayWayDialog;
import com.syrodex.acupoint.view.SelectionSetHorizontalView;
import com.syrodex.acupoint.view.ShareDialog;
import com.syrodex.acupoint.view.gesture.GestureDialogManager;
import com.syrodex.acupoint.view.gesture.GestureView;
import com.syrodex.acupoint.view.interfaces.ViewAction;
import com.syrodex.acupoint.view.listnener.LockPortraitListener;
import com.syrodex.acupoint.view.listnener.OnAutoPlayListener;
import com.syrodex.acupoint.view.listnener.OnStoppedListener;
import com.syrodex.acupoint.view.quality.QualityView;
import com.syrodex.acupoint.view.thumbnail.ThumbnailView;
import com.welnenix.common.views.NestedViewPager;
import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.activity.LoginActivity;
import com.welnenix.yangsheng.bean.AliOrderBean;
import com.welnenix.yangsheng.bean.PagingEntity;
import com.welnenix.yangsheng.bean.PayResultBean;
import com.welnenix.yangsheng.bean.WXOrderBean;
import com.welnenix.yangsheng.mvp.controller.DiscoverStudyTcmController;
import com.welnenix.yangsheng.mvp.presenter.DiscoverStudyTcmPresenter;
import com.welnenix.yangsheng.util.ConfigUtil;
import com.welnenix.yangsheng.util.EncryptionUtils;
import com.thirdparty.payment.OnPayResultListener;
import com.thirdparty.payment.PayUtils;
import com.umeng.analytics.MobclickAgent;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;
import com.xiao.nicevideoplayer.connector.INiceVideoPlayerStateListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * StudyTcmDetailsActivity
 * <p>
 * 中医课堂详情页(包含：课程视频播放、观看次数、收藏/点赞、分享、简介...等功能)
 *
 */
public class StudyTcmDetailsActivity extends BaseAcupointActivity implements SelectionSetHorizontalView
        .OnSelectionSetItemClickListener, StudyTcmDiscussListAdapter.OnStudyTcmDiscussItemClickListener,
        View.OnClickListener, DiscoverStudyTcmController.IStudyTcmDetailsView, INiceVideoPlayerStateListener, OnPayResultListener {
    private static final String TAG = "StudyTcmDetailsActivity";
    /**
     * Request tags handed to the presenter and returned as requestTag in onSuccess and onFail,
     * where the switch dispatches on them; each value must stay distinct from the others.
     */
    private static final int BACK_TYPE_DETAILS = 0;        //加载中医课堂视频详情
    private static final int BACK_TYPE_COMMENT = 1;        //加载中医课堂视频评论
    private static final int BACK_TYPE_DETAILS_COLLECT = 2;//收藏中医课堂视频
    private static final int BACK_TYPE_DETAILS_LIKE = 3;   //点赞中医课堂视频
    private static final int BACK_TYPE_DETAILS_COMMENT_LIKE = 4;//点赞中医课堂视频评论
    private static final int BACK_TYPE_ORDER = 5;
    private static final int BACK_TYPE_INTRODUCE_DETAIL = 6;//视频介绍详情

    /**
     * One of these is stored in mRequestType and read back through getRequestForm, so the same
     * presenter collect request serves both the collect toggle and the like toggle.
     */
    private static final String REQUEST_PARAMETER_LIKE = "like";        //请求参数-点赞
    private static final String REQUEST_PARAMETER_COLLECT = "collect";   //请求参数-收藏

    /**
     * Compared with the subject's getFree(): STUDY_VIDEO_NOT_FREE shows the buy bar with the
     * price, and STUDY_VIDEO_FREE marks the episode strip as free.
     */
    private final int STUDY_VIDEO_FREE = 0;
    private final int STUDY_VIDEO_NOT_FREE = 1;

    private TabLayout mTabLayout;
    private NestedViewPager mViewPage;
    private TcmPageAdapter<Fragment> adapter;
    private BrowserFragment browserFragment;
    private TcmCommentsFragment commentsFragment;
    private CoordinatorLayout coordinatorLayout;

    private ImageView mIvCollect;
    private ImageView mIvLike;
    private ImageView mIvShared;

    private Group mGroupOperate;

    private TextView mTvAuthor;
    private TextView mTvLookNum;

    private Intent mJumpIntent;
    private String mSpecialId;
    private String mPrice; // 课程价格
    private TextView mTvTitle;
    private TextView mTvIntro;
    private String mPopupContent;

    private Gson mParseGson;
    private IntentFilter mIntentFilter;
    private SelectionSetHorizontalView mScrollVideoSet;

    private String mRequestType;
    private DiscoverStudyTcmPresenter mPresenter;
    private TextView mTvSelections;        //选集、集数
    private TextView mTvSelectionsNotice;        //选集、集数
    /**
     * 1 means add and 2 means cancel. It is set just before each collect, like or comment-like
     * request and read by the presenter through getOperateStatus.
     */
    private int mOperateStatus;      //取消和添加点赞与收藏的状态
    /**
     * 1-based comment page read through getCommentPage. It goes up by one before each load-more
     * request and back down by one when that request fails, so the same page is asked for again on
     * the next scroll.
     */
    private int mCommentPage;
    private boolean hasLoadMore;    //项目详情-->评论列表--是否有下一页
    private StudyTcmDetailsEntity.Subject mSubjectEntity;    //项目详情实体类
    private boolean mIsVipRetry;//重试标识  是否是VIP

    private AppCompatTextView mBuyVideoBtn;     //购买课程按钮
    private TextView btnVideoBack;                  //全屏返回按钮
    private ViewGroup layoutVideoBuy;               //视频购买布局
    private TextView mTvExchangeInfo;                  //积分兑换课程布局
    private TextView mTvExchangeBtn;                  //积分兑换课程布局
    private CompatibilityPopupWindow mIntroPopup;

    private SurfaceView mVideoPlayer;
    private RelativeLayout videoRelative;
    private TxVideoPlayerController mViewPlayerController;

    /**
     * Latest play position in milliseconds from the player's CurrentPosition info events. The
     * horizontal drag gesture seeks relative to it, and trailer mode compares it with TRAILER.
     */
    private long mCurrentPosition; //当前播放位置

    private String currentSubjectTitle;//当前主题名称
    private String currentContentSubTitle;

    private boolean mThumbnailPrepareSuccess;
    private ControlView mControlView;
    private QualityView mQualityView;
    private GestureDialogManager mGestureDialogManager;
    private GestureView mGestureView;
    /**
     * Last IPlayer state stored by sourceVideoPlayerStateChanged. pause, start, switchPlayerState,
     * isPlaying and the gesture handlers all branch on it.
     */
    private int mPlayerState;
    private int mScreenBrightness;
    private int mAdvVideoCount;
    private boolean mIsFullScreenLocked;
    private TextView textView;
    private ImageView img;
    private ImageView mCoverView;
    private String coverUrl;
    /**
     * The screen starts in portrait Small mode; changeScreenMode is the only method that changes
     * this field.
     */
    private AliyunScreenMode mCurrentScreenMode = AliyunScreenMode.Small;
    private boolean hasStatistics;
    private AliPlayer aliPlayer;
    /**
     * Ids of episodes that can be played without buying the course. setBasicDetailsToView replaces
     * the list, and onItemClick checks an episode id against it.
     */
    private List<String> partIds = new ArrayList<>();
    /**
     * Once true, this stays true for the screen's lifetime, because setBasicDetailsToView copies
     * the server's hasBuy flag only while it is still false.
     */
    private boolean mHasBuy;
    /**
     * Order id from the pay dialog's callback. The presenter reads it through getOrderId when it
     * asks for the order status.
     */
    private String mOrderId = "";
    /**
     * Set only after the order query reports a paid order; it makes setHasBuyStatus hand the
     * purchase result back to the calling screen.
     */
    private boolean isBuyAction;
    private Boolean isClick = false;
    private OrientationWatchDog mOrientationWatchDog;
    private LockPortraitListener mLockPortraitListener;
    private OnPlayStateBtnClickListener onPlayStateBtnClickListener;
    private ControlView.OnControlViewHideListener mOnControlViewHideListener;
    private OnAutoPlayListener mOutAutoPlayListener;
    private IPlayer.OnPreparedListener mOutPreparedListener;
    private long mVideoBufferedPosition;

    private UrlSource mAliyunLocalSource;
    private MediaInfo mAliyunMediaInfo;
    private ThumbnailHelper mThumbnailHelper;
    private ThumbnailView mThumbnailView;
    private OnOrientationChangeListener orientationChangeListener;
    private OnScreenBrightnessListener mOnScreenBrightnessListener;
    /**
     * Raised when a seek is requested and cleared by the seek-complete callback, by errors and on
     * completion. While it is set, position events do not move the progress bar, so the bar keeps
     * the position the user dragged to.
     */
    private boolean inSeek;
    private boolean mResumePlayOnResume;
    private float currentVolume;
    private long mAdvTotalPosition;
    /**
     * Duration read when the source is prepared. A value of zero or less is treated as a live
     * stream: pause stops the stream instead of pausing it, and start prepares it again.
     */
    private long mSourceDuration;
    private OnSeekStartListener onSeekStartListener;
    private boolean mIsScreenCosting = false;
    /**
     * Counts episode selections. Autoplay is turned on only when this is above zero, so the
     * episode loaded on entry does not start by itself, while later picks by a buyer do.
     */
    private int count = 0;
    private int mCurrentPlayerPosition;
    private int mSourceSeekToPosition;
    private int mSeekToPosition;
    private boolean isCompleted;
    private long mAdvDuration;
    private OnStoppedListener mOnStoppedListener;
    /**
     * Position limit for trailer mode: while GlobalPlayerConfig.IS_TRAILER is set, a double tap
     * toggles playback only while mCurrentPosition is below this value.
     */
    public static int TRAILER = 300;
    private IPlayer.OnInfoListener mOutInfoListener;

    /**
     * Receives mPlayerState as it stands right after pause or start was called. Of the two, only
     * pause changes that field, and only when it stops a live stream; other state changes arrive
     * later through the state listener.
     */
    public interface OnPlayStateBtnClickListener {
        void onPlayBtnClick(int playerState);
    }

    public interface OnSeekStartListener {
        void onSeekStart(int position);
    }

    public interface OnOrientationChangeListener {
        void orientationChange(boolean from, AliyunScreenMode currentMode);
    }

    public interface OnScreenBrightnessListener {
        void onScreenBrightness(int brightness);
    }

    /**
     * A non-null result makes changeScreenMode resize the content view rather than force the
     * activity's orientation.
     */
    public LockPortraitListener getLockPortraitMode() {
        return mLockPortraitListener;
    }

    public void setScreenBrightness(int brightness) {
        mScreenBrightness = brightness;
    }

    /**
     * Full-size cover image layered into the video container. setCoverUri fills it, and it is
     * hidden once frames start rendering.
     */
    private void initCoverView() {
        mCoverView = new ImageView(getContext());
        mCoverView.setId(R.id.custom_id_min);
        addSubView(mCoverView);
    }

    public void setOnPreparedListener(IPlayer.OnPreparedListener l) {
        mOutPreparedListener = l;
    }

    /**
     * Clamps the volume to the player's 0..1 range, so 1.4 becomes 1 and -0.2 becomes 0. The
     * clamped value is stored even before the player exists and is applied to the player when
     * there is one.
     */
    public void setCurrentVolume(float volume) {
        if (volume <= 0) {
            volume = 0;
        }

        if (volume >= 1) {
            volume = 1;
        }

        currentVolume = volume;

        if (aliPlayer != null) {
            aliPlayer.setVolume(volume);
        }
    }

    public void setOnSeekStartListener(OnSeekStartListener listener) {
        this.onSeekStartListener = listener;
    }

    public void setOrientationChangeListener(OnOrientationChangeListener listener) {
        orientationChangeListener = listener;
    }

    public void setOnPlayStateBtnClickListener(OnPlayStateBtnClickListener listener) {
        this.onPlayStateBtnClickListener = listener;
    }

    /**
     * Listens for the "wx_pay_result_action" broadcast. A wxPayResult of 0 counts as paid and
     * triggers the same order status query that paySuccess sends. It is registered in onCreate and
     * unregistered in onDestroy.
     */
    private BroadcastReceiver wxPayResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("wx_pay_result_action")) {
                int wxPayResult = intent.getIntExtra("wxPayResult", -1);
                if (wxPayResult == 0) {
                    mPresenter.requestStudyTcmOrder(BACK_TYPE_ORDER);
                }
            }
        }
    };

    @Override
    protected View getContentView() {
        return null;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_study_tcm_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The pay listener and the receiver are attached before initView, because initView may
        // finish the activity early when no course id was passed.
        super.onCreate(savedInstanceState);
        PayUtils.getInstance(this).setOnPayResultListener(this);
        registerBroadReceiver();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        NiceVideoPlayerManager.instance().resumeNiceVideoPlayer();
        if (mResumePlayOnResume) {
            mResumePlayOnResume = false;
            start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        NiceVideoPlayerManager.instance().suspendNiceVideoPlayer();
        mResumePlayOnResume = isPlaying();
        if (mResumePlayOnResume) {
            pause();
        }
    }

    @Override
    public boolean toolbarIsShow() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (wxPayResultReceiver != null) {
            unregisterReceiver(wxPayResultReceiver);
        }
        if (this.mIntroPopup != null) {
            this.mIntroPopup.dismiss();
            this.mIntroPopup = null;
        }
        if (mPresenter != null) {
            mPresenter.onDetach();
            mPresenter = null;
        }
        if (mJumpIntent != null) {
            mJumpIntent = null;
        }
        if (aliPlayer != null) {
            aliPlayer.release();
        }
    }

    private void initGestureDialogManager() {
        Context context = getContext();
        if (context instanceof Activity) {
            mGestureDialogManager = new GestureDialogManager((Activity) context);
        }
    }

    /**
     * Reads the system brightness setting, which runs from 0 to 255. A missing setting gives 255,
     * and an exception while reading gives 0.
     */
    private int getCurrentBrightValue() {
        ContentResolver cr = getContentResolver();
        int curBrightValue = 0;
        try {
            curBrightValue = android.provider.Settings.System.getInt(cr,
                    Settings.System.SCREEN_BRIGHTNESS, 255);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return curBrightValue;
    }

    /**
     * Clears the completion and seek flags and resets the overlays before preparing again, so no
     * old seek state carries over into the new run.
     */
    public void rePlay() {
        isCompleted = false;
        inSeek = false;
        if (mControlView != null) {
            mControlView.reset();
        }

        if (mGestureView != null) {
            mGestureView.reset();
        }

        if (aliPlayer != null) {
            aliPlayer.prepare();
        }
    }

    private void initGestureView() {
        mGestureView = new GestureView(getContext());
        mScreenBrightness = getCurrentBrightValue();
        addSubView(mGestureView);
        mGestureView.setMultiWindow(false);
        mGestureView.setOnGestureListener(new GestureView.GestureListener() {
            @Override
            public void onLeftVerticalDistance(float onStart, float onEnd) {
            }

            // Turns the vertical drag into a percentage of the container height; for example, 120
            // px in a 600 px tall view gives 20. The dialog works on a 0..100 scale, so its result
            // is divided by 100 before it goes to the player.
            @Override
            public void onRightVerticalDistance(float onStart, float onEnd) {
                float volume = aliPlayer.getVolume();
                int distance = (int) ((onEnd - onStart) * 100 / videoRelative.getHeight());
                if (mGestureDialogManager != null) {
                    mGestureDialogManager.showVolumeDialog(videoRelative.getRootView(), volume * 100);
                    float mCurrentVolume = mGestureDialogManager.updateVolumeDialog(distance);
                    currentVolume = mCurrentVolume;
                    aliPlayer.setVolume(mCurrentVolume / 100);
                }
            }

            // Maps the horizontal drag to a time offset. The whole container width stands for the
            // full duration, and getTargetPosition then damps the offset. Only the control bar
            // moves here; the seek itself happens in onGestureEnd. When the player is not
            // prepared, paused or started, the target stays 0.
            @Override
            public void onHorizontalDistance(float onStart, float onEnd) {
                if (mIsScreenCosting) {
                    return;
                }

                long playDuration = aliPlayer.getDuration();
                long currPosition = mCurrentPosition;
                int distance = 0;
                if (mPlayerState == IPlayer.prepared || mPlayerState == IPlayer.paused || mPlayerState == IPlayer.started) {

                    // The cast applies to the pixel distance before the multiply. For example, 200
                    // px across a 1000 px wide view of a 600000 ms video gives 120000 ms.
                    long dragPosition = (long) (onEnd - onStart) * playDuration / videoRelative.getWidth();
                    distance = getTargetPosition(playDuration, currPosition, dragPosition);
                }

                if (mControlView != null) {
                    inSeek = true;
                    mControlView.setVideoPosition(distance);
                    mControlView.closeAutoHide();
                }
            }

            // Seeks to the bar's position only if a drag raised inSeek, then restores the bar's
            // auto-hide and closes both gesture dialogs.
            @Override
            public void onGestureEnd() {
                if (mGestureDialogManager != null) {
                    if (mControlView.getVideoPosition() >= aliPlayer.getDuration()) {
                        aliPlayer.getDuration();
                    }
                    if (inSeek) {
                        seekTo(mControlView.getVideoPosition());
                    }
                    if (mControlView != null) {
                        mControlView.openAutoHide();
                    }
                    mGestureDialogManager.dismissBrightnessDialog();
                    mGestureDialogManager.dismissVolumeDialog();
                }
            }

            @Override
            public void onSingleTap() {
                if (mControlView != null) {
                    if (mControlView.getVisibility() != View.VISIBLE) {
                        mControlView.show();
                    } else {
                        mControlView.hide(ViewAction.HideType.Normal);
                    }
                }
            }

            // Toggles playback unless the video is being cast. In trailer mode it does so only
            // before position TRAILER, so a finished trailer cannot be restarted with a double
            // tap.
            @Override
            public void onDoubleTap() {
                if (!mIsScreenCosting) {
                    if ((!GlobalPlayerConfig.IS_TRAILER || mCurrentPosition < TRAILER)) {
                        switchPlayerState();
                    }
                }
            }
        });
    }

    /**
     * moviteTime is the duration in whole minutes, videoHours the whole hours, and videoSecond the
     * minutes left over. The drag is divided by 10 for videos of an hour or more, then by 5, 3 or
     * 2 as the leftover minutes pass 30, 10 or 3; shorter videos keep the full drag. Example: a
     * 20-minute video with a 120000 ms drag from 300000 divides by 3 to give 340000. The result is
     * clamped to 0..duration.
     */
    public int getTargetPosition(long playDuration, long currPosition, long dragPosition) {
        long moviteTime = playDuration / 1000 / 60;
        int videoHours = (int) (moviteTime / 60);
        int videoSecond = (int) (moviteTime % 60);

        if (videoHours >= 1) {
            dragPosition = dragPosition / 10;
        } else if (videoSecond > 30) {
            dragPosition = dragPosition / 5;
        } else if (videoSecond > 10) {
            dragPosition = dragPosition / 3;
        } else if (videoSecond > 3) {
            dragPosition = dragPosition / 2;
        }

        long targetPosition = currPosition + dragPosition;
        if (targetPosition < 0) {
            targetPosition = 0;
        }
        if (targetPosition > playDuration) {
            targetPosition = playDuration;
        }
        return (int) targetPosition;
    }

    /**
     * Adds an overlay at full size on top of videoRelative. Later children draw above earlier
     * ones, so the setup order in initAliPlayer sets the stacking: gesture, cover, quality,
     * control, thumbnail.
     */
    private void addSubView(View childView) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        videoRelative.addView(childView, layoutParams);
    }

    /**
     * 注册广播
     */
    private void registerBroadReceiver() {
        mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("wx_pay_result_action");
        registerReceiver(wxPayResultReceiver, mIntentFilter);
    }

    /**
     * Reads the course id and price from the intent. Without an id it shows a toast and finishes
     * before the presenter or any view field is set up, which is why onDestroy checks each field
     * for null.
     */
    private void initView() {
        mSpecialId = getIntent().getStringExtra("studyTcmId");
        mPrice = getIntent().getStringExtra("studyTcmPrice");
        if (TextUtils.isEmpty(mSpecialId)) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.curr_study_tcm_nonentity), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        this.mCommentPage = 1;
        this.mParseGson = new Gson();
        this.mPresenter = new DiscoverStudyTcmPresenter(this);
        this.mScrollVideoSet = findViewById(R.id.scroll_study_tcm_video_set);
        this.mTvTitle = findViewById(R.id.tv_study_tcm_title);
        this.mTvIntro = findViewById(R.id.tv_study_tcm_intro);
        this.mTvAuthor = findViewById(R.id.tv_study_tcm_author);
        this.mTvLookNum = findViewById(R.id.tv_study_tcm_look_num);
        this.mIvCollect = findViewById(R.id.iv_study_tcm_collect);
        this.mIvLike = findViewById(R.id.iv_study_tcm_like);
        this.mIvShared = findViewById(R.id.iv_study_tcm_shared);
        this.mGroupOperate = findViewById(R.id.group_study_tcm_operate);

        this.mVideoPlayer = (SurfaceView) findViewById(R.id.vp_study_tcm_video);
        this.mTvSelections = findViewById(R.id.tv_study_tcm_total_selections);
        mTvSelectionsNotice = findViewById(R.id.tv_selections_notice);
        mBuyVideoBtn = findViewById(R.id.btn_video_buy);
        btnVideoBack = findViewById(R.id.btn_video_back);
        layoutVideoBuy = findViewById(R.id.layout_video_buy);
        mTvExchangeInfo = findViewById(R.id.tv_exchange_tcm_video_set);
        mTvExchangeBtn = findViewById(R.id.btn_video_exchange);
        videoRelative = findViewById(R.id.video_relative);
        mBuyVideoBtn.setOnClickListener(this);

        coordinatorLayout = findViewById(R.id.coordinatorLayout);

        this.mViewPage = findViewById(R.id.vp_pager_tcm);

        // The intro page is index 0 and the comments page index 1, and setupWithViewPager below
        // turns this order into the tab order.
        this.adapter = new TcmPageAdapter<>(getSupportFragmentManager());
        this.browserFragment = new BrowserFragment();
        this.commentsFragment = new TcmCommentsFragment();

        this.adapter.addFragment(browserFragment, getString(R.string.introduce));
        this.adapter.addFragment(commentsFragment, getString(R.string.comments));

        // The comments fragment reports load-more scrolls, comment likes and header clicks back to
        // this activity, which owns the paging state.
        this.commentsFragment.setOnLoadMoreListener(scrollListener);
        this.commentsFragment.setOnPraiseClickListener(praiseClickListener);
        this.commentsFragment.setHeaderClick(this);

        this.mViewPage.setAdapter(adapter);
        this.mTabLayout = findViewById(R.id.tl_tab_tcm);
        this.mTabLayout.setupWithViewPager(mViewPage);

        initListener();
        // The operate buttons stay disabled until the detail reply enables them in onSuccess.
        this.mGroupOperate.setEnabled(false);
        // Asked for once the pager has laid out its pages, so the replies find the pages' views.
        this.mViewPage.post(() -> {
            this.mPresenter.requestStudyTcmSingleDetails(BACK_TYPE_DETAILS);
            this.mPresenter.requestStudyTcmDetailsCommentList(BACK_TYPE_COMMENT);
        });
        // These callbacks use aliPlayer, which initAliPlayer creates just below. They can do so
        // because surfaceCreated is delivered after the view is attached and laid out, not during
        // registration.
        final SurfaceView surfaceView = mVideoPlayer;
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(@NonNull SurfaceHolder holder) {
                aliPlayer.setSurface(holder.getSurface());
            }

            @Override
            public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
                // Lets the player adapt its output when the surface size changes, for example when
                // switching to full screen.
                aliPlayer.surfaceChanged();
            }

            @Override
            public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
                // Detaching the surface stops the player from drawing to a surface that no longer
                // exists.
                aliPlayer.setSurface(null);
            }
        });
        initAliPlayer();
    }

    private void initQualityView() {
        mQualityView = new QualityView(getContext());
        addSubView(mQualityView);
        mQualityView.setOnQualityClickListener(new QualityView.OnQualityClickListener() {
            @Override
            public void onQualityClick(TrackInfo currentTrackInfo) {

            }
        });
    }


    private void hideGestureAndControlViews() {

        if (mControlView != null) {
            mControlView.hide(ViewAction.HideType.Normal);
        }
    }


    /**
     * Marks the control bar as not playing first, unless casting, even when there is no player.
     * Only the started or prepared states act. A stream without a duration is stopped and
     * mPlayerState is set to stopped at once, which start later reads to decide that it must
     * prepare again.
     */
    public void pause() {
        if (mControlView != null && !mIsScreenCosting) {
            mControlView.setPlayState(ControlView.PlayState.NotPlaying);
        }

        if (aliPlayer == null) {
            return;
        }

        if (mPlayerState == IPlayer.started || mPlayerState == IPlayer.prepared) {

            // 如果没有拿到duration 则认为是直播流
            if (mSourceDuration <= 0) {
                mPlayerState = IPlayer.stopped;
                aliPlayer.stop();
            } else {
                aliPlayer.pause();
            }
        }
    }

    /**
     * Shows the overlays and resumes playback. A live stream that pause stopped cannot simply
     * resume, so it is prepared again, which reloads it.
     */
    public void start() {
        if (mControlView != null) {
            mControlView.setPlayState(ControlView.PlayState.Playing);
        }
        mGestureView.show();
        mControlView.show();
        // 如果是直播流，则需要重新prepare
        if (mSourceDuration <= 0 && mPlayerState == IPlayer.stopped) {
            aliPlayer.prepare();
        } else {
            aliPlayer.start();
        }
    }

    /**
     * Stores every new state reported by the player. Stopped notifies mOnStoppedListener, and
     * started switches the control bar to Playing.
     */
    void sourceVideoPlayerStateChanged(int status) {
        mPlayerState = status;
        if (status == IPlayer.stopped) {
            if (mOnStoppedListener != null) {
                mOnStoppedListener.onStop();
            }
        } else if (status == IPlayer.started) {
            if (mControlView != null) {
                mControlView.setPlayState(ControlView.PlayState.Playing);
            }
        }
    }

    /**
     * States other than started, paused, prepared and stopped, such as idle, completion or error,
     * leave playback unchanged, but the listener is still told.
     */
    private void switchPlayerState() {
        //根据状态来切换播放状态
        if (mPlayerState == IPlayer.started) {
            pause();
        } else if (mPlayerState == IPlayer.paused || mPlayerState == IPlayer.prepared || mPlayerState == IPlayer
                .stopped) {
            start();
        }

        if (onPlayStateBtnClickListener != null) {
            onPlayStateBtnClickListener.onPlayBtnClick(mPlayerState);
        }
    }

    /**
     * The quality view is added before the control view, so the control bar sits above it in the
     * container.
     */
    private void initControlView() {
        initQualityView();

        mControlView = new ControlView(getContext());
        addSubView(mControlView);
        mControlView.setKeepScreenOn(true);
        mControlView.setTheme(Theme.Blue);
        mControlView.setOnPlayStateClickListener(new ControlView.OnPlayStateClickListener() {
            @Override
            public void onPlayStateClick() {
                switchPlayerState();
            }
        });
        mControlView.setOnSeekListener(new ControlView.OnSeekListener() {
            @Override
            public void onSeekStart(int position) {

            }

            @Override
            public void onProgressChanged(int position) {

            }

            // After playback has completed, the seek is dropped and only the bar moves. Otherwise
            // the player seeks, unless casting, and the outside listener is told about the new
            // position.
            @Override
            public void onSeekEnd(int position) {
                if (mControlView != null) {
                    mControlView.setVideoPosition(position);
                }

                if (isCompleted) {
                    inSeek = false;
                } else {
                    if (!mIsScreenCosting) {
                        seekTo(position);
                    }
                    if (onSeekStartListener != null) {
                        onSeekStartListener.onSeekStart(position);
                    }
                }
            }
        });
        //清晰度设置
        mControlView.setOnQualityBtnClickListener(new ControlView.OnQualityBtnClickListener() {
            @Override
            public void onQualityBtnClick(View anchorView, List<TrackInfo> trackInfos, String
                    currentQuality) {
                mQualityView.setQuality(trackInfos, currentQuality);
                mQualityView.showAtTop(anchorView);
            }

            @Override
            public void onHideQualityView() {
                mQualityView.hide();
            }
        });

        mControlView.setOnTrackInfoClickListener(new ControlView.OnTrackInfoClickListener() {
            @Override
            public void onAudioClick(List<TrackInfo> audioInfos) {
            }

            @Override
            public void onSubtitleClick(List<TrackInfo> subtitleInfos) {
            }

            @Override
            public void onDefinitionClick(List<TrackInfo> qualityInfos) {

            }

            @Override
            public void onBitrateClick(List<TrackInfo> bitrateInfos) {
            }
        });

        mControlView.setOnScreenLockClickListener(new ControlView.OnScreenLockClickListener() {
            @Override
            public void onClick() {
            }
        });

        //切屏
        mControlView.setOnScreenModeClickListener(new ControlView.OnScreenModeClickListener() {
            // Toggles between Small and Full. The more button is shown only in Full, read after
            // the switch, so a locked full screen keeps it.
            @Override
            public void onClick() {
                if (mCurrentScreenMode == AliyunScreenMode.Small) {
                    changedToLandForwardScape(true);
                } else {
                    changedToPortrait(true);
                }

                if (mCurrentScreenMode == AliyunScreenMode.Full) {
                    mControlView.showMoreButton();
                } else if (mCurrentScreenMode == AliyunScreenMode.Small) {
                    mControlView.hideMoreButton();
                }
            }
        });

        // In Full mode, a local source only notifies the orientation listener and leaves the mode
        // change to it; other sources go back to Small. In Small mode, back finishes the activity.
        mControlView.setOnBackClickListener(new ControlView.OnBackClickListener() {
            @Override
            public void onClick() {
                if (mCurrentScreenMode == AliyunScreenMode.Full) {
                    if (isLocalSource()) {
                        if (orientationChangeListener != null) {
                            orientationChangeListener.orientationChange(false, AliyunScreenMode.Small);
                        }
                    } else {
                        changeScreenMode(AliyunScreenMode.Small, false);
                    }
                } else if (mCurrentScreenMode == AliyunScreenMode.Small) {
                    Context context = getContext();
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                }

                if (mCurrentScreenMode == AliyunScreenMode.Small) {
                    mControlView.hideMoreButton();
                }
            }
        });

        mControlView.setOnShowMoreClickListener(new ControlView.OnShowMoreClickListener() {
            @Override
            public void showMore() {
            }
        });

        mControlView.setOnScreenShotClickListener(new ControlView.OnScreenShotClickListener() {
            @Override
            public void onScreenShotClick() {
            }
        });

        mControlView.setOnScreenRecoderClickListener(new ControlView.OnScreenRecoderClickListener() {
            @Override
            public void onScreenRecoderClick() {
            }
        });

        mControlView.setOnInputDanmakuClickListener(new ControlView.OnInputDanmakuClickListener() {
            @Override
            public void onInputDanmakuClick() {
                pause();
            }
        });

        mControlView.setOnDLNAControlListener(new ControlView.OnDLNAControlListener() {
            @Override
            public void onExit() {
                mIsScreenCosting = false;
                if (mControlView != null) {
                    mControlView.exitScreenCost();
                    mControlView.setInScreenCosting(mIsScreenCosting);
                    if (GlobalPlayerConfig.IS_VIDEO) {
                        mControlView.hideNativeSeekBar();
                    } else {
                        mControlView.showNativeSeekBar();
                    }
                }
            }

            @Override
            public void onChangeQuality() {
            }
        });

        mControlView.setOnControlViewHideListener(new ControlView.OnControlViewHideListener() {
            @Override
            public void onControlViewHide() {
                if (mOnControlViewHideListener != null) {
                    mOnControlViewHideListener.onControlViewHide();
                }
            }
        });
    }

    /**
     * Records the target and raises inSeek whenever a player exists. An immediate seek happens
     * only outside IS_VIDEO mode; in that mode only mSeekToPosition keeps the value.
     */
    public void seekTo(int position) {
        mSeekToPosition = position;
        if (aliPlayer == null) {
            return;
        }
        inSeek = true;
        if (!GlobalPlayerConfig.IS_VIDEO) {
            mSourceSeekToPosition = position;
            realySeekToFunction(mSourceSeekToPosition);
        }
    }

    /**
     * Accurate mode lands exactly on the position. Inaccurate mode snaps to a nearby keyframe,
     * which is faster.
     */
    private void isAutoAccurate(long position) {
        if (GlobalPlayerConfig.PlayConfig.mEnableAccurateSeekModule) {
            aliPlayer.seekTo(position, IPlayer.SeekMode.Accurate);
        } else {
            aliPlayer.seekTo(position, IPlayer.SeekMode.Inaccurate);
        }
    }

    /**
     * In IS_VIDEO mode the position is moved back by the ad time, mAdvVideoCount * mAdvDuration;
     * for example, two 15000 ms ads turn 40000 into 10000. Playback always starts after the seek,
     * so seeking while paused resumes play.
     */
    private void realySeekToFunction(int seekPosition) {
        if (GlobalPlayerConfig.IS_VIDEO) {
            isAutoAccurate(seekPosition - mAdvVideoCount * mAdvDuration);
        } else {
            isAutoAccurate(seekPosition);
        }
        aliPlayer.start();
        if (mControlView != null) {
            mControlView.setPlayState(ControlView.PlayState.Playing);
        }
    }

    /**
     * Does nothing while full screen is locked. It returns to Small only for a user-triggered
     * change with no portrait lock, but in every unlocked case it tells the orientation listener
     * the current mode.
     */
    private void changedToPortrait(final boolean fromUser) {
        if (mIsFullScreenLocked) {
            return;
        }

        if (mCurrentScreenMode == AliyunScreenMode.Full) {
            if (getLockPortraitMode() == null && fromUser) {
                changeScreenMode(AliyunScreenMode.Small, false);
            }
        }

        if (orientationChangeListener != null) {
            orientationChangeListener.orientationChange(fromUser, mCurrentScreenMode);
        }
    }

    /**
     * Calls with fromUser false are ignored. Otherwise it enters full screen in normal landscape
     * and reports the resulting mode.
     */
    private void changedToLandForwardScape(final boolean fromUser) {
        if (!fromUser) {
            return;
        }

        changeScreenMode(AliyunScreenMode.Full, false);
        if (orientationChangeListener != null) {
            orientationChangeListener.orientationChange(fromUser, mCurrentScreenMode);
        }
    }

    /**
     * While full screen is locked, the result is always Full. The stored mode changes only when
     * the target differs from it. Full with no portrait lock rotates the activity (reverse picks
     * the opposite landscape), lets the video container fill the parent, hides the page content
     * and shows the back button. Small undoes this with a fixed-height container and portrait
     * orientation.
     */
    public void changeScreenMode(AliyunScreenMode targetScreenMode, boolean reverse) {
        AliyunScreenMode finalScreenMode;
        if (mIsFullScreenLocked) {
            finalScreenMode = AliyunScreenMode.Full;
        } else {
            finalScreenMode = targetScreenMode;
        }

        if (targetScreenMode != mCurrentScreenMode) {
            mCurrentScreenMode = finalScreenMode;
        }

        if (mControlView != null) {
            mControlView.setScreenModeStatus(finalScreenMode);
        }

        Context context = getContext();
        if (context instanceof Activity) {
            if (finalScreenMode == AliyunScreenMode.Full) {
                if (getLockPortraitMode() == null) {
                    if (reverse) {
                        ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    } else {
                        ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }

                    //设置全屏填充父窗口
                    ViewGroup.LayoutParams layoutParams = videoRelative.getLayoutParams();
                    // The layout params object is changed in place. The new height takes effect at
                    // the next layout pass, which the visibility changes just below request.
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    coordinatorLayout.setVisibility(View.GONE);
                    btnVideoBack.setVisibility(View.VISIBLE);
                } else {
                    ViewGroup.LayoutParams layoutParams = getContentView().getLayoutParams();
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                }
            } else if (finalScreenMode == AliyunScreenMode.Small) {
                btnVideoBack.setVisibility(View.GONE);
                coordinatorLayout.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams layoutParams = videoRelative.getLayoutParams();
                // 243 dp is the fixed portrait height of the player area, converted to pixels for
                // this screen's density.
                layoutParams.height = DensityUtils.dip2px(context, 243.0f);
                if (null == getLockPortraitMode()) {
                    ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    ViewGroup.LayoutParams layoutParams1 = getContentView().getLayoutParams();
                    // The height is 16:9 of the screen width; for example, 1080 px wide gives 607
                    // px after truncation.
                    layoutParams1.height = (int) (ScreenUtils.getWidth(context) * 9.0f / 16.0f);
                    layoutParams1.width = ViewGroup.LayoutParams.MATCH_PARENT;
                }
            }
        }
    }

    /**
     * Creates the player and wires its callbacks. Errors are handled inline, and the other events
     * go to listener objects built with this activity. The later setOnInfoListener call replaces
     * the lambda set above it. The overlays are built after the player exists, because their
     * handlers call it.
     */
    private void initAliPlayer() {
        aliPlayer = AliPlayerFactory.createAliPlayer(this);

        // On error, the player is stopped, the seek flag cleared and the bar set to not playing.
        // The error is logged, and its message is shown when it is not empty.
        aliPlayer.setOnErrorListener(errorInfo -> {
            int code = errorInfo.getCode();
            String msg = errorInfo.getMsg();
            String extra = errorInfo.getExtra();
            aliPlayer.stop();
            Log.e(TAG, "onError: " + code + " " + msg + " " + extra);
            inSeek = false;
            if (mControlView != null) {
                mControlView.setPlayState(ControlView.PlayState.NotPlaying);
            }
            if (!TextUtils.isEmpty(msg)) {
                Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
        aliPlayer.setOnPreparedListener(new VideoPlayerPreparedListener(this, false));
        aliPlayer.setOnCompletionListener(new VideoPlayerCompletionListener(this, false));
        aliPlayer.setOnInfoListener(infoBean -> {
            int code = infoBean.getCode();
            String extraMsg = infoBean.getExtraMsg();
            long extraValue = infoBean.getExtraValue();

        });
        aliPlayer.setOnLoadingStatusListener(new IPlayer.OnLoadingStatusListener() {
            @Override
            public void onLoadingBegin() {
            }

            @Override
            public void onLoadingEnd() {
            }

            @Override
            public void onLoadingProgress(int percent, float kbps) {
            }
        });
        aliPlayer.setOnStateChangedListener(new VideoPlayerStateChangedListener(this, false));
        aliPlayer.setOnSeekCompleteListener(new VideoPlayerOnSeekCompleteListener(this));
        aliPlayer.setOnInfoListener(new VideoPlayerInfoListener(this, false));
        aliPlayer.setOnRenderingStartListener(new VideoPlayerRenderingStartListener(this, false));
        // The overlay setup order fixes the stacking in videoRelative. The gesture dialog manager
        // is created last, and the control bar starts hidden until a source is prepared.
        initGestureView();

        initCoverView();

        initControlView();

        initThumbnailView();
        initOrientationWatchdog();


        initGestureDialogManager();

        hideGestureAndControlViews();
    }

    /**
     * Once frames render, the cover, the play icon and the replay label are hidden so the video
     * shows through.
     */
    void sourceVideoPlayerOnVideoRenderingStart() {
        if (mCoverView != null) {
            mCoverView.setVisibility(View.GONE);
        }
        if (img != null) {
            img.setVisibility(View.GONE);
        }
        if (textView != null) {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Tries to move the episode strip to the next episode. If that returns false, playback stops
     * and a centred replay label is added; any earlier label is removed first so only one exists.
     * If it moves on and the course is bought, autoplay is turned on for the next source.
     */
    void sourceVideoPlayerCompletion() {
        if (!mScrollVideoSet.setSelectNextVideo(mCurrentPlayerPosition)) {
            inSeek = false;
            aliPlayer.stop();
            mControlView.setPlayState(ControlView.PlayState.NotPlaying);
            if (textView != null) {
                videoRelative.removeView(textView);
            }
            textView = new TextView(getContext());
            textView.setText("重新播放");
            textView.setBackgroundColor(Color.parseColor("#000000"));
            textView.setPadding(10, 5, 5, 10);
            textView.setTextColor(Color.parseColor("#ffffff"));
            // Replay reloads and prepares the same source before starting it, since the player was
            // stopped on completion.
            textView.setOnClickListener(v -> {
                aliPlayer.reload();
                aliPlayer.prepare();
                aliPlayer.start();
            });
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams
                    .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            videoRelative.addView(textView, layoutParams);
        } else {
            if (mHasBuy) {
                aliPlayer.setAutoPlay(true);
            }
        }
    }

    private void initThumbnailView() {
        mThumbnailView = new ThumbnailView(getContext());
        mThumbnailView.setVisibility(View.GONE);
        addSubViewByCenter(mThumbnailView);
        hideThumbnailView();
    }

    private void hideThumbnailView() {
        if (mThumbnailView != null) {
            mThumbnailView.hideThumbnailView();
        }
    }

    /**
     * Unlike addSubView, this keeps the child at its natural size, centred in the video container.
     */
    private void addSubViewByCenter(View subView) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams
                .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        videoRelative.addView(subView, layoutParams);
    }

    /**
     * Runs once a source is prepared. It clears the thumbnail state and reads the media info,
     * returning early without it. It then starts a ThumbnailHelper on the first thumbnail URL,
     * records the duration and fills the control bar. Outside trailer mode it shows the surface
     * and the cover, and it then notifies the outside prepared listener.
     */
    void sourceVideoPlayerPrepared() {
        mThumbnailPrepareSuccess = false;
        if (mThumbnailView != null) {
            mThumbnailView.setThumbnailPicture(null);
        }
        if (aliPlayer == null) {
            return;
        }
        MediaInfo mediaInfo = aliPlayer.getMediaInfo();
        mAliyunMediaInfo = mediaInfo;
        if (mAliyunMediaInfo == null) {
            return;
        }
        List<Thumbnail> thumbnailList = mAliyunMediaInfo.getThumbnailList();
        // Only the first entry of the thumbnail list is used. When thumbnails are missing, seeking
        // works without preview images.
        if (thumbnailList != null && thumbnailList.size() > 0) {
            String url = thumbnailList.get(0).mURL;
            mThumbnailHelper = new ThumbnailHelper(url);
            mThumbnailHelper.setOnPrepareListener(new ThumbnailHelper.OnPrepareListener() {
                @Override
                public void onPrepareSuccess() {
                    mThumbnailPrepareSuccess = true;
                }

                @Override
                public void onPrepareFail() {
                    mThumbnailPrepareSuccess = false;
                }
            });
            mThumbnailHelper.prepare();
            mThumbnailHelper.setOnThumbnailGetListener(new ThumbnailHelper.OnThumbnailGetListener() {
                @Override
                public void onThumbnailGetSuccess(long position, ThumbnailBitmapInfo info) {
                    if (info != null && info.getThumbnailBitmap() != null) {
                        Bitmap bitmap = info.getThumbnailBitmap();
                        mThumbnailView.setTime(TimeFormater.formatMs(position));
                        mThumbnailView.setThumbnailPicture(bitmap);
                    }
                }

                @Override
                public void onThumbnailGetFail(long position, String errorMsg) {

                }
            });
        }

        // The duration is copied into the media info that the control bar receives. The int cast
        // limits it to about 24.8 days, which is 2^31 ms.
        mSourceDuration = aliPlayer.getDuration();
        mAliyunMediaInfo.setDuration((int) mSourceDuration);


        // 流媒体没有duration，所以播放过程中按钮进度条禁用
        // 有duration 播放过程中按钮进度条进行设置
        if (mSourceDuration <= 0) {
            // With no duration, a source carrying only one kind of track is reported to the user
            // as an audio-only or video-only stream.
            TrackInfo videoTrack = aliPlayer.currentTrack(TrackInfo.Type.TYPE_VIDEO);
            TrackInfo audioTrack = aliPlayer.currentTrack(TrackInfo.Type.TYPE_AUDIO);
            if (videoTrack == null && audioTrack != null) {
                Toast.makeText(getContext(), getContext().getString(R.string.alivc_player_audio_stream), Toast
                        .LENGTH_SHORT).show();
            } else if (videoTrack != null && audioTrack == null) {
                Toast.makeText(getContext(), getContext().getString(R.string.alivc_player_video_stream), Toast
                        .LENGTH_SHORT).show();
            }
        }

        if (!GlobalPlayerConfig.IS_VIDEO) {
            // The control bar gets the current VOD track's definition, or "FD" when there is no
            // such track.
            if (aliPlayer.currentTrack(TrackInfo.Type.TYPE_VOD.ordinal()) != null) {
                mControlView.setMediaInfo(mAliyunMediaInfo,
                        aliPlayer.currentTrack(TrackInfo.Type.TYPE_VOD.ordinal()).getVodDefinition());
            } else {
                mControlView.setMediaInfo(mAliyunMediaInfo, "FD");
            }
            mControlView.setScreenModeStatus(mCurrentScreenMode);
            mControlView.show();
            mGestureView.show();
        }
        mControlView.setHideType(ViewAction.HideType.Normal);
        mGestureView.setHideType(ViewAction.HideType.Normal);

        // In IS_VIDEO mode the prepared handling ends here, so the outside prepared listener is
        // not called and mIsVipRetry keeps its value.
        if (GlobalPlayerConfig.IS_VIDEO) {
            Message.obtain();
            return;
        }
        if (!GlobalPlayerConfig.IS_TRAILER) {
            if (mVideoPlayer != null) {
                mVideoPlayer.setVisibility(View.VISIBLE);
            }
            if (coverUrl != null) {
                setCoverUri(coverUrl);
            }
        }
        if (mOutPreparedListener != null) {
            mOutPreparedListener.onPrepared();
        }
        mIsVipRetry = false;
    }

    /**
     * Ignored when the URI is empty. The cover shows only while the video is not playing, and a
     * centred play icon is added over it.
     */
    public void setCoverUri(String coverUri) {
        if (mCoverView != null) {
            if (!TextUtils.isEmpty(coverUri)) {
                Glide.with(getContext()).load(coverUri).into(mCoverView);
                mCoverView.setVisibility(isPlaying() ? View.GONE : View.VISIBLE);
                addImageStart();
            }
        }

    }

    /**
     * Only the started state counts as playing; prepared and paused do not.
     */
    public boolean isPlaying() {
        return mPlayerState == IPlayer.started;
    }

    /**
     * The icon starts the player directly. Rendering start hides it again, and onItemClick drops
     * it when another episode is picked.
     */
    private void addImageStart() {
        img = new ImageView(getContext());
        img.setImageResource(R.drawable.new_start_video);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams
                .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        videoRelative.addView(img, layoutParams);
        img.setOnClickListener((v) -> {
            aliPlayer.start();
        });
    }

    /**
     * Handles three info codes: autoplay start marks the bar as Playing, buffered position updates
     * the buffer bar, and current position stores mCurrentPosition and moves the bar. Every event,
     * handled here or not, is then passed to mOutInfoListener.
     */
    void sourceVideoPlayerInfo(InfoBean infoBean) {
        if (infoBean.getCode() == InfoCode.AutoPlayStart) {
            if (mControlView != null) {
                mControlView.setPlayState(ControlView.PlayState.Playing);
            }
            if (mOutAutoPlayListener != null) {
                mOutAutoPlayListener.onAutoPlayStarted();
            }
        } else if (infoBean.getCode() == InfoCode.BufferedPosition) {
            mVideoBufferedPosition = infoBean.getExtraValue();
            mControlView.setVideoBufferPosition((int) mVideoBufferedPosition);
        } else if (infoBean.getCode() == InfoCode.CurrentPosition) {
            mCurrentPosition = infoBean.getExtraValue();
            if (mControlView != null) {
                mControlView.setOtherEnable(true);
            }

            // In IS_VIDEO mode the bar shows the ad time plus the position. With two ads,
            // positions in the first half of the source are shown at the half mark. Example: with
            // a 600000 ms source at 100000, the bar shows mAdvTotalPosition + 300000.
            if (GlobalPlayerConfig.IS_VIDEO) {
                if (mControlView != null && mControlView.isNeedToPause((int) infoBean.getExtraValue(),
                        mAdvVideoCount)) {
                    mCurrentPosition = infoBean.getExtraValue();
                }
                //设置视频进度
                if (mControlView != null) {
                    if (!inSeek && mPlayerState == IPlayer.started) {
                        if (mAdvVideoCount == 2) {
                            if (mAdvTotalPosition + mCurrentPosition < mAdvTotalPosition + mSourceDuration / 2) {
                                mControlView.setAdvVideoPosition(
                                        (int) (mAdvTotalPosition + mSourceDuration / 2),
                                        (int) mCurrentPosition);
                            } else {
                                mControlView.setAdvVideoPosition((int) (mAdvTotalPosition + mCurrentPosition),
                                        (int) mCurrentPosition);
                            }
                        } else {
                            mControlView.setAdvVideoPosition((int) (mAdvTotalPosition + mCurrentPosition),
                                    (int) mCurrentPosition);
                        }
                    }
                }
            } else {
                if (mControlView != null) {
                    // Skipped during a seek or when not playing, so the position the user dragged
                    // to is not overwritten by stale events.
                    if (!inSeek && mPlayerState == IPlayer.started) {
                        mControlView.setVideoPosition(
                                (int) mCurrentPosition);
                    }
                }
            }
        }

        if (mOutInfoListener != null) {
            mOutInfoListener.onInfo(infoBean);
        }
    }

    void sourceVideoPlayerSeekComplete() {
        inSeek = false;
    }

    /**
     * The listener holds the activity only weakly, so the watchdog does not keep a finished
     * activity alive.
     */
    private void initOrientationWatchdog() {
        Context context = getContext();
        OrientationWatchDog orientationWatchDog = new OrientationWatchDog(context);
        mOrientationWatchDog = orientationWatchDog;
        mOrientationWatchDog.setOnOrientationListener(new InnerOrientationListener(this));
    }

    /**
     * Forwards each orientation event to the activity while it is still reachable. Once the
     * activity has been collected, events do nothing.
     */
    private static class InnerOrientationListener implements OrientationWatchDog.OnOrientationListener {
        private WeakReference<StudyTcmDetailsActivity> playerViewWeakReference;

        public InnerOrientationListener(StudyTcmDetailsActivity playerView) {
            playerViewWeakReference = new WeakReference<>(playerView);
        }

        @Override
        public void changedToLandForwardScape(boolean flag) {
            StudyTcmDetailsActivity playerView = playerViewWeakReference.get();
            if (playerView != null) {
                playerView.changedToLandForwardScape(flag);
            }
        }

        @Override
        public void changedToLandReverseScape(boolean flag) {
            StudyTcmDetailsActivity playerView = playerViewWeakReference.get();
            if (playerView != null) {
                playerView.changedToLandReverseScape(flag);
            }
        }

        @Override
        public void changedToPortrait(boolean flag) {
            StudyTcmDetailsActivity playerView = playerViewWeakReference.get();
            if (playerView != null) {
                playerView.changedToPortrait(flag);
            }
        }
    }

    /**
     * Like changedToLandForwardScape, but it asks for reverse landscape, so the picture matches a
     * device turned the other way.
     */
    private void changedToLandReverseScape(final boolean fromUser) {
        if (!fromUser) {
            return;
        }

        changeScreenMode(AliyunScreenMode.Full, true);
        if (orientationChangeListener != null) {
            orientationChangeListener.orientationChange(fromUser, mCurrentScreenMode);
        }
    }

    /**
     * True only for URL or unrecognised play types whose source URI has no scheme; STS, MPS, AUTH
     * and DEFAULT always give false. For example, "/storage/v.mp4" as a URL source counts as
     * local, while a URI with a scheme such as "https" does not. For an unrecognised type the URI
     * is not parsed, so any non-empty URI counts as local.
     */
    private boolean isLocalSource() {
        boolean isLocalSource = false;
        final boolean isStsSource = GlobalPlayerConfig.PLAYTYPE.STS.equals(GlobalPlayerConfig.mCurrentPlayType);
        final boolean isMtsSource = GlobalPlayerConfig.PLAYTYPE.MPS.equals(GlobalPlayerConfig.mCurrentPlayType);
        final boolean isAuthSource = GlobalPlayerConfig.PLAYTYPE.AUTH.equals(GlobalPlayerConfig.mCurrentPlayType);
        final boolean isUrlSource = GlobalPlayerConfig.PLAYTYPE.URL.equals(GlobalPlayerConfig.mCurrentPlayType);
        final boolean isDefaultSource = GlobalPlayerConfig.PLAYTYPE.DEFAULT.equals(GlobalPlayerConfig.mCurrentPlayType);

        if (!isStsSource && !isMtsSource && !isAuthSource && !isDefaultSource) {
            if (mAliyunLocalSource != null && !TextUtils.isEmpty(mAliyunLocalSource.getUri())) {

                Uri parse = null;
                if (isUrlSource) {
                    parse = Uri.parse(mAliyunLocalSource.getUri());
                }
                String scheme = null;
                if (parse != null) {
                    scheme = parse.getScheme();
                }
                if (scheme == null) {
                    isLocalSource = true;
                }
            }
        }
        return isLocalSource;
    }

    private void initListener() {
        this.btnVideoBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The full-screen back button returns to the portrait Small layout.
                changeScreenMode(AliyunScreenMode.Small, false);
            }
        });

        this.mScrollVideoSet.setOnVideoSelectionItemClickListener(this);
        this.mTvIntro.setOnClickListener(this);
        this.mIvCollect.setOnClickListener(this);
        this.mIvLike.setOnClickListener(this);
        this.mIvShared.setOnClickListener(this);
    }

    /**
     * An episode can be played when the course is bought, its limitsee is 0 or its id is in
     * partIds; otherwise the buy bar shows. The source is prepared in every case, and the prepared
     * handler later adds the cover. When isCan is false and the user is not logged in, the login
     * screen opens.
     */
    @Override
    public void onItemClick(boolean isCan, int currentPlayIndex, StudyTcmDetailsEntity.Contents selectionsData) {
        if (isFinishing()) return;
        // Drops the previous episode's play icon; setCoverUri adds a fresh one when the new source
        // is prepared.
        if (img!=null){
            img.setVisibility(View.GONE);
            img=null;
        }
        mCurrentPlayerPosition = currentPlayIndex;
        coverUrl = selectionsData.getCover();
        String videoUrl = selectionsData.getVideo();
        String currentContentSubTitle = selectionsData.getName();
        this.currentContentSubTitle = currentContentSubTitle;
        // mViewPlayerController exists here because setSelectionsToView creates it just before it
        // gives the strip its items.
        mViewPlayerController.setTitle(currentContentSubTitle);
        mViewPlayerController.setTitleGravity(Gravity.RIGHT | Gravity.CENTER);
        mViewPlayerController.setLenght(0);
        boolean part = partIds != null && partIds.contains(selectionsData.getId());
        boolean isPlay = mHasBuy || (selectionsData.getLimitsee()==0 || part);
        mViewPlayerController.isShowPlayBtn(isPlay);
        layoutVideoBuy.setVisibility(isPlay ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(coverUrl) && !isFinishing()) {
            Glide.with(this).load(coverUrl).crossFade().into(mViewPlayerController.imageView());
        }
        if (!TextUtils.isEmpty(videoUrl)) {
            // Episode URLs arrive encoded and are decoded before they go to the player.
            videoUrl = EncryptionUtils.decode(videoUrl);
            mAliyunLocalSource = new UrlSource();
            mAliyunLocalSource.setUri(videoUrl);
            aliPlayer.setDataSource(mAliyunLocalSource);
            aliPlayer.prepare();
            if (mHasBuy&&count>0) aliPlayer.setAutoPlay(true);
            if (!isCan&&(TextUtils.isEmpty(MyApp.token) || !MyApp.isLoginOK())) goLoginActivity();
        }
        count++;
    }

    @Override
    public void onLickClick(boolean isLike, TextView viewLike, StudyTcmDetailsCommentEntity targetEntity) {
        onPraiseClick(isLike, viewLike, targetEntity);
    }

    /**
     * Shows the change at once: it flips the selected state and the count before the reply
     * arrives. The count label must hold a plain integer; for example, "12" becomes 13 on like and
     * 11 on unlike. Without a network it shows a toast, and without a login it opens the login
     * screen.
     */
    private void onPraiseClick(boolean isLike, TextView viewLike, StudyTcmDetailsCommentEntity targetEntity) {
        // 获取数据上的评论id  传入服务器
        if (MyApp.isNetworkConnected()) {
            if (MyApp.isLoginOK() && !TextUtils.isEmpty(MyApp.token)) {
                String commentLikeNum = viewLike.getText().toString().trim();
                int likeNum = Integer.parseInt(commentLikeNum);
                if (isLike) {
                    //取消点赞
                    mOperateStatus = 2;
                    viewLike.setSelected(false);
                    likeNum -= 1;
                } else {
                    //已点赞
                    mOperateStatus = 1;
                    viewLike.setSelected(true);
                    likeNum += 1;
                }

                // mOperateStatus is set before this call because the presenter reads it through
                // getOperateStatus while it builds the request.
                mPresenter.requestStudyTcmDetailsCommentLike(targetEntity.getId(), BACK_TYPE_DETAILS_COMMENT_LIKE);
                viewLike.setText(String.valueOf(likeNum));
            } else {
                goLoginActivity();
            }
        } else {
            Toast.makeText(this, getResources().getString(R.string.network_exception), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onItemClick(int position, View view, StudyTcmDetailsCommentEntity data) {

    }

    /**
     * Dispatches clicks by view id for every view that registered this activity as its listener.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_study_tcm_collect) {
            doCollectionAction();
        } else if (id == R.id.iv_study_tcm_like) {
            doPraiseAction();
        } else if (id == R.id.iv_study_tcm_shared) {
            shareAction();
        } else if (id == R.id.bt_study_tcm_write_discuss) {
            writeComment();
        } else if (id == R.id.btn_video_buy) {
            buyTheVideo();
        }
    }

    @Override
    public void onBackPressed() {
        if (NiceVideoPlayerManager.instance().onBackPressd()) return;
        if (this.mIntroPopup != null && this.mIntroPopup.isShowing()) {
            this.mIntroPopup.dismiss();
        } else {
            setHasBuyStatus();
            super.onBackPressed();
        }
    }

    private void buyTheVideo() {
        if (!isLoginOk()) {
            goLoginActivity();
            return;
        }
        showBuyAction();
    }

    private void close() {
        setHasBuyStatus();
        finish();
    }

    /**
     * The button is disabled until the reply arrives, so repeated taps cannot send overlapping
     * requests. onSuccess flips the selected state and re-enables the button, and onFail
     * re-enables it.
     */
    private void doCollectionAction() {
        if (MyApp.isLoginOK() && !TextUtils.isEmpty(MyApp.token)) {
            if (mIvCollect.isSelected()) {
                mOperateStatus = 2;
            } else {
                mOperateStatus = 1;
            }
            mIvCollect.setEnabled(false);
            mRequestType = REQUEST_PARAMETER_COLLECT;
            mPresenter.requestStudyTcmDetailsCollect(BACK_TYPE_DETAILS_COLLECT);
        } else {
            goLoginActivity();
        }
    }

    /**
     * Same flow as collecting, but it uses the "like" request type and the LIKE tag, so the reply
     * is handled in its own branch.
     */
    private void doPraiseAction() {
        if (isLoginOk()) {
            if (mIvLike.isSelected()) {
                mOperateStatus = 2;
            } else {
                mOperateStatus = 1;
            }
            mIvLike.setEnabled(false);
            mRequestType = REQUEST_PARAMETER_LIKE;
            mPresenter.requestStudyTcmDetailsCollect(BACK_TYPE_DETAILS_LIKE);
        } else {
            goLoginActivity();
        }
    }

    private void shareAction() {
        if (mSubjectEntity != null) {
            new ShareDialog(this, mSubjectEntity.getTitle(), sharedDetailsLinkUrl(),
                    mSubjectEntity.getCover()).showDialog();
        } else {
            Toast.makeText(this, getResources().getString(R.string.the_content_cannot_shared), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The pay dialog's callbacks only store the order id. The status check runs later, after
     * paySuccess or the pay result broadcast.
     */
    private void showBuyAction() {
        if (mSubjectEntity != null) {
            SelectPayWayDialog payWayDialog = new SelectPayWayDialog(this);
            payWayDialog.setOnGetOrderListener(new SelectPayWayDialog.OnGetOrderListener() {
                @Override
                public void setAlipayOrderInfo(AliOrderBean aliOrderBean) {
                    Log.d("myvideoOrder", aliOrderBean.getOrderId());
                    mOrderId = aliOrderBean.getOrderId();
                }

                @Override
                public void setWXPayOrderInfo(WXOrderBean wxOrderBean) {
                    Log.d("myvideoOrder", wxOrderBean.getOrder_id());
                    mOrderId = wxOrderBean.getOrder_id();
                }
            });
            payWayDialog.showDialog(mSubjectEntity.getTitle(), mSubjectEntity.getPrice(), mSubjectEntity.getId());
        } else {
            Toast.makeText(this, getString(R.string.can_not_pay_tcm_tips_text), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Responses without a request tag are ignored. The details reply enables the operate buttons,
     * keeps the subject for sharing and buying, and fills the views and the episode strip.
     */
    @Override
    public void onSuccess(int requestCode, String url, Object requestTag, String json) {
        if (requestTag == null) return;
        int requestType = (int) requestTag;
        switch (requestType) {
            case BACK_TYPE_DETAILS:
                StudyTcmDetailsEntity studyTcmDetailsEntity = mParseGson.fromJson(json, StudyTcmDetailsEntity.class);
                if (studyTcmDetailsEntity != null) {
                    this.mGroupOperate.setEnabled(true);
                    mSubjectEntity = studyTcmDetailsEntity.getSubject();

                    setBasicDetailsToView(mSubjectEntity);
                    setSelectionsToView(studyTcmDetailsEntity.getContents());
                } else {
                    Toast.makeText(this, getResources().getString(R.string.details_get_failed), Toast.LENGTH_SHORT).show();
                }
                break;
            case BACK_TYPE_COMMENT:
                PagingEntity<StudyTcmDetailsCommentEntity> mCommentEntity = mParseGson.fromJson(json, new TypeToken<PagingEntity<StudyTcmDetailsCommentEntity>>() {
                }.getType());
                if (mCommentEntity != null) {
                    setCommentToView(mCommentEntity);
                } else {
                    // On an unreadable page after the first, the page number is stepped back and
                    // load-more stays open. For example, a failed page 3 becomes page 2, and the
                    // next idle scroll asks for page 3 again.
                    if (mCommentPage == 1) {
                        Toast.makeText(this, getResources().getString(R.string.comment_list_get_failed), Toast.LENGTH_SHORT).show();
                        hasLoadMore = false;
                    } else if (mCommentPage > 1) {
                        mCommentPage = mCommentPage - 1;
                        hasLoadMore = true;
                    }
                    commentsFragment.notifyFooterLoadHint(hasLoadMore);
                }
                break;
            case BACK_TYPE_DETAILS_COLLECT:
                // The selected state is flipped only once the server has confirmed the change.
                if (mIvCollect.isSelected()) { //收藏状态变非
                    mIvCollect.setSelected(false);
                    Toast.makeText(this, getResources().getString(R.string.collect_cancel), Toast.LENGTH_SHORT).show();
                } else {
                    mIvCollect.setSelected(true);
                    Toast.makeText(this, getResources().getString(R.string.study_collection_sucess), Toast.LENGTH_SHORT).show();
                }
                mIvCollect.setEnabled(true);
                break;
            case BACK_TYPE_DETAILS_LIKE:
                if (mIvLike.isSelected()) {
                    mIvLike.setSelected(false);
                } else {
                    mIvLike.setSelected(true);
                }
                mIvLike.setEnabled(true);
                break;
            case BACK_TYPE_ORDER:
                Log.d("myvideoOrder", json);
                PayResultBean resultBean = mParseGson.fromJson(json, PayResultBean.class);
                // A pay_status of 1 marks the course as bought. Redrawing the details then hides
                // the buy bar and tells the strip that every episode can be played.
                if (resultBean != null && resultBean.getPay_status() == 1) {
                    //支付成功
                    isBuyAction = true;
                    mHasBuy = true;
                    setBasicDetailsToView(mSubjectEntity);
                }
                break;
            case BACK_TYPE_INTRODUCE_DETAIL:
                setVideoDetailWebContent(json);
                break;
        }
    }

    //视频详情
    private void setVideoDetailWebContent(String webContent) {
        setWebInfo(webContent);
    }

    private void setWebInfo(String webContent) {
        if (!TextUtils.isEmpty(webContent)) {
            if (browserFragment != null) {
                browserFragment.setWebInfo(webContent);
            }
        }
    }

    /**
     * Fills the header, the collect and like states, the notice, the exchange buttons, the buy bar
     * and the intro page from one subject. Empty data leaves every view as it is.
     */
    private void setBasicDetailsToView(StudyTcmDetailsEntity.Subject data) {
        if (data != null) {
            this.mPopupContent = data.getIntro();
            String title = data.getTitle();
            int introduceId = data.getIntroduce_id();
            currentSubjectTitle = title == null ? "" : title;
            this.mTvTitle.setText(title);
            String author = String.format((getResources().getString(R.string
                    .lecturer_name)), data.getLecturer());
            this.mTvAuthor.setText(author);
            this.mTvLookNum.setText(String.format(getResources().getString(R.string.views_number),
                    String.valueOf(data.getViews())));
            this.mIvCollect.setSelected(data.getCollect() != 0);
            this.mIvLike.setSelected(data.getLike() != 0);
            String notice = data.getNotice();
            mTvSelectionsNotice.setText(notice != null ? notice : String.format(getResources().getString(R.string.selection_notice_text)));
            mTvSelectionsNotice.setVisibility(View.VISIBLE);
            Log.i(TAG, "setBasicDetailsToView: " + data.getNotice());
            String[] partIds = data.getPartIds();
            // A missing list becomes an empty one, so the contains() check in onItemClick needs no
            // null handling.
            this.partIds = Arrays.asList(partIds != null ? partIds : new String[0]);
            @Nullable ExchangeBean exchange = data.getExchange();
            // When an exchange offer exists, both exchange views show its rank and start the
            // exchange for its id; without one, both are hidden.
            if (exchange != null) {
                int tid = exchange.getId();
                mTvExchangeBtn.setVisibility(View.VISIBLE);
                mTvExchangeInfo.setVisibility(View.VISIBLE);
                mTvExchangeBtn.setText(String.format("%s艾币兑换", exchange.getRank()));
                mTvExchangeInfo.setText(String.format("%s艾币兑换", exchange.getRank()));
                mTvExchangeBtn.setOnClickListener(new ExchangeListener(tid));
                mTvExchangeInfo.setOnClickListener(new ExchangeListener(tid));
            } else {
                mTvExchangeBtn.setVisibility(View.GONE);
                mTvExchangeInfo.setVisibility(View.GONE);
            }

            // The server flag is copied only while not yet bought, so a purchase confirmed on this
            // screen is not undone by a later details reload.
            if (!mHasBuy) {
                mHasBuy = data.getHasBuy() == 1;
            }

            if (introduceId > 0) {
                mPresenter.requestVideoIntroduceDetail(introduceId, BACK_TYPE_INTRODUCE_DETAIL);
            }
            if (mHasBuy) {
                layoutVideoBuy.setVisibility(View.GONE);
            } else {
                if (data.getFree() == STUDY_VIDEO_NOT_FREE) {
                    // The price string is parsed as a float and truncated, so "99.9" shows as 99.
                    int price = (int) Float.parseFloat(data.getPrice());
                    String buyText = String.format(getResources().getString(R.string.buy_video_btn_text),
                            String.valueOf(price));
                    mBuyVideoBtn.setText(buyText);
                    layoutVideoBuy.setVisibility(View.VISIBLE);
                } else {
                    layoutVideoBuy.setVisibility(View.GONE);
                }
            }

            // The strip gets the unlocked parts, the free flag and the bought flag, and uses them
            // to decide which episodes can be played.
            mScrollVideoSet.setParts(this.partIds);
            mScrollVideoSet.isSelectionFree(data.getFree() == STUDY_VIDEO_FREE);
            mScrollVideoSet.hasBuy(mHasBuy);
            //简介内容
            browserFragment.setInfo(title, author, mPopupContent, data.getFree(), introduceId > 0 ? true : false);
        }
    }

    /**
     * Creates the player controller only when there are episodes, then shows their count, for
     * example "12" in the update_selections text. An empty or missing list shows 0 instead.
     */
    private void setSelectionsToView(List<StudyTcmDetailsEntity.Contents> contentsList) {
        if (contentsList != null && contentsList.size() > 0) {
            mViewPlayerController = new TxVideoPlayerController(this);
            if (!TextUtils.isEmpty(MyApp.token)) {
                boolean loginOK = MyApp.isLoginOK();
            }
            int nowCount = contentsList.size();
            mTvSelections.setText(String.format(getResources().getString(R.string.update_selections),
                    String.valueOf(nowCount)));
            mScrollVideoSet.addItems(contentsList);
        } else {
            mTvSelections.setText(String.format(getResources().getString(R.string.total_selections), "0"));
        }
    }

    /**
     * A next page counts only when its URL is non-null, non-empty and not the text "null". Page 1
     * replaces the list and later pages append to it. An empty page leaves the list as it is but
     * still updates the footer.
     */
    private void setCommentToView(PagingEntity<StudyTcmDetailsCommentEntity> entity) {
        if (entity != null) {
            List<StudyTcmDetailsCommentEntity> commentList = entity.getData();
            if (null != entity.getNextPageUrl() && !"null".equals(entity.getNextPageUrl()) && !TextUtils.isEmpty(entity.getNextPageUrl())) {
                hasLoadMore = true;
            } else {
                hasLoadMore = false;
            }

            if (commentList != null && commentList.size() > 0) {
                if (mCommentPage == 1) {
                    commentsFragment.notifyData(commentList);
                } else {
                    commentsFragment.notifyNewData(commentList);
                }
            }
            commentsFragment.notifyFooterLoadHint(hasLoadMore);
        }
    }

    @Override
    public void onFail(int requestCode, String url, Object requestTag) {
        // Code -12 sends the user to login before the tag is checked, so it applies to every
        // request.
        if (requestCode == -12) {
            goLoginActivity();
            return;
        }
        if (requestTag == null) return;
        int accessType = (int) requestTag;
        if (accessType == BACK_TYPE_DETAILS_COLLECT) {      //收藏操作失败
            if (!mIvCollect.isEnabled()) {
                mIvCollect.setEnabled(true);
            }
            Toast.makeText(this, getResources().getString(R.string.collect_operate_failed), Toast.LENGTH_SHORT).show();
        } else if (accessType == BACK_TYPE_DETAILS_LIKE) {  //点赞操作失败
            if (!mIvLike.isEnabled()) {
                mIvLike.setEnabled(true);
            }
            Toast.makeText(this, getResources().getString(R.string.like_operate_failed), Toast.LENGTH_SHORT).show();
        } else if (accessType == BACK_TYPE_DETAILS) {       //项目详情获取失败
            Toast.makeText(this, getResources().getString(R.string.details_get_failed), Toast.LENGTH_SHORT).show();
        } else if (accessType == BACK_TYPE_COMMENT) {       //评论列表获取失败
            // Same rollback as a failed parse in onSuccess: page 1 shows an error and closes
            // load-more, and later pages step back so the next scroll tries that page again.
            if (mCommentPage == 1) {
                //失败
                Toast.makeText(this, getResources().getString(R.string.comment_list_get_failed), Toast.LENGTH_SHORT).show();
                hasLoadMore = false;
            } else if (mCommentPage > 1) {
                mCommentPage = mCommentPage - 1;
                hasLoadMore = true;
            }
            commentsFragment.notifyFooterLoadHint(hasLoadMore);
        }
    }

    /**
     * 跳转到登录界面
     */
    private void goLoginActivity() {
        this.mJumpIntent = null;
        this.mJumpIntent = new Intent(this, LoginActivity.class);
        startActivityForResult(this.mJumpIntent, 0);
    }

    //点击评论跳转到 评论界面
    public void writeComment() {
        if (isLoginOk()) {
            this.mJumpIntent = null;
            this.mJumpIntent = new Intent(this, WriteCommentActivity.class);
            mJumpIntent.putExtra("studyTcmId", mSpecialId);
            mJumpIntent.putExtra("jumpType", "studyTcmWriteComment");
            startActivityForResult(mJumpIntent, 0);
        } else {
            goLoginActivity();
        }
    }

    /**
     * 分享页面链接
     *
     * @return 返回制定链接
     */
    private String sharedDetailsLinkUrl() {
        String tcmRequestUrl;
        tcmRequestUrl = String.format(getResources().getString(R.string.shared_tcm_link_url), "a", this.mSpecialId);
        Log.i(TAG, "sharedDetailsLinkUrl: " + tcmRequestUrl);
        return tcmRequestUrl;
    }

    private boolean isLoginOk() {
        return !TextUtils.isEmpty(MyApp.token) && MyApp.isLoginOK();
    }


    /**
     * Login and write-comment both use request code 0, so the result code tells them apart. A
     * posted comment is put first in the list, the default code does nothing, and any other
     * result, such as a return from login, reloads the details if the user is now logged in.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                switch (resultCode) {
                    case JumpIntentExtraFinals.JUMP_INTENT_RESULT_COMMENT_SUCCESS_CODE:
                        if (data != null) {
                            StudyTcmDetailsCommentEntity parcelableExtra = data.getParcelableExtra("commentEntity");
                            if (parcelableExtra != null) {
                                commentsFragment.notifyNewDataToFirst(parcelableExtra);
                            }
                        }
                        break;

                    case JumpIntentExtraFinals.JUMP_INTENT_RESULT_COMMENT_DEFAULT_CODE:
                        break;

                    default:
                        if (isLoginOk()) {
                            mPresenter.requestStudyTcmSingleDetails(BACK_TYPE_DETAILS);
                        }
                        break;
                }
                break;
        }
    }

    /**
     * Returns the course id and a 1/0 bought flag to the calling screen, but only after a purchase
     * completed on this screen.
     */
    private void setHasBuyStatus() {
        if (isBuyAction) {
            Intent intent = new Intent();
            intent.putExtra("subjectId", mSpecialId);
            intent.putExtra("hasBuyStatus", mHasBuy ? 1 : 0);
            setResult(Activity.RESULT_OK, intent);
        }
    }

    @Override
    public boolean isExitFullScreen() {
        return false;
    }

    /**
     * The presenter calls these getters while building requests, so each one returns whatever the
     * field holds at that moment.
     */
    @Override
    public String getSpecialId() {
        return mSpecialId;
    }

    @Override
    public int getOperateStatus() {
        return mOperateStatus;
    }

    @Override
    public String getRequestForm() {
        return mRequestType;
    }

    @Override
    public int getCommentPage() {
        return mCommentPage;
    }

    @Override
    public String getOrderId() {
        return mOrderId;
    }

    /**
     * Logs a start event on every start, but sends the view statistics request only once per
     * screen.
     */
    @Override
    public void onPlayerNewStart() {
        //打开统计
        mobClickStart();
        if (!hasStatistics) {
            hasStatistics = true;
            mPresenter.requestStudyTcmDetailsVideoStatistics(null);
        }
    }

    /**
     * Logs completion and moves the strip to the next episode.
     */
    @Override
    public void onPlayerCompleted() {
        mobClickEnd();
        mScrollVideoSet.setSelectNextVideo(mCurrentPlayerPosition);
    }

    /**
     * A viewer who is not on a free trial and not logged in is sent to the login screen.
     */
    @Override
    public void onCanPlayer(boolean isFreeOfTrial) {
        if (!isFreeOfTrial && !isLoginOk()) {
            //非试看用户
            goLoginActivity();
            return;
        }
    }

    @Override
    public void paySuccess(int price) {
        mPresenter.requestStudyTcmOrder(BACK_TYPE_ORDER);
    }

    @Override
    public void payFailure(int price) {

    }

    /**
     * The event carries the course title, set by setBasicDetailsToView, and the episode name, set
     * by onItemClick.
     */
    private void mobClickStart() {
        Map<String, Object> uploadInfo = new HashMap<>();
        uploadInfo.put("easy_study_title", currentSubjectTitle);
        uploadInfo.put("video_name", currentContentSubTitle);
        MobclickAgent.onEventObject(getApplicationContext(), "video_point", uploadInfo);
    }

    private void mobClickEnd() {
        Map<String, Object> uploadInfo = new HashMap<>();
        uploadInfo.put("easy_study_title", currentSubjectTitle);
        uploadInfo.put("video_name", currentContentSubTitle);
        MobclickAgent.onEventObject(getApplicationContext(), "video_complete", uploadInfo);
    }

    /**
     * Asks for confirmation and then posts the exchange for tid. Result code -26 offers the
     * get_ai_bi button, which opens the sign page; code 0 reloads the details so the unlocked
     * state shows; other codes only show the message.
     */
    private class ExchangeListener implements View.OnClickListener {
        private int tid;

        public ExchangeListener(int tid) {
            this.tid = tid;
        }

        @Override
        public void onClick(View v) {
            if (!MyApp.isLoginOK()) {
                startActivity(new Intent(getContext(), LoginActivity.class));
                return;
            }
            showAlertDialog(getString(R.string.default_dialog_title), getString(R.string.sure_exchange),
                    view -> CourseExchangeHelperKt.postCourseExchange(tid, (code, msg) -> {
                        String button = code == -26 ? getString(R.string.get_ai_bi) : getString(R.string.confirm);
                        showAlertDialog2(button, msg, view1 -> {
                            if (code == -26)
                                WebSignActivity.Companion.start(getContext(), ConfigUtil.getSignUrl());
                            else if (code == 0)
                                mPresenter.requestStudyTcmSingleDetails(BACK_TYPE_DETAILS);
                        });
                        // The Kotlin callback returns Unit, which a Java lambda supplies by
                        // returning null.
                        return null;
                    }));
        }
    }

    /**
     * When scrolling stops and a next page exists, it asks for that page. hasLoadMore is cleared
     * at once so further idle events send no duplicate requests before the reply sets it again.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE: //滚动停止
                    if (hasLoadMore) {
                        mCommentPage = mCommentPage + 1;
                        mPresenter.requestStudyTcmDetailsCommentList(BACK_TYPE_COMMENT);
                        hasLoadMore = false;
                    }
                    break;
            }
        }
    };

    /**
     * Comment likes from the fragment's adapter take the same path as the adapter callback in
     * onLickClick.
     */
    private StatusAdapter.OnPraiseClickListener praiseClickListener = new StatusAdapter.OnPraiseClickListener() {
        @Override
        public void onLickClick(boolean isLike, TextView viewLike, StudyTcmDetailsCommentEntity targetEntity) {
            onPraiseClick(isLike, viewLike, targetEntity);
        }
    };

}
