/*
 * Shows one acupoint's text sections and diagram, taken from JingLuoData, and embeds an AliPlayer
 * video for that acupoint inside a RelativeLayout. setXueWei must run first to load the data list;
 * inflate then builds the sections, the image, the player with its overlay views and
 * configuration, and finally asks the server for the acupoint's video entry. parseData weighs the
 * server answer against the stored database row and the cached mp4 to choose a remote URL, a local
 * file or a placeholder, and then prepares the player. Player callbacks arrive through static
 * weak-reference listeners and update shared state such as mPlayerState, inSeek, mCurrentPosition
 * and mSourceDuration, which the control bar, the gestures and pause/start all read.
 * changeScreenMode switches between a small in-page player and a full-screen landscape one by
 * hiding or showing the sibling views passed to inflate.
 */
package com.syrodex.acupoint.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.nativeclass.Thumbnail;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.UrlSource;
import com.aliyun.thumbnail.ThumbnailBitmapInfo;
import com.aliyun.thumbnail.ThumbnailHelper;
import com.bumptech.glide.Glide;
import com.syrodex.acupoint.NewXueWeiScrollActivity;
import com.syrodex.acupoint.PreviewJingLuoActivity;
import com.syrodex.acupoint.R;
import com.syrodex.acupoint.StudyTcmDetailsActivity;
import com.syrodex.acupoint.constant.GlobalPlayerConfig;
import com.syrodex.acupoint.guide.ScreenUtils;
import com.syrodex.acupoint.theme.Theme;
import com.syrodex.acupoint.util.BitmapUtils;
import com.syrodex.acupoint.util.ControlView;
import com.syrodex.acupoint.util.DensityUtils;
import com.syrodex.acupoint.util.FileUtils;
import com.syrodex.acupoint.util.OrientationWatchDog;
import com.syrodex.acupoint.util.TimeFormater;
import com.syrodex.acupoint.view.gesture.GestureDialogManager;
import com.syrodex.acupoint.view.gesture.GestureView;
import com.syrodex.acupoint.view.interfaces.ViewAction;
import com.syrodex.acupoint.view.listnener.LockPortraitListener;
import com.syrodex.acupoint.view.listnener.OnAutoPlayListener;
import com.syrodex.acupoint.view.listnener.OnStoppedListener;
import com.syrodex.acupoint.view.quality.QualityView;
import com.syrodex.acupoint.view.thumbnail.ThumbnailView;
import com.welnenix.yangsheng.bean.VideoCacheBean;
import com.welnenix.yangsheng.database.AppDataDao;
import com.welnenix.yangsheng.model.RestResponse;
import com.welnenix.yangsheng.service.AcupointDetailApi;
import com.welnenix.yangsheng.service.RetrofitManager;
import com.welnenix.yangsheng.util.ConfigUtil;
import com.welnenix.yangsheng.util.Utils;
import com.welnenix.yangsheng.view.ObservableScrollView;
import com.other.utils.JingLuoData;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 穴位数据展示
 */
public class XueWeiDataLayout extends LinearLayout {
    /**
     * The second entry also marks the step-by-step section: inflateByArray renders any section
     * whose title contains it as a TimeLineView. Both entries are matched by substring against
     * JLDataItem titles.
     */
    private String[] QXContentNames = {"定位", "取穴"};
    /**
     * Holds only the main title TextView of the inflated layout, and getIndexViewByText searches
     * it by exact text. It is recreated on each inflate and is null before the first one.
     */
    private List<TextView> indexViews = null;
    private LinearLayout container = null;
    private SurfaceView mPlayer;
    /**
     * Filled by loadLocalData. inflateByArray and addImage iterate it without a null check, so
     * setXueWei with a non-empty name has to be called before inflate.
     */
    private ArrayList<JingLuoData.JLDataItem> dataList;
    private ImageView imageView;
    private String xueWeiName;
    /**
     * Status codes compared with VideoCacheBean.getStatusCode in parseData: VIDEO_OK plays the
     * returned URL, and VIDEO_REMOVE deletes the cached file and shows a placeholder.
     */
    public int VIDEO_OK = 200;
    public int VIDEO_ERROR = 403;
    public int VIDEO_REMOVE = 404;
    /**
     * xwVideoPath ends up as either the server URL or the absolute path of the cached mp4.
     * xwVideoThumbPath is the server thumbnail URL, possibly with a thumbEtag query appended, and
     * is reused as the cover image after prepare.
     */
    private String xwVideoPath, xwVideoThumbPath;
    private RelativeLayout videoRelative;
    private LinearLayout noteLayout;
    private RadioGroup rgFloat, rgNormal;
    //滚动view相关
    private ObservableScrollView observableScrollView;
    private RelativeLayout topTitleView;
    private LinearLayout topLayout;
    private TxVideoPlayerController mViewPlayerController;
    private AliPlayer  aliPlayer           = null;
    /**
     * Last playback position in milliseconds, taken from InfoCode.CurrentPosition events. The
     * horizontal drag gesture uses it as the base for its target, and double tap compares it with
     * the trailer limit.
     */
    private long       mCurrentPosition;
    private int mSeekToPosition;
    private Fragment currentFragment;
    private UrlSource mAliyunLocalSource;
    private XueWeiDataLayout2      mCanScrollLayout;
    private int mSourceSeekToPosition;
    /**
     * Duration in milliseconds, read after prepare. A value of zero or less makes pause() stop
     * instead of pausing, and makes start() prepare again instead of resuming.
     */
    private long mSourceDuration;

    private IPlayer.OnInfoListener mOutInfoListener = null;
    /**
     * Copy of the player's IPlayer state constant. It is written by the state-changed callback and
     * by pause() when that method falls back to stop. switchPlayerState, isPlaying, pause, start
     * and the gesture handlers branch on it.
     */
    private int mPlayerState;
    private boolean isCompleted = false;
    /**
     * Set while the user drags or a seek is pending. While it is set, position updates from the
     * player leave the progress bar alone, so they don't fight the drag. It is cleared on seek
     * completion, on error and on playback completion.
     */
    private boolean inSeek = false;
    private OnAutoPlayListener mOutAutoPlayListener = null;
    private OnStoppedListener mOnStoppedListener;

    private ControlView        mControlView;
    private GestureView        mGestureView;

    private ThumbnailView      mThumbnailView;
    private ThumbnailHelper    mThumbnailHelper;
    /**
     * Set by the thumbnail helper's prepare callbacks and reset at the start of every prepare.
     */
    private boolean            mThumbnailPrepareSuccess = false;
    private LockPortraitListener mLockPortraitListener = null;

    public LockPortraitListener getLockPortraitMode() {
        return mLockPortraitListener;
    }

    public void setScreenBrightness(int brightness) {
        this.mScreenBrightness = brightness;
    }

    private int                mScreenBrightness;

    private ImageView          mCoverView;

    private void initCoverView() {
        mCoverView = new ImageView(getContext());
        mCoverView.setId(R.id.custom_id_min);
        addSubView(mCoverView);
    }

    /**
     * prepare完成回调
     */
    private IPlayer.OnPreparedListener mOutPreparedListener        = null;
    //当前音量
    private float                      currentVolume;
    private long                       mVideoBufferedPosition      = 0; //视频的当前缓冲位置
    private StudyTcmDetailsActivity.OnScreenBrightnessListener mOnScreenBrightnessListener = null;
    /**
     * True while the stream is cast to another screen; seeks, gestures and the play-state reset in
     * pause() are skipped then. In this class, only the DLNA exit callback writes it, and it
     * writes false.
     */
    private boolean                    mIsScreenCosting            = false;

    /**
     * Length of one advertisement clip. When GlobalPlayerConfig.IS_VIDEO is set, it is subtracted
     * once per ad from seek targets.
     */
    private long                      mAdvDuration;
    private GestureDialogManager      mGestureDialogManager;
    private int                       mAdvVideoCount              = 0;  //记录视频流播放广告次数 (连续播放两个广告视频，需要单独处理)
    private long                      mAdvTotalPosition           = 0;    //累计播放广告的总时间
    private ControlView.OnControlViewHideListener             mOnControlViewHideListener;

    public void setOnPreparedListener(IPlayer.OnPreparedListener onPreparedListener) {
        this.mOutPreparedListener = onPreparedListener;
    }

    /**
     * Clamps the requested volume into the player's 0..1 range before storing and applying it, so
     * 1.4 becomes 1 and -0.2 becomes 0. The value is stored even when no player exists yet.
     */
    public void setCurrentVolume(float currentVolume) {
        if (currentVolume <= 0) {
            currentVolume = 0;
        }
        if (currentVolume >= 1) {
            currentVolume = 1;
        }
        this.currentVolume = currentVolume;
        if (aliPlayer != null) {
            aliPlayer.setVolume(currentVolume);

        }
    }

    private StudyTcmDetailsActivity.OnSeekStartListener onSeekStartListener;
    private StudyTcmDetailsActivity.OnOrientationChangeListener orientationChangeListener;
    private StudyTcmDetailsActivity.OnPlayStateBtnClickListener onPlayStateBtnClickListener;
    private TextView textView;
    private ImageView img;

    public void setOnSeekStartListener(StudyTcmDetailsActivity.OnSeekStartListener onSeekStartListener) {
        this.onSeekStartListener = onSeekStartListener;
    }

    public void setOrientationChangeListener(StudyTcmDetailsActivity.OnOrientationChangeListener orientationChangeListener) {
        this.orientationChangeListener = orientationChangeListener;
    }

    public void setOnPlayStateBtnClickListener(StudyTcmDetailsActivity.OnPlayStateBtnClickListener mOnPlayStateBtnClickListener) {
        this.onPlayStateBtnClickListener = mOnPlayStateBtnClickListener;
    }

    public XueWeiDataLayout(Context context) {
        this(context, null);
    }

    public XueWeiDataLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XueWeiDataLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * A null or empty name stores the name but leaves any previously loaded data list in place.
     */
    public void setXueWei(String name) {
        xueWeiName = name;
        if (!TextUtils.isEmpty(name)) {
            loadLocalData();
        }
    }

    private void loadLocalData() {
        if (!TextUtils.isEmpty(xueWeiName)) {
            // Looks up the acupoint's entry by name and keeps its data list for the section and
            // image builders.
            dataList = JingLuoData.getJLXueWeiItem(xueWeiName).mDataList;
        }
    }

    /**
     * Rebuilds the whole layout for the current acupoint and takes sibling views from the hosting
     * page, which changeScreenMode hides in full screen and restores in small mode. The scroll
     * view argument is cast directly, so it must be an ObservableScrollView.
     */
    public void inflate(View view, Fragment currentFragment, LinearLayout topLayout, RadioGroup rgFloat, LinearLayout noteLayout, XueWeiDataLayout2 canScrollLayout,RadioGroup rgNormal,RelativeLayout topTitleView) {
        this.topTitleView=topTitleView;
        this.topLayout=topLayout;
        this.rgFloat = rgFloat;
        this.noteLayout = noteLayout;
        this.mCanScrollLayout = canScrollLayout;
        this.rgNormal=rgNormal;
        this.currentFragment = currentFragment;
        observableScrollView = (ObservableScrollView) view;
        // Clears the children of any earlier inflate so that repeated calls don't stack layouts.
        removeAllViews();
        indexViews = new ArrayList<>();
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_xuewei_data, null);
        TextView textTitle = contentView.findViewById(R.id.text_title_xuewei_xuewei_data);
        container = contentView.findViewById(R.id.layout_container_xuewei_data);
        mPlayer = contentView.findViewById(R.id.nice_video_player_xuewei_data);
        videoRelative = contentView.findViewById(R.id.video_relative);
        // Only the main title goes into indexViews; the section titles created by inflateByArray
        // are not added.
        indexViews.add(textTitle);
        mPlayer.setVisibility(VISIBLE);
        inflateByArray(container, QXContentNames);
        addImage(container);
        addView(contentView);
        // The callbacks read aliPlayer at the moment they fire, so they depend on initAliPlayer
        // below having created it. The surface is handed to the player when it is created and
        // withdrawn when it is destroyed.
        mPlayer.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                aliPlayer.setSurface(surfaceHolder.getSurface());
            }
            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
                aliPlayer.surfaceChanged();
            }
            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                aliPlayer.setSurface(null);
            }
        });
        // This call must come after videoRelative is found, because every overlay view it creates
        // is added to videoRelative. It must also come before the configuration calls below, which
        // dereference aliPlayer and the config returned by getPlayerConfig.
        initAliPlayer();
        // The cover is added after the control, gesture, quality and thumbnail views, so the
        // RelativeLayout draws it above them until the first rendered frame hides it.
        initCoverView();

        //开启硬解
        aliPlayer.enableHardwareDecoder(GlobalPlayerConfig.mEnableHardDecodeType);
        //镜像
        aliPlayer.setMirrorMode(GlobalPlayerConfig.mMirrorMode);
        //旋转
        aliPlayer.setRotateMode(GlobalPlayerConfig.mRotateMode);
        //设置清晰度
        aliPlayer.setDefaultBandWidth(GlobalPlayerConfig.mCurrentMutiRate.getValue());
        // Copies each buffer, network, proxy, SEI and clear-on-stop setting from the global
        // PlayConfig onto the player's config. initXWVideo later overrides three of the buffer
        // values when a source is set.
        PlayerConfig config ;
        config = getPlayerConfig();
        config.mStartBufferDuration = GlobalPlayerConfig.PlayConfig.mStartBufferDuration;
        config.mHighBufferDuration = GlobalPlayerConfig.PlayConfig.mHighBufferDuration;
        config.mMaxBufferDuration = GlobalPlayerConfig.PlayConfig.mMaxBufferDuration;
        config.mMaxDelayTime = GlobalPlayerConfig.PlayConfig.mMaxDelayTime;
        config.mNetworkTimeout = GlobalPlayerConfig.PlayConfig.mNetworkTimeout;
        config.mMaxProbeSize = GlobalPlayerConfig.PlayConfig.mMaxProbeSize;
        config.mReferrer = GlobalPlayerConfig.PlayConfig.mReferrer;
        config.mHttpProxy = GlobalPlayerConfig.PlayConfig.mHttpProxy;
        config.mNetworkRetryCount = GlobalPlayerConfig.PlayConfig.mNetworkRetryCount;
        config.mEnableSEI = GlobalPlayerConfig.PlayConfig.mEnableSei;
        config.mClearFrameWhenStop = GlobalPlayerConfig.PlayConfig.mEnableClearWhenStop;
        setPlayerConfig(config);
        initCacheConfig();
        // The network lookup runs last, so the player is fully configured before parseData can
        // call prepare.
        getHasVideo(mPlayer);

    }

    /**
     * For each section name, inflates an item layout and fills it from the first matching data
     * item. A name with no match yields a null title and content, so that item shows empty text
     * views.
     */
    private void inflateByArray(LinearLayout container, String[] array) {
        ViewGroup view;
        for (int i = 0; i < array.length; i++) {
            view = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.item_xuewei_layout, null);
            TextView titleText = view.findViewById(R.id.text_title_item_xuewei_layout);
            TextView contentText = view.findViewById(R.id.text_content_item_xuewei_layout);
            String[] params = getParamsByName(array[i]);
            String title = params[0];
            titleText.setText(title);
            // Any section whose title contains the second name gets its title shortened to that
            // name and its content shown as a TimeLineView of steps. The plain content view is
            // hidden, although it still receives the text below.
            if (title != null && title.contains(QXContentNames[1])) {
                titleText.setText(QXContentNames[1]);
                contentText.setVisibility(View.GONE);
                TimeLineView timeLineView = new TimeLineView(getContext());
                List<String> list = getDataList(params[1]);
                timeLineView.setData(list);
                LinearLayout.LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                // Margins are given in dp and converted: 20dp on the left, 10dp on the right and
                // at the bottom.
                lp.setMargins(dp2px(20), 0, dp2px(10), dp2px(10));
                view.addView(timeLineView, lp);
            }
            contentText.setText(params[1]);
            container.addView(view);
        }
    }

    /**
     * Turns a multi-line step text into one entry per line after the regex strips every numbered
     * step prefix, so "第1步：A\n第2步：B" becomes ["A", "B"]. Null or empty content yields an empty
     * ArrayList; otherwise the list comes from Arrays.asList and has a fixed size.
     */
    private List<String> getDataList(String content) {
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(content)) {
            content = content.replaceAll("第\\d+步：", "");
            list = Arrays.asList(content.split("\n"));
        }
        return list;
    }

    /**
     * Returns {title, content} of the first data item whose title contains the given name, or two
     * nulls when none does. Items with a null title are skipped.
     */
    private String[] getParamsByName(String name) {
        String[] strings = new String[2];
        for (JingLuoData.JLDataItem item : dataList) {
            if (item.mTitle != null && item.mTitle.contains(name)) {
                strings[0] = item.mTitle;
                strings[1] = item.mContent;
                break;
            }
        }
        return strings;
    }


    /**
     * Shows the acupoint's diagram: the first item of type "pic" supplies a path, which is read
     * through JingLuoData.readJPic, decoded into a bitmap and placed below a 0.2dp divider.
     * Nothing is added, not even the divider, when no such item exists or its path is empty.
     */
    private void addImage(ViewGroup container) {
        String path = null;
        for (JingLuoData.JLDataItem item : dataList) {
            if ("pic".equals(item.mType)) {
                path = item.mContent;
                break;
            }
        }
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // 分割线
        View lineView = new View(getContext());
        lineView.setBackgroundResource(R.color.gray_90);
        container.addView(lineView, LayoutParams.MATCH_PARENT, Utils.dip2px(getContext(), 0.2f));
        byte[] bytes = JingLuoData.readJPic(path);
        final String finalPath = path;
        ImageView imageView = new ImageView(getContext());
        // A tap opens PreviewJingLuoActivity with the same path under the "jingluo_path" extra, so
        // the preview receives the path rather than the decoded bitmap.
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), PreviewJingLuoActivity.class);
                intent.putExtra("jingluo_path", finalPath);
                getContext().startActivity(intent);
            }
        });
        imageView.setImageBitmap(BitmapUtils.decodeByteArray(bytes));
        LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.setMargins(0, Utils.dip2px(getContext(), 10), 0, Utils.dip2px(getContext(), 10));
        container.addView(imageView, layoutParams);
    }

    // 获取穴位视频信息
    private void getHasVideo(final SurfaceView mPlayer) {
        // Asks the acupoint detail API for this acupoint's video entry, sending an empty name when
        // none is set. Failures are only printed, which leaves the player without a source.
        AcupointDetailApi acupointDetailApi = RetrofitManager.getRetrofit().create(AcupointDetailApi.class);
        acupointDetailApi.getXWDetailVideoData(xueWeiName != null ? xueWeiName : "").enqueue(new Callback<RestResponse<VideoCacheBean>>() {
            @Override
            public void onResponse(Call<RestResponse<VideoCacheBean>> call, Response<RestResponse<VideoCacheBean>> response) {
                // The view's context is cast to FragmentActivity, so this layout must be created
                // with such an activity as its context. Responses that arrive once that activity
                // is finishing, or that have no body, are dropped.
                FragmentActivity activity = (FragmentActivity) getContext();
                if (activity != null && !activity.isFinishing()) {
                    RestResponse<VideoCacheBean> videoCacheBeanRestResponse = response.body();
                    if (videoCacheBeanRestResponse != null) {
                        parseData(videoCacheBeanRestResponse, mPlayer);
                    }
                }

            }

            @Override
            public void onFailure(Call<RestResponse<VideoCacheBean>> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * With error 0, status VIDEO_OK and a non-empty URL play the server URL; the cached mp4 is
     * deleted first when the stored video etag differs. VIDEO_REMOVE deletes the cached file and
     * shows a placeholder without a source, and any other status plays the cached file if it
     * exists. The server entry is then saved under the acupoint name so the next call can compare
     * etags. With a non-zero error, the cached file plays if it exists.
     */
    private void parseData(RestResponse<VideoCacheBean> videoCacheBeanRestResponse, SurfaceView mPlayer) {
        AppDataDao appDataDao = AppDataDao.getInstance(getContext());
        VideoCacheBean entity = appDataDao.queryCacheByName(xueWeiName);
        File file = getLocalVideoFile();
        if (videoCacheBeanRestResponse != null && videoCacheBeanRestResponse.getError() == 0) {
            VideoCacheBean videoCache = videoCacheBeanRestResponse.getData();
            xwVideoPath = videoCache.getVideo_url();
            xwVideoThumbPath = videoCache.getThumb_url();
            int statusCode = videoCache.getStatusCode();
            if (statusCode == VIDEO_OK) {
                // 初始化视频
                if (!TextUtils.isEmpty(xwVideoPath)) {
                    // Etags are compared only when the database already holds a row for this
                    // acupoint, so nothing is deleted on the first view.
                    if (entity != null && videoCache != null) {
                        if (!TextUtils.equals(entity.getVideo_etag(), videoCache.getVideo_etag())) {
                            // 更新视频 Etag
                            if (file != null && file.exists()) { // 删除旧视频
                                file.delete();
                            }
                        }
                        // Appending the thumbnail etag as a query parameter changes the URL
                        // whenever the etag changes, so Glide, which caches by URL, fetches the
                        // new image. The branch runs when the server etag is non-empty or differs
                        // from the stored one.
                        if (!TextUtils.isEmpty(videoCache.getThumb_etag())
                                || !TextUtils.equals(entity.getThumb_etag(), videoCache.getThumb_etag())) {
                            // 更新视频缩略图
                            xwVideoThumbPath = xwVideoThumbPath + "?thumbEtag=" + videoCache.getThumb_etag();
                        }
                    }
                    initXWVideo(mPlayer);
                }
            } else if (statusCode == VIDEO_REMOVE) {
                if (file != null && file.exists()) {
                    file.delete();
                }
                initXWVideo(mPlayer, false);
            } else if (file.exists()) {
                xwVideoPath = file.toString();
                initXWVideo(mPlayer);
            }
            videoCache.setXuewei(xueWeiName);
            appDataDao.insert(videoCache);
        } else {
            if (file.exists()) {
                xwVideoPath = file.toString();
                initXWVideo(mPlayer);
            }
        }

    }

    /**
     * The cached video is VIDEO_CACHE/<acupoint name>.mp4, built by plain string concatenation.
     */
    private File getLocalVideoFile() {
        return new File(ConfigUtil.VIDEO_CACHE + File.separator + xueWeiName + ".mp4");
    }

    /**
     * Builds a TxVideoPlayerController titled with the acupoint name and loads the thumbnail into
     * it. The placeholder is the loading image when a video will play and the static one
     * otherwise. With isVideo set, it points the AliPlayer at xwVideoPath and starts preparing,
     * and the result arrives through VideoPlayerPreparedListener. Nothing happens once the context
     * is an activity that is finishing.
     */
    private void initXWVideo(SurfaceView mPlayer, boolean isVideo) {
        if (getContext() == null) {
            return;
        }

        if (isBreak(getContext())) {
            return;
        }
        mPlayer.setVisibility(View.VISIBLE);
        mViewPlayerController = new TxVideoPlayerController(getContext());
        mViewPlayerController.setTitle(xueWeiName != null ? xueWeiName : "");
        mViewPlayerController.setLenght(0);
        Glide.with(getContext()).load(xwVideoThumbPath).placeholder(isVideo ? R.drawable.video_loading : R.drawable.video_placehold)
                .into(mViewPlayerController.imageView());

        if (isVideo) {
            // Overrides the buffer settings copied in inflate for this source: max delay 1000, and
            // 10 for both the start and the high buffer duration. The other fields keep their
            // global values.
            PlayerConfig config = aliPlayer.getConfig();
            config.mMaxDelayTime = 1000;
            config.mHighBufferDuration = 10;
            config.mStartBufferDuration = 10;
            aliPlayer.setConfig(config);

            mAliyunLocalSource = new UrlSource();
            mAliyunLocalSource.setUri(xwVideoPath);
            aliPlayer.setDataSource(mAliyunLocalSource);
            aliPlayer.prepare();
        } else {
            // No source is set in this branch, so no play button is offered over the placeholder.
            mViewPlayerController.isShowPlayBtn(false);
        }
    }

    //缓存配置
    private void initCacheConfig() {
        // The cache directory, the app directory plus CACHE_DIR_PATH, is written back into the
        // global PlayCacheConfig before the copy, so other readers of that global see the same
        // path.
        CacheConfig config = new CacheConfig();
        GlobalPlayerConfig.PlayCacheConfig.mDir = FileUtils.getDir(getContext()) + GlobalPlayerConfig.CACHE_DIR_PATH;
        config.mEnable = GlobalPlayerConfig.PlayCacheConfig.mEnableCache;
        config.mDir = GlobalPlayerConfig.PlayCacheConfig.mDir;
        config.mMaxDurationS = GlobalPlayerConfig.PlayCacheConfig.mMaxDurationS;
        config.mMaxSizeMB = GlobalPlayerConfig.PlayCacheConfig.mMaxSizeMB;
        setCacheConfig(config);
    }

    /**
     * Returns true for a null context or a finishing Activity; any other context, including a
     * non-Activity one, counts as usable.
     */
    private boolean isBreak(Context context) {
        if (context == null) {
            return true;
        } else if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity != null && activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    private void initXWVideo(SurfaceView mPlayer) {
        initXWVideo(mPlayer, true);
    }

    /**
     * Falls back to the local cache file path when the given path is null or empty.
     */
    private String getXWPath(String xWPath) {
        return TextUtils.isEmpty(xWPath) ? getLocalVideoFile().toString() : xWPath;
    }

    /**
     * Pauses the AliPlayer and releases the NiceVideoPlayerManager's player. The AliPlayer
     * instance itself stays until onDestroy or clearVideo.
     */
    public void onStop() {
        pause();
        releasePlayer();
    }

    public void onPause() {
    }

    public void onStart() {
    }

    private void releasePlayer() {
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    /**
     * Releases the AliPlayer and clears the bitmap held by the imageView field.
     */
    public void onDestroy() {
        aliPlayer.release();
        recycleBitmap();
    }

    private void recycleBitmap() {
        // 回收图片资源
        if (imageView != null) {
            imageView.setImageBitmap(null);
        }
    }

    /**
     * Linear search over indexViews by exact text that returns null when no title matches. It
     * needs inflate to have run, because indexViews starts out null.
     */
    public View getIndexViewByText(String index) {
        for (TextView view : indexViews) {
            if (TextUtils.equals(view.getText().toString(), index)) {
                return view;
            }
        }
        return null;
    }

    public int dp2px(float value) {
        return Utils.dip2px(getContext(), value);
    }


    /**
     * Creates the player and registers its callbacks before any overlay view is built. The
     * prepare, completion, state, seek, info and rendering callbacks go through static listener
     * classes that hold this layout weakly, so the player's references don't keep the view alive.
     */
    private void initAliPlayer() {
        aliPlayer = AliPlayerFactory.createAliPlayer(getContext());
        initListener();
        // On error the player is stopped, any seek flag is dropped and the bar shows not playing.
        // The error message is shown as a toast when it is non-empty.
        aliPlayer.setOnErrorListener(errorInfo -> {
            //错误码
            errorInfo.getCode();
            //错误信息
            String msg = errorInfo.getMsg();
            //错误扩充
            errorInfo.getExtra();
            aliPlayer.stop();
            inSeek = false;
            if (mControlView != null) {
                mControlView.setPlayState(ControlView.PlayState.NotPlaying);
            }
            if (!TextUtils.isEmpty(msg)) {
                Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });

        aliPlayer.setOnPreparedListener(
                new XueWeiDataLayout.VideoPlayerPreparedListener(this, false));
        //设置完成回调
        aliPlayer.setOnCompletionListener(new XueWeiDataLayout.VideoPlayerCompletionListener(this, false));
        //设置loading回调
        aliPlayer.setOnLoadingStatusListener(new IPlayer.OnLoadingStatusListener() {
            @Override
            public void onLoadingBegin() {
            }

            @Override
            public void onLoadingProgress(int i, float v) {

            }


            @Override
            public void onLoadingEnd() {
            }
        });

        //设置切换状态回调
        aliPlayer.setOnStateChangedListener(new XueWeiDataLayout.VideoPlayerStateChangedListener(this, false));
        //设置seek完成回调
        aliPlayer.setOnSeekCompleteListener(new XueWeiDataLayout.VideoPlayerOnSeekCompleteListener(this));
        //设置更多信息回调
        aliPlayer.setOnInfoListener(new XueWeiDataLayout.VideoPlayerInfoListener(this, false));
        //设置在视频渲染第一帧时回调
        aliPlayer.setOnRenderingStartListener(new XueWeiDataLayout.VideoPlayerRenderingStartListener(this, false));
        // The gesture layer is added before the control bar, so the bar is drawn above it, and the
        // thumbnail view is centered above both. The last step hides the control bar until prepare
        // shows it.
        initGestureView();
        initControlView();

        initThumbnailView();
        initOrientationWatchdog();
        initGestureDialogManager();
        hideGestureAndControlViews();
    }

    /**
     * Forwards prepare completion to sourceVideoPlayerPrepared unless the instance was built for
     * an advertisement player; every instance here is created with isAdvPlayer false. If the
     * layout has been collected, the weak reference is empty and the callback is ignored.
     */
    public static class VideoPlayerPreparedListener implements IPlayer.OnPreparedListener {
        private WeakReference<XueWeiDataLayout> weakReference;
        private boolean                        isAdvPlayer;


        public VideoPlayerPreparedListener(XueWeiDataLayout participatePlayerView, boolean isAdvPlayer) {
            this.weakReference = new WeakReference<>(participatePlayerView);
            this.isAdvPlayer = isAdvPlayer;
        }

        @Override
        public void onPrepared() {
            XueWeiDataLayout playerView = weakReference.get();
            if (playerView != null) {
                if (!isAdvPlayer) {
                    playerView.sourceVideoPlayerPrepared();
                }

            }
        }
    }

    /**
     * At the end of playback, stops the player and shows a centered white replay label over the
     * video. Any earlier label is removed first, so repeated completions leave just one. Tapping
     * it reloads, prepares and starts the same source, and the first-frame callback hides the
     * label again.
     */
    private void sourceVideoPlayerCompletion() {
        inSeek = false;
        aliPlayer.stop();
        mControlView.setPlayState(ControlView.PlayState.NotPlaying);
        //显示重新播放按钮
        if (textView != null) {
            videoRelative.removeView(textView);
        }
        textView = new TextView(getContext());
        textView.setText("重新播放");


        textView.setTextColor(Color.parseColor("#ffffff"));
        textView.setOnClickListener(view -> {
            aliPlayer.reload();
            aliPlayer.prepare();
            aliPlayer.start();
        });
        RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        videoRelative.addView(textView, mLayoutParams);

    }

    //第一帧回调
    private void sourceVideoPlayerOnVideoRenderingStart() {
        // Once a frame is on screen, the cover image, the start icon and the replay label are all
        // hidden so the video shows through.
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
     * Hands the player whatever surface the holder has at this point; surfaceCreated in inflate
     * replaces it once the real surface exists.
     */
    private void initListener() {
        aliPlayer.setSurface(mPlayer.getHolder().getSurface());
    }



    /**
     * Started pauses, while paused, stopped or prepared start; any other state only notifies. The
     * listener receives mPlayerState as it stands right after the call, which changes at once only
     * when pause() falls back to stop; otherwise it changes when the state callback arrives.
     */
    private void switchPlayerState() {
        if (mPlayerState == IPlayer.started) {
            pause();
        } else if (mPlayerState == IPlayer.paused || mPlayerState
                == IPlayer.stopped || mPlayerState == IPlayer.prepared) {
            start();
        }
        if (onPlayStateBtnClickListener != null) {
            onPlayStateBtnClickListener.onPlayBtnClick(mPlayerState);
        }
    }

    /**
     * Adds a centered start icon over the video whose tap starts playback; the first rendered
     * frame hides it.
     */
    private void addImageStart() {
        img = new ImageView(getContext());
        img.setImageResource(R.drawable.new_start_video);
        RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        videoRelative.addView(img, mLayoutParams);
        img.setOnClickListener(view -> aliPlayer.start());

    }

    /**
     * 实例化控制条
     */
    private void initControlView() {
        // The quality view goes into the video area before the control bar, and the bar's quality
        // callbacks show and hide it.
        initQualityView();
        mControlView = new ControlView(getContext());
        mControlView.closeBack();
        addSubView(mControlView);
        mControlView.setKeepScreenOn(true);
        //设置主题颜色
        mControlView.setTheme(Theme.Blue);
        //播放/暂停按钮点击
        mControlView.setOnPlayStateClickListener(new ControlView.OnPlayStateClickListener() {
            @Override
            public void onPlayStateClick() {

                switchPlayerState();
            }
        });
        //设置seekBar监听事件
        mControlView.setOnSeekListener(new ControlView.OnSeekListener() {
            @Override
            public void onSeekEnd(int position) {
                // Moves the bar to the drop position. After completion only the seek flag is
                // cleared; otherwise the player seeks there unless casting, and the page listener
                // is told the position.
                if (mControlView != null) {
                    mControlView.setVideoPosition(position);
                }
                if (isCompleted) {

                    inSeek = false;
                } else {
                    //投屏时不seek
                    if (!mIsScreenCosting) {
                        seekTo(position);
                    }

                    if (onSeekStartListener != null) {
                        onSeekStartListener.onSeekStart(position);
                    }
                }


            }

            @Override
            public void onSeekStart(int position) {
                //滑动控制条开始

            }

            @Override
            public void onProgressChanged(int progress) {
            }

        });
        //清晰度点击监听
        mControlView.setOnQualityBtnClickListener(new ControlView.OnQualityBtnClickListener() {
            @Override
            public void onQualityBtnClick(View view, List<TrackInfo> trackInfos, String curQuality) {
                mQualityView.setQuality(trackInfos, curQuality);
                mQualityView.showAtTop(view);
            }

            @Override
            public void onHideQualityView() {
                mQualityView.hide();
            }
        });
        mControlView.setOnTrackInfoClickListener(new ControlView.OnTrackInfoClickListener() {
            @Override
            public void onBitrateClick(List<TrackInfo> trackInfos) {
                //目前没什么作用
            }

            @Override
            public void onDefinitionClick(List<TrackInfo> trackInfos) {

            }

            @Override
            public void onSubtitleClick(List<TrackInfo> trackInfos) {

            }

            @Override
            public void onAudioClick(List<TrackInfo> trackInfos) {

            }
        });

        //设置屏幕锁点击回调 目前无用
        mControlView.setOnScreenLockClickListener(new ControlView.OnScreenLockClickListener() {
            @Override
            public void onClick() {
            }
        });

        //设置全屏按钮点击回调
        mControlView.setOnScreenModeClickListener(new ControlView.OnScreenModeClickListener() {
            @Override
            public void onClick() {
                // From Small, the mode switches to normal landscape full screen; from any other
                // mode it goes back to portrait. Afterwards the more button is shown only in Full.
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
        //设置顶部返回按钮监听 当处于全屏时点击切换为小屏 处于小屏时点击关闭界面
        mControlView.setOnBackClickListener(new ControlView.OnBackClickListener() {
            @Override
            public void onClick() {
                // In full screen, local sources let the page handle the return to small through
                // its orientation listener, while other sources switch here. In small mode the
                // button finishes the hosting activity.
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

        //更多按钮点击 目前无用
        mControlView.setOnShowMoreClickListener(new ControlView.OnShowMoreClickListener() {
            @Override
            public void showMore() {

            }
        });

        //截屏按钮监听 目前无用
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
        //发送弹幕点击时暂停
        mControlView.setOnInputDanmakuClickListener(new ControlView.OnInputDanmakuClickListener() {
            @Override
            public void onInputDanmakuClick() {
                pause();
            }
        });

        //DLNA相关
        mControlView.setOnDLNAControlListener(new ControlView.OnDLNAControlListener() {
            @Override
            public void onChangeQuality() {
                //点击切换清晰度
            }

            @Override
            public void onExit() {
                //点击退出
                mIsScreenCosting = false;
                // Ends casting: clears the flag, tells the bar, and shows the native seek bar
                // unless GlobalPlayerConfig.IS_VIDEO is set.
                if (mControlView != null) {
                    mControlView.exitScreenCost();
                    // -- 更新投屏标志
                    mControlView.setInScreenCosting(mIsScreenCosting);
                    if (GlobalPlayerConfig.IS_VIDEO) {
                        mControlView.hideNativeSeekBar();
                    } else {
                        mControlView.showNativeSeekBar();

                    }

                }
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
     * Records the target and marks a seek as pending. The actual seek and restart run only when
     * GlobalPlayerConfig.IS_VIDEO is false. With no player the position is still stored, and
     * nothing else happens.
     */
    public void seekTo(int position) {
        mSeekToPosition = position;
        if (aliPlayer == null) {
            return;
        }

        // 标记正在seek
        inSeek = true;

        if (!GlobalPlayerConfig.IS_VIDEO) {
            mSourceSeekToPosition = position;
            realySeekToFunction(mSourceSeekToPosition);
        }

    }

    /**
     * Seeks to the given millisecond position, in accurate mode when the global accurate-seek
     * switch is on and in inaccurate mode otherwise.
     */
    private void isAutoAccurate(long extraTime) {
        if (GlobalPlayerConfig.PlayConfig.mEnableAccurateSeekModule) {
            aliPlayer.seekTo(extraTime, IPlayer.SeekMode.Accurate);
        } else {
            aliPlayer.seekTo(extraTime, IPlayer.SeekMode.Inaccurate);
        }
    }

    /**
     * With IS_VIDEO set, the target is shifted back by the time taken by ads: position 90000 with
     * two ads of 15000 seeks to 60000. The player is started after the seek, so a drag while
     * paused resumes playback.
     */
    private void realySeekToFunction(int position) {
        if (GlobalPlayerConfig.IS_VIDEO) {
            isAutoAccurate(position - mAdvVideoCount * mAdvDuration);
        } else {
            isAutoAccurate(position);
        }
        aliPlayer.start();
        if (mControlView != null) {
            mControlView.setPlayState(ControlView.PlayState.Playing);
        }
    }

    //切换为竖屏
    private void changedToPortrait(boolean isClick) {
        // Ignored while full screen is locked. Only a click with no portrait-lock listener
        // actually leaves Full; in every other case the orientation listener is still told the
        // current mode.
        if (mIsFullScreenLocked) {
            return;
        }
        if (mCurrentScreenMode == AliyunScreenMode.Full) {
            if (getLockPortraitMode() == null && isClick) {
                changeScreenMode(AliyunScreenMode.Small, false);
            }
        }

        if (orientationChangeListener != null) {
            orientationChangeListener.orientationChange(isClick, mCurrentScreenMode);
        }

    }

    /**
     * Reached from the watchdog and from the full-screen button; false is ignored. It switches to
     * Full in normal landscape orientation and notifies the orientation listener.
     */
    private void changedToLandForwardScape(boolean isLandForwardScreen) {
        if (!isLandForwardScreen) {
            return;
        }
        changeScreenMode(AliyunScreenMode.Full, false);
        if (orientationChangeListener != null) {
            orientationChangeListener.orientationChange(isLandForwardScreen, mCurrentScreenMode);
        }
    }

    //切换屏幕状态
    public void changeScreenMode(AliyunScreenMode mode, boolean isLandScape) {
        // A full-screen lock forces the target to Full whatever mode is asked for. The stored mode
        // changes only when the requested mode differs from it, and the bar is always told the
        // target. Orientation and layout changes apply only when the context is an Activity.
        AliyunScreenMode targetMode = mode;
        if (mIsFullScreenLocked) {
            targetMode = AliyunScreenMode.Full;
        }
        if (mode != mCurrentScreenMode) {
            mCurrentScreenMode = targetMode;
        }
        if (mControlView != null) {
            mControlView.setScreenModeStatus(targetMode);
        }
        Context context = getContext();
        if (context instanceof Activity) {
            if (targetMode == AliyunScreenMode.Full) {
                // Without a portrait-lock listener, full screen means landscape (reverse when
                // isLandScape is set), a scroll view as tall as its parent, and system bars hidden
                // except on the devices isStrangePhone lists. The video area is sized to the
                // activity's height and every sibling section is hidden. The hosting activity must
                // be a NewXueWeiScrollActivity for the height lookup.
                if (getLockPortraitMode() == null) {
                    if (isLandScape) {
                        ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    } else {
                        ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                    observableScrollView.getLayoutParams().height = LayoutParams.MATCH_PARENT;
                    if (!isStrangePhone()) {
                        currentFragment.getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        videoRelative.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                    }
                    //全屏时视频区域铺满
                    ViewGroup.LayoutParams layoutParams = videoRelative.getLayoutParams();
                    layoutParams.height = ((NewXueWeiScrollActivity) currentFragment.getActivity()).getActivityHeight();
                    layoutParams.width = LayoutParams.MATCH_PARENT;
                    topLayout.setVisibility(GONE);
                    rgFloat.setVisibility(GONE);
                    noteLayout.setVisibility(GONE);
                    mCanScrollLayout.setVisibility(GONE);
                    rgNormal.setVisibility(GONE);
                    container.setVisibility(GONE);
                    topTitleView.setVisibility(GONE);
                    mControlView.openBack();
                } else {
                    // With a portrait-lock listener, full screen only stretches the root view's
                    // layout params to match the parent.
                    ViewGroup.LayoutParams layoutParams = getRootView().getLayoutParams();
                    layoutParams.height = LayoutParams.MATCH_PARENT;
                    layoutParams.width = LayoutParams.MATCH_PARENT;
                }
            } else if (targetMode == AliyunScreenMode.Small) {
                // Small mode restores each section hidden in full screen and clears the
                // full-screen window flag and system UI flags on devices outside the
                // isStrangePhone list. It gives the video area a fixed height of 203dp.
                topLayout.setVisibility(VISIBLE);
                mControlView.closeBack();
                rgFloat.setVisibility(VISIBLE);
                noteLayout.setVisibility(VISIBLE);
                mCanScrollLayout.setVisibility(VISIBLE);
                rgNormal.setVisibility(VISIBLE);
                container.setVisibility(VISIBLE);
                topTitleView.setVisibility(VISIBLE);
                if (!isStrangePhone()) {
                    currentFragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    videoRelative.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                }
                videoRelative.getLayoutParams().height = DensityUtils.dip2px(context, 203);
                // Without a lock listener the activity returns to portrait. With one, the root
                // view gets a 16:9 height from the screen width, so 1080px wide gives 607px.
                if (getLockPortraitMode() == null) {
                    ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    ViewGroup.LayoutParams layoutParams = getRootView().getLayoutParams();
                    layoutParams.height = (int) (ScreenUtils.getWidth(context) * 9.0f / 16.0f);
                    layoutParams.width = LayoutParams.MATCH_PARENT;
                }
            }
        }

    }


    /**
     * Compares Build.DEVICE case-insensitively with a fixed list, and for two entries also
     * Build.MANUFACTURER. On a match, changeScreenMode leaves the full-screen window flag and the
     * system UI visibility untouched.
     */
    protected boolean isStrangePhone() {
        return "mx5".equalsIgnoreCase(Build.DEVICE) || "Redmi Note2".equalsIgnoreCase(Build.DEVICE)
                || "Z00A_1".equalsIgnoreCase(Build.DEVICE) || "hwH60-L02".equalsIgnoreCase(Build.DEVICE)
                || "hermes".equalsIgnoreCase(Build.DEVICE) || ("V4".equalsIgnoreCase(Build.DEVICE)
                && "Meitu".equalsIgnoreCase(Build.MANUFACTURER)) || ("m1metal".equalsIgnoreCase(Build.DEVICE)
                && "Meizu".equalsIgnoreCase(Build.MANUFACTURER));
    }

    //缩略图布局
    private void initThumbnailView() {
        //创建缩略图
        mThumbnailView = new ThumbnailView(getContext());
        // Starts hidden and receives a picture only from the thumbnail helper, which is set up
        // after prepare.
        mThumbnailView.setVisibility(View.GONE);
        //添加缩略图并居中
        addSubViewByCenter(mThumbnailView);
        hideThumbnailView();
    }

    private void hideThumbnailView() {
        if (mThumbnailView != null) {
            mThumbnailView.hideThumbnailView();
        }
    }

    /**
     * Adds a wrap-content view centered in the video area, whereas addSubView makes the view fill
     * it.
     */
    private void addSubViewByCenter(View view) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        videoRelative.addView(view, layoutParams);
    }

    /*
   prepare完成回调
    */
    private void sourceVideoPlayerPrepared() {

        // Reset first, so a thumbnail from the previous source is neither marked ready nor shown
        // while the new helper prepares.
        mThumbnailPrepareSuccess = false;
        //清空缩略图
        if (mThumbnailView != null) {
            mThumbnailView.setThumbnailPicture(null);
        }
        if (aliPlayer == null) {
            return;
        }
        //获取视频MediaInfo对象
        mAliyunMediaInfo = aliPlayer.getMediaInfo();

        if (mAliyunMediaInfo == null) {
            return;
        }
        //获取缩略图列表
        List<Thumbnail> thumbnailList = mAliyunMediaInfo.getThumbnailList();
        // Only the first thumbnail entry is used. The helper prepares asynchronously and sets
        // mThumbnailPrepareSuccess, and each bitmap it fetches is shown with its position
        // formatted as a time.
        if (thumbnailList != null && thumbnailList.size() > 0) {
            mThumbnailHelper = new ThumbnailHelper(thumbnailList.get(0).mURL);
            //设置缩略图帮助对象准备监听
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
            //设置缩略图帮助对象开始准备事件
            mThumbnailHelper.prepare();
            //设置缩略图帮助对象获取缩略图监听
            mThumbnailHelper.setOnThumbnailGetListener(new ThumbnailHelper.OnThumbnailGetListener() {
                @Override
                public void onThumbnailGetSuccess(long positionMs, ThumbnailBitmapInfo bitmapInfo) {
                    if (bitmapInfo != null && bitmapInfo.getThumbnailBitmap() != null) {
                        Bitmap bitmap = bitmapInfo.getThumbnailBitmap();
                        mThumbnailView.setTime(TimeFormater.formatMs(positionMs));
                        mThumbnailView.setThumbnailPicture(bitmap);
                    }
                }

                @Override
                public void onThumbnailGetFail(long positionMs, String reason) {

                }
            });
        }
        // The duration is stored for pause and start, and it is pushed into the media info so the
        // control bar can size its progress range.
        mSourceDuration = aliPlayer.getDuration();
        //设置进度条总时长
        mAliyunMediaInfo.setDuration((int) mSourceDuration);
        //如果当前视频时长等于0，判断是不是纯直播流或者纯音频流
        if (mSourceDuration <= 0) {
            // A toast appears only when exactly one of the two track types is present; with both
            // or neither, nothing is shown.
            TrackInfo trackInfo_video = aliPlayer.currentTrack(TrackInfo.Type.TYPE_VIDEO);
            TrackInfo trackInfo_audio = aliPlayer.currentTrack(TrackInfo.Type.TYPE_AUDIO);

            if (trackInfo_video == null && trackInfo_audio != null) {
                //只有音频流
                Toast.makeText(getContext(), getContext().getString(R.string.alivc_player_audio_stream), Toast.LENGTH_SHORT).show();
            } else if (trackInfo_video != null && trackInfo_audio == null) {
                //只有视频流
                Toast.makeText(getContext(), getContext().getString(R.string.alivc_player_video_stream), Toast.LENGTH_SHORT).show();
            }
        }

        if (!GlobalPlayerConfig.IS_VIDEO) {
            // The VOD track's definition labels the quality button, with "FD" when no such track
            // exists. Controls and gestures are made visible only on this non-IS_VIDEO path.
            if (aliPlayer.currentTrack(TrackInfo.Type.TYPE_VOD.ordinal()) != null) {
                mControlView.setMediaInfo(mAliyunMediaInfo, aliPlayer.currentTrack(TrackInfo.Type.TYPE_VOD.ordinal()).getVodDefinition());
            } else {
                mControlView.setMediaInfo(mAliyunMediaInfo, "FD");
            }
            mControlView.setScreenModeStatus(mCurrentScreenMode);
            mControlView.show();
            //显示手势
            mGestureView.show();
        }

        // 默认为HIDE_TYPE_NORMAL
        mControlView.setHideType(ViewAction.HideType.Normal);
        mGestureView.setHideType(ViewAction.HideType.Normal);
        // In IS_VIDEO mode the method returns here, so no cover is set and the external prepared
        // listener is not called. Otherwise, outside trailer mode, the surface is shown and the
        // thumbnail URL becomes the cover, with a start icon.
        if (GlobalPlayerConfig.IS_VIDEO) {
            Message.obtain();
            return;
        } else {
            if (!GlobalPlayerConfig.IS_TRAILER) {
                if (mPlayer != null) {
                    mPlayer.setVisibility(View.VISIBLE);
                }
                if (xwVideoThumbPath != null) {
                    setCoverUri(xwVideoThumbPath);
                }

            }

        }


        // The external listener is called only after the controls and the cover are ready.
        if (mOutPreparedListener != null) {
            mOutPreparedListener.onPrepared();
        }
    }

    /**
     * 设置封面地址
     */
    public void setCoverUri(String coverUri) {
        // Loads the image into the cover view, shows the cover only when not playing, and adds a
        // start icon. A null or empty URI leaves everything untouched.
        if (null != mCoverView) {
            if (!TextUtils.isEmpty(coverUri)) {
                Glide.with(getContext()).load(coverUri).into(mCoverView);
                mCoverView.setVisibility(isPlaying() ? GONE : VISIBLE);
                addImageStart();
            }
        }
    }

    /**
     * Reflects the last state the player callback reported, not a live query of the player.
     */
    public boolean isPlaying() {
        return mPlayerState == IPlayer.started;
    }




    /*
    视频更多信息回调
     */
    private void sourceVideoPlayerInfo(InfoBean infoBean) {
        // An auto-play start sets the bar to playing and tells the external auto-play listener.
        if (infoBean.getCode() == InfoCode.AutoPlayStart) {
            if (mControlView != null) {
                mControlView.setPlayState(ControlView.PlayState.Playing);
            }
            if (mOutAutoPlayListener != null) {
                mOutAutoPlayListener.onAutoPlayStarted();
            }
        } else if (infoBean.getCode() == InfoCode.BufferedPosition) {
            //毫秒 当前视频的缓冲长度
            mVideoBufferedPosition = infoBean.getExtraValue();
            mControlView.setVideoBufferPosition((int) mVideoBufferedPosition);
        } else if (infoBean.getCode() == InfoCode.CurrentPosition) {
            //毫秒 当前视频的播放位置
            mCurrentPosition = infoBean.getExtraValue();
            // Any position update enables the bar's other controls.
            if (mControlView != null) {
                mControlView.setOtherEnable(true);
            }
            if (GlobalPlayerConfig.IS_VIDEO) {
                if (mControlView != null && mControlView.isNeedToPause((int) infoBean.getExtraValue(), mAdvVideoCount)) {
                    // 暂无处理
                }
                // The bar follows playback only while playing and not seeking, so the player does
                // not overwrite a drag in progress.
                if (mControlView != null && !inSeek && this.mPlayerState == IPlayer.started) {
                    // With two ads in a row, the position shown is at least the total ad time plus
                    // half the source duration. For example, ad total 30000, duration 200000 and
                    // position 50000 give 80000, which is below 130000, so 130000 is shown.
                    if (mAdvVideoCount == 2) {
                        if ((mAdvTotalPosition + mCurrentPosition)
                                < (mAdvTotalPosition + (mSourceDuration / 2))) {
                            mControlView.setAdvVideoPosition((int) (mAdvTotalPosition + (mSourceDuration / 2)), (int) mCurrentPosition);
                        } else {
                            mControlView.setAdvVideoPosition((int) (mAdvTotalPosition + mCurrentPosition), (int) mCurrentPosition);
                        }
                    } else {
                        mControlView.setAdvVideoPosition((int) (mAdvTotalPosition + mCurrentPosition), (int) mCurrentPosition);
                    }
                }

            } else {
                if (mControlView != null && !inSeek && this.mPlayerState == IPlayer.started) {
                    mControlView.setVideoPosition((int) mCurrentPosition);
                }
            }

        }
        onInfo(infoBean);
    }

    /*
    视频更多信息回调处理
     */
    private void onInfo(InfoBean infoBean) {

        if (infoBean.getCode() == InfoCode.CacheSuccess) {
        } else if (infoBean.getCode() == InfoCode.CacheError) {
        } else if (infoBean.getCode() == InfoCode.SwitchToSoftwareVideoDecoder) {
        }
    }


    /**
     * Forwards each info event to sourceVideoPlayerInfo unless the instance was built for an ad
     * player. If the layout has been collected, the weak reference is empty and events are
     * dropped.
     */
    private static class VideoPlayerInfoListener implements IPlayer.OnInfoListener {

        private WeakReference<XueWeiDataLayout> weakReference;
        private boolean                        isAdvPlayer;

        public VideoPlayerInfoListener(XueWeiDataLayout participatePlayerView, boolean isAdvPlayer) {
            this.weakReference = new WeakReference<>(participatePlayerView);
            this.isAdvPlayer = isAdvPlayer;
        }

        @Override
        public void onInfo(InfoBean infoBean) {
            XueWeiDataLayout playerView = weakReference.get();
            if (playerView != null) {

                //在此可以处理播放中的各个状态
                if (!isAdvPlayer) {
                    //只有主流才走这里
                    playerView.sourceVideoPlayerInfo(infoBean);
                }
            }
        }

    }

    /**
     * seek结束回调
     */
    private static class VideoPlayerOnSeekCompleteListener implements IPlayer.OnSeekCompleteListener {

        /**
         * Held weakly so the player's listener doesn't keep the layout alive; a completed seek
         * clears inSeek through sourceVideoPlayerSeekComplete.
         */
        private WeakReference<XueWeiDataLayout> weakReference;


        public VideoPlayerOnSeekCompleteListener(XueWeiDataLayout participatePlayerView) {
            this.weakReference = new WeakReference<>(participatePlayerView);
        }

        @Override
        public void onSeekComplete() {
            XueWeiDataLayout playerView = weakReference.get();

            if (playerView != null) {
                playerView.sourceVideoPlayerSeekComplete();

            }
        }
    }

    /**
     * 状态变更回调
     */
    private static class VideoPlayerStateChangedListener implements IPlayer.OnStateChangedListener {
        /**
         * Held weakly; each state change is forwarded to sourceVideoPlayerStateChanged, which
         * keeps mPlayerState current.
         */
        private WeakReference<XueWeiDataLayout> weakReference;
        private boolean                        isAdvPlayer;

        public VideoPlayerStateChangedListener(XueWeiDataLayout participatePlayerView, boolean isAdvPlayer) {
            this.weakReference = new WeakReference<>(participatePlayerView);
            this.isAdvPlayer = isAdvPlayer;
        }

        @Override
        public void onStateChanged(int state) {
            XueWeiDataLayout playerView = weakReference.get();
            if (playerView != null) {
                if (!isAdvPlayer) {
                    //广告不执行此回调
                    playerView.sourceVideoPlayerStateChanged(state);
                }
            }
        }
    }

    //seek结束回调
    private void sourceVideoPlayerSeekComplete() {
        // Clearing the flag lets CurrentPosition updates move the progress bar again.
        inSeek = false;
    }

    /**
     * Adds the full-size quality picker to the video area, behind the control bar that opens it.
     */
    private void initQualityView() {
        mQualityView = new QualityView(getContext());
        addSubView(mQualityView);
        mQualityView.setOnQualityClickListener(new QualityView.OnQualityClickListener() {
            @Override
            public void onQualityClick(TrackInfo item) {
            }
        });
    }


    //隐藏控制条
    private void hideGestureAndControlViews() {
        if (mControlView != null) {
            mControlView.hide(ViewAction.HideType.Normal);
        }
    }

    /**
     * Shows not playing unless casting, then acts only in the started or prepared state. When the
     * duration is unknown (zero or less), the player is stopped and the state set to stopped at
     * once, so start() later prepares the source again rather than resuming.
     */
    public void pause() {
        if (mControlView != null && !mIsScreenCosting) {
            mControlView.setPlayState(ControlView.PlayState.NotPlaying);
        }
        if (aliPlayer == null) {
            return;
        }
        if (mPlayerState == IPlayer.started || mPlayerState
                == IPlayer.prepared) {
            //获取不到时长时直接停止
            if (mSourceDuration <= 0) {
                mPlayerState = IPlayer.stopped;
                aliPlayer.stop();
            } else {
                aliPlayer.pause();
            }

        }
    }

    /**
     * 开始播放
     */

    public void start() {

        // Shows the playing state, the gesture layer and the control bar before acting. A source
        // with unknown duration that pause() stopped is prepared again; any other case resumes
        // with start. initAliPlayer must have run, because the gesture and control views are used
        // without checks.
        if (mControlView != null) {
            mControlView.setPlayState(ControlView.PlayState.Playing);
        }
        mGestureView.show();
        mControlView.show();
        if (mSourceDuration <= 0 && mPlayerState == IPlayer.stopped) {
            aliPlayer.prepare();

        } else {
            aliPlayer.start();
        }

    }

    //切换播放状态
    private void sourceVideoPlayerStateChanged(int state) {

        //先记录当前的state。
        mPlayerState = state;
        // Stopped notifies the external stop listener and started sets the bar to playing; other
        // states are only recorded.
        if (state == IPlayer.stopped) {
            // -- 通知上层，播放器状态变更为停止
            if (mOnStoppedListener != null) {
                mOnStoppedListener.onStop();
            }

        } else if (state == IPlayer.started) {
            if (mControlView != null) {
                mControlView.setPlayState(ControlView.PlayState.Playing);
            }
        }
    }

    /**
     * 设置控制栏需要的界面
     */
    private void addSubView(View view) {
        // Makes the view fill the video area, so each overlay lies over the video and over the
        // views added before it.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        videoRelative.addView(view, lp);
    }

    private void initGestureDialogManager() {
        Context context = getContext();
        if (context instanceof Activity) {
            // Created only for an Activity context; the volume and gesture-end handlers check it
            // for null.
            mGestureDialogManager = new GestureDialogManager((Activity) context);
        }
    }

    private void initGestureView() {
        mGestureView = new GestureView(getContext());
        addSubView(mGestureView);
        mGestureView.setMultiWindow(false);
        mGestureView.setOnGestureListener(new GestureView.GestureListener() {
            @Override
            public void onHorizontalDistance(float distance, float moveX) {
                if (mIsScreenCosting) {    //投屏不处理手势滑动事件
                    return;
                }
                //只在准备完成、播放、暂停状态下处理滑动事件。
                long duration = aliPlayer.getDuration();
                long currentPosition = mCurrentPosition;
                int targetPosition = 0;
                // A drag maps its pixel distance to time across the video width, and
                // getTargetPosition then damps it for long videos. For example, 270px on a 1080px
                // wide area of a 10-minute video gives 150000ms, halved to 75000ms. Outside the
                // paused, prepared and started states the target stays 0.
                if (mPlayerState == IPlayer.paused || mPlayerState == IPlayer.prepared || mPlayerState == IPlayer.started) {
                    long delta = (long) (moveX - distance) * duration / videoRelative.getWidth();
                    targetPosition= getTargetPosition(duration, currentPosition, delta);

                }
                // The drag only moves the bar and marks a seek; the player seeks once, in
                // onGestureEnd.
                if (mControlView != null) {
                    // -- 滑动过程中，设置seek标志
                    inSeek = true;
                    // -- 只更新进度条和当前时间
                    mControlView.setVideoPosition(targetPosition);
                    //滑动seekBar时不做自动关闭操作。
                    mControlView.closeAutoHide();
                }


            }

            @Override
            public void onRightVerticalDistance(float dist, float moveY) {

                float currentVolume = aliPlayer.getVolume();
                // Vertical travel becomes a percentage of the area's height, so 120px over 600px
                // is 20. The dialog works on a 0..100 scale, so its result is divided by 100 for
                // the player.
                int dragVolume = (int) ((moveY - dist) * 100 / videoRelative.getHeight());

                if (mGestureDialogManager != null) {
                    mGestureDialogManager.showVolumeDialog(videoRelative.getRootView(), currentVolume * 100);
                    float volume = mGestureDialogManager.updateVolumeDialog(dragVolume);
                    currentVolume = volume;
                    XueWeiDataLayout.this.currentVolume = volume;
                    aliPlayer.setVolume(currentVolume / 100);
                }
            }

            @Override
            public void onLeftVerticalDistance(float dist, float moveY) {
            }

            @Override
            public void onGestureEnd() {
                // A pending drag is committed here from the bar's position. Turning auto-hide back
                // on and dismissing the dialogs happen only when a dialog manager exists.
                if (inSeek && mControlView != null) {
                    seekTo(mControlView.getVideoPosition());
                }
                if (mGestureDialogManager != null) {
                    if (mControlView.getVideoPosition() >= aliPlayer.getDuration()) {
                        aliPlayer.getDuration();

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
                // A single tap toggles the control bar between shown and hidden.
                if (mControlView != null) {

                    if (mControlView.getVisibility() != View.VISIBLE) {
                        mControlView.show();
                    } else {
                        mControlView.hide(ViewAction.HideType.Normal);
                    }
                }

            }

            @Override
            public void onDoubleTap() {
                if (mIsScreenCosting) {
                    return;
                }
                // In trailer mode, once the position reaches the trailer limit, a double tap
                // changes nothing; otherwise it toggles playback like the play button.
                if (GlobalPlayerConfig.IS_TRAILER && mCurrentPosition >= StudyTcmDetailsActivity.TRAILER) {
                    //试看结束后不能暂停
                } else {
                    switchPlayerState();

                }
            }
        });

    }

    /**
     * Scales a seek delta down by video length: an hour or more divides it by 10, over 30 minutes
     * by 5, over 10 by 3 and over 3 by 2. For a 20-minute video a 60000ms delta becomes 20000, so
     * from 100000 the target is 120000. The result is clamped to 0..duration.
     */
    public int getTargetPosition(long duration, long currentPosition, long delta) {
        long totalMinutes = duration / 1000 / 60;
        int hours = (int) (totalMinutes / 60);
        int minutes = (int) (totalMinutes % 60);

        if (hours >= 1) {
            delta /= 10;
        } else if (minutes > 30) {
            delta /= 5;
        } else if (minutes > 10) {
            delta /= 3;
        } else if (minutes > 3) {
            delta /= 2;
        }
        long targetPosition = delta + currentPosition;
        //校正
        if (targetPosition < 0) {
            targetPosition = 0;
        }
        return (int) (targetPosition > duration ? duration : targetPosition);
    }

    /**
     * 设置缓存配置
     */
    public void setCacheConfig(CacheConfig cacheConfig) {
        // Does nothing when no player exists.
        if (aliPlayer != null) {
            aliPlayer.setCacheConfig(cacheConfig);
        }
    }

    /**
     * Returns null when no player exists; inflate uses the result without a check, so it relies on
     * initAliPlayer having run.
     */
    public PlayerConfig getPlayerConfig() {
        if (aliPlayer != null) {
            return aliPlayer.getConfig();
        } else {
            return null;
        }
    }


    public void setPlayerConfig(PlayerConfig config) {
        if (aliPlayer != null) {
            aliPlayer.setConfig(config);
        }
    }

    /**
     * Releases the player and drops the reference, so the null-guarded methods here become no-ops
     * afterwards.
     */
    public void clearVideo() {
        if (null != aliPlayer) {
            aliPlayer.release();
            aliPlayer = null;
        }
    }

    /**
     * Forwards playback completion to sourceVideoPlayerCompletion unless the instance was built
     * for an ad player; the weak reference lets a collected layout ignore it.
     */
    private static class VideoPlayerCompletionListener implements IPlayer.OnCompletionListener {
        private WeakReference<XueWeiDataLayout> weakReference;
        private boolean                        isAdvPlayer;

        public VideoPlayerCompletionListener(XueWeiDataLayout participatePlayerView, boolean isAdvPlayer) {
            this.weakReference = new WeakReference<>(participatePlayerView);
            this.isAdvPlayer = isAdvPlayer;
        }

        @Override
        public void onCompletion() {
            XueWeiDataLayout playerView = weakReference.get();
            if (playerView != null) {
                if (!isAdvPlayer) {
                    //不是广告视频
                    playerView.sourceVideoPlayerCompletion();

                }
            }
            return;
        }
    }

    /**
     * Forwards the first rendered frame to the handler that hides the cover, the start icon and
     * the replay label.
     */
    private static class VideoPlayerRenderingStartListener implements IPlayer.OnRenderingStartListener {
        private WeakReference<XueWeiDataLayout> weakReference;
        private boolean                        isAdvPlayer;

        public VideoPlayerRenderingStartListener(XueWeiDataLayout participatePlayerView, boolean isAdvPlayer) {
            this.weakReference = new WeakReference<>(participatePlayerView);
            this.isAdvPlayer = isAdvPlayer;
        }

        @Override
        public void onRenderingStart() {
            XueWeiDataLayout playerView = weakReference.get();
            if (playerView != null) {
                if (!isAdvPlayer) {
                    playerView.sourceVideoPlayerOnVideoRenderingStart();
                }
            }

        }
    }

    public interface OnScreenBrightnessListener {
        void onScreenBrightness(int brightness);
    }

    //全屏监听回调
    public interface OnOrientationChangeListener {
        void orientationChange(boolean from, AliyunScreenMode currentMode);
    }

    private static class OnAVPRenderingStartListener implements IPlayer.OnRenderingStartListener {
        private WeakReference<XueWeiDataLayout> weakReference;

        private OnAVPRenderingStartListener(XueWeiDataLayout participatePlayerView) {
            this.weakReference = new WeakReference<>(participatePlayerView);
        }

        @Override
        public void onRenderingStart() {
            XueWeiDataLayout playView = weakReference.get();
        }
    }

    //切换播放状态监听
    public interface OnPlayStateBtnClickListener {
        abstract void onPlayBtnClick(int state);

    }

    public interface OnSeekStartListener {
        public void onSeekStart(int position);
    }

    /**
     * Passes OrientationWatchDog callbacks to this layout's private orientation handlers through a
     * weak reference, so the watchdog doesn't keep the view alive.
     */
    private static class InnerOrientationListener implements OrientationWatchDog.OnOrientationListener {
        private WeakReference<XueWeiDataLayout> playerViewWeakReference;

        public InnerOrientationListener(XueWeiDataLayout playerView) {
            this.playerViewWeakReference = new WeakReference<>(playerView);
        }

        @Override
        public void changedToLandForwardScape(boolean isLandForwardScreen) {
            XueWeiDataLayout playerView = playerViewWeakReference.get();
            if (playerView != null) {
                playerView.changedToLandForwardScape(isLandForwardScreen);
            }
        }

        @Override
        public void changedToLandReverseScape(boolean isLandReverseScreen) {
            XueWeiDataLayout playerView = playerViewWeakReference.get();
            if (playerView != null) {
                playerView.changedToLandReverseScape(isLandReverseScreen);
            }
        }

        @Override
        public void changedToPortrait(boolean isPortrait) {
            XueWeiDataLayout playerView = playerViewWeakReference.get();
            if (playerView != null) {
                playerView.changedToPortrait(isPortrait);
            }
        }
    }

    //初始化重力感应器，当正方向翻转时将播放器切换为竖屏，反方向翻转时切换为横屏
    private void initOrientationWatchdog() {
        Context context = getContext();
        mOrientationWatchDog = new OrientationWatchDog(context);
        mOrientationWatchDog.setOnOrientationListener(new InnerOrientationListener(this));
    }

    /**
     * Works like changedToLandForwardScape but sets changeScreenMode's isLandScape flag, which
     * requests reverse landscape.
     */
    private void changedToLandReverseScape(boolean isLandReverseScreen) {
        if (!isLandReverseScreen) {
            return;
        }
        changeScreenMode(AliyunScreenMode.Full, true);
        if (orientationChangeListener != null) {
            orientationChangeListener.orientationChange(isLandReverseScreen, mCurrentScreenMode);
        }
    }

    private boolean isLocalSource() {
        boolean isLocalSource = false;
// 无加密、无授权
        if (!GlobalPlayerConfig.PLAYTYPE.STS.equals(GlobalPlayerConfig.mCurrentPlayType)
                && !GlobalPlayerConfig.PLAYTYPE.MPS.equals(GlobalPlayerConfig.mCurrentPlayType)
                && !GlobalPlayerConfig.PLAYTYPE.AUTH.equals(GlobalPlayerConfig.mCurrentPlayType)
                && !GlobalPlayerConfig.PLAYTYPE.DEFAULT.equals(GlobalPlayerConfig.mCurrentPlayType)
                && mAliyunLocalSource != null) {
            //本地播放
            if (!TextUtils.isEmpty(mAliyunLocalSource.getUri())) {
                String scheme = null;
                // 无加密、无授权的URL播放
                if (GlobalPlayerConfig.PLAYTYPE.URL.equals(GlobalPlayerConfig.mCurrentPlayType)) {
                    Uri u = Uri.parse(mAliyunLocalSource.getUri());
                    scheme = u.getScheme();
                }
                if (scheme == null) {
                    isLocalSource = true;
                }
            }
        }
        return isLocalSource;
    }


    private OrientationWatchDog mOrientationWatchDog;

    /**
     * Starts in Small; changeScreenMode is the method that updates it.
     */
    private AliyunScreenMode mCurrentScreenMode = AliyunScreenMode.Small;
    /**
     * When true, changeScreenMode forces Full and changedToPortrait returns early.
     */
    private boolean mIsFullScreenLocked = false;

    private MediaInfo mAliyunMediaInfo;
    private QualityView        mQualityView;

}
