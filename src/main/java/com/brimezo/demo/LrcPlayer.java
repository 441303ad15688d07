/*
 * Builds a lyric-and-audio playback panel on top of BasePlayer, inflating its own layout and
 * acting as its click and seek-bar listener. Playback begins only from the start button. That path
 * checks the network, sets the data source from the path given at construction, and then a
 * background thread polls until the source is ready before calling startPlay. startPlay queues
 * MSG_SHOW_SURFACE, and showSurface fills the time labels and the seek range from the duration.
 * Subclasses supply onFullScreen and onRecoverScreen, which run after the toggle has updated its
 * icon and the isFullScreen flag.
 */
package com.brimezo.demo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.R;

public abstract class LrcPlayer extends BasePlayer implements View.OnClickListener,SeekBar.OnSeekBarChangeListener{
	private RelativeLayout mMainView=null;
	private Button mPalyBtn=null;
	private Button mFullScreenBtn=null;
	private SeekBar mPlaytimeSeekbar=null;
	private TextView mPlaytime=null;
	private TextView mLrcContent=null;
	
	
	private ImageView mStartBtn=null; 
	private ScrollView mLrcContentBar=null;
	private RelativeLayout mTimeBar=null;
	private TextView mLrcAlltime=null;
	private String mAudioPath=null;
	/**
	 * Holds the total duration in whatever unit getDuration returns. It stays -1 until initTime
	 * runs.
	 */
	private int mMaxtime=-1;
	/**
	 * Only FullScreen and RecoverScreen change it, and onClick reads it to choose which of the two
	 * to call.
	 */
	private boolean isFullScreen=false;//是否全屏
	
	private LinearLayout mLoadProgressBar=null;
	private Context mContext;
	
	
	public LrcPlayer(Context context, String audioPath) {
		super(context);
		mContext=context;
		initVariable(audioPath);
		initView();
		
		
	}
	/**
	 * 初始化变量
	 * @param audioPath
	 * @return void
	 */
	private void initVariable(String audioPath){
		this.mAudioPath=audioPath;
	}
	/**
	 * 初始化view
	 * @return void
	 */
	private void initView(){
		LayoutInflater inflater=(LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent, so the panel is attached to no layout; other code reaches it
		// only through getmMainView.
		mMainView=(RelativeLayout) inflater.inflate(R.layout.lrc_play_view, null);//初始化view
		mPalyBtn=(Button) mMainView.findViewById(R.id.lrcplaybtn);
		mPalyBtn.setOnClickListener(this);
		mFullScreenBtn=(Button) mMainView.findViewById(R.id.lrcfullscreen);
		mFullScreenBtn.setOnClickListener(this);
		mPlaytimeSeekbar=(SeekBar) mMainView.findViewById(R.id.lrctimeSeekbar);
		mPlaytimeSeekbar.setOnSeekBarChangeListener(this);
		
		mTimeBar=(RelativeLayout) mMainView.findViewById(R.id.lrctimebar);
		mPlaytime=(TextView) mMainView.findViewById(R.id.lrctime);
		mLrcAlltime=(TextView) mMainView.findViewById(R.id.lrcAlltime);
		mLrcContent=(TextView) mMainView.findViewById(R.id.lrcContent);
		mLrcContentBar=(ScrollView) mMainView.findViewById(R.id.lrcBar);
		mLoadProgressBar=(LinearLayout) mMainView.findViewById(R.id.mp3loadprogressbar);
		
		mStartBtn=(ImageView) mMainView.findViewById(R.id.startBtn);
		mStartBtn.setOnClickListener(this);
		
	}
	
	/**
	 * 初始化时间 表示
	 * 
	 * @return void
	 */
	private void initTime(){
		// Swaps the loading indicator for the time bar. The seek bar max and the label both use
		// the same duration value, so progress values and seekTo share one scale.
		mTimeBar.setVisibility(View.VISIBLE);
		mLoadProgressBar.setVisibility(View.GONE);
		mMaxtime=getDuration();
		mLrcAlltime.setText(msTos(mMaxtime));
		mPlaytime.setText(msTos(0));
		mPlaytimeSeekbar.setMax(mMaxtime);
		mPlaytimeSeekbar.setProgress(0);
		
		
	}
	/**
	 * 设置歌词内容
	 * @param content
	 * @return void
	 */
	public void setLrcContent(String content){
		this.mLrcContent.setText(content);
	}
	
	
	
	
	/**
	 * 设置音乐源 按路径
	 * @return void
	 */
	public void setMp3Datasource(){
		setDatasource(mAudioPath);
		
	}
	
	public RelativeLayout getmMainView() {
		return mMainView;
	}
	public void setmMainView(RelativeLayout mMainView) {
		this.mMainView = mMainView;
	}
	
	
	@Override
	public void updateProgess() {
		// setProgress here fires onProgressChanged with fromUser false, which that method ignores,
		// so a display refresh never causes a seek.
		mPlaytimeSeekbar.setProgress(getCurrentPosition());
		mPlaytime.setText(msTos(getCurrentPosition()));
	}
	
	
	@Override
	public void onProgressChanged(SeekBar pseekBar, int ptime, boolean pisuser) {
		
		// Only user drags seek, and the id check keeps any other seek bar from moving playback.
		// After the seek the label is refreshed at once instead of waiting for the next update.
		if (pseekBar.getId()==R.id.lrctimeSeekbar&&pisuser) {
			seekTo(ptime);
			updateProgess();
		}
		
	}

	
	@Override
	public void onStartTrackingTouch(SeekBar pseekBar) {
		
	}

	
	@Override
	public void onStopTrackingTouch(SeekBar pseekBar) {
		
	}
	
	@Override
	public void onClick(View pview) {
		
		switch (pview.getId()) {
		case R.id.lrcplaybtn://暂停播放
			// The button shows the action it will perform next: while playing it gets the play
			// icon and playback pauses; while paused it gets the pause icon and playback resumes.
			if (!isPause()) {
				mPalyBtn.setBackgroundResource(R.drawable.play_btn_small);
				pause();
			}else {
				mPalyBtn.setBackgroundResource(R.drawable.pause_btn_small);
				resume();
			}
			break;
		case R.id.lrcfullscreen:
			if (!isFullScreen) {
				FullScreen();
			}else {
				RecoverScreen();
			}
		
			break;
	case R.id.startBtn:
			// Without a network only a toast appears and the start button stays. Otherwise the
			// button is replaced by the loading indicator, which initTime hides again.
			if (MyApp.isNetworkConnected()) {
				mStartBtn.setVisibility(View.GONE);
				mLoadProgressBar.setVisibility(View.VISIBLE);
				waitMp3StartPlay();
			}else {
				Toast.makeText(mContext, R.string.check_network2, Toast.LENGTH_SHORT).show();
			}
			
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * 全屏之后调用此函数
	 * @return void
	 */
	public void FullScreen(){
		mFullScreenBtn.setBackgroundResource(R.drawable.resum_btn);
		isFullScreen=true;
		onFullScreen();
	}
	
	/**
	 * 恢复之前调用此函数
	 * @return void
	 */
	public void RecoverScreen(){
		mFullScreenBtn.setBackgroundResource(R.drawable.full_screen_btn);
		isFullScreen=false;
		onRecoverScreen();
	}
	/**
	 * 全屏
	 * @return void
	 */
	public abstract void onFullScreen();
	/**
	 * 恢复
	 * @return void
	 */
	public abstract  void onRecoverScreen();
	
		@Override
		public void startPlay() {
			// The show-surface message is queued before the inherited start. This method is
			// reached from the polling thread in waitMp3StartPlay, not from the UI thread.
			sendMessge(MSG_SHOW_SURFACE, 0, 0);
			super.startPlay();
		}
		
		@Override
		public void showSurface() {
			
			initTime();
		}
		@Override
		public void doHideFunctionBar() {
			
		}
		public void showLrc(){
			mLrcContentBar.setVisibility(View.VISIBLE);
		}
		public void hideLrc(){
			mLrcContentBar.setVisibility(View.GONE);
		}

	public boolean isFullScreen(){
		return isFullScreen;
	}
	/**
	 * 等待MP3开始播放
	 * @return void
	 */
	private void waitMp3StartPlay(){
		try {
			setMp3Datasource();
		} catch (IllegalStateException e) {
			// The source can't be opened: the start button comes back instead of loading forever.
			mLoadProgressBar.setVisibility(View.GONE);
			mStartBtn.setVisibility(View.VISIBLE);
			return;
		}
		new Thread(){
			public void run() {
				// Polls every 100 ms until isSetSource reports true. An interrupt is only printed
				// and polling continues, and startPlay then runs on this worker thread.
				while (!isSetSource()) {//等到准备好才开始播放
					try {
						sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					};
				}
				startPlay();
			};
		}.start();
		
		
		
	}
	
}
