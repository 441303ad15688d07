/*
 * Shows one video on a SurfaceView with on-screen controls for play and pause, full screen,
 * volume, brightness and playback position, and builds on BasePlayer for the player calls and
 * messages. This one object is the click, touch, seek-bar and surface listener, and it dispatches
 * each event by view id. Playback starts from the start button: it checks the network, shows the
 * loading bar and sets the data source. A worker thread then waits for isSetSource() and calls
 * startPlay. showSurface hides the loading bar and fills the three bars from the duration, the
 * music stream volume and the system brightness. A touch on the surface shows one bar, and a
 * 7-second timer sends MSG_HIDE_BAR so doHideFunctionBar hides them again.
 */
package com.brimezo.demo;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.view.VerticalSeekBar;

import java.util.Timer;
import java.util.TimerTask;

public class LecturePlayer extends BasePlayer implements SurfaceHolder.Callback, View.OnClickListener,
                                                          SeekBar.OnSeekBarChangeListener,
                                                          View.OnTouchListener{

	private RelativeLayout mMainView = null;
	private Activity mParentActivity = null;
	private TextView mPlaytime = null;
	private TextView mAlltime = null;
	private ImageView mStartBtn = null;
	private VerticalSeekBar mSoundSeekBar = null;
	private VerticalSeekBar mLightSeekBar = null;
	private SeekBar mPlaytimeSeekbar = null;
	private Button mPlayBtn = null;
	private Button mFullScreenBtn = null;
	private SurfaceView mPlayView = null;
	private SurfaceHolder mSurfaceHolder = null;
	
	private RelativeLayout mSoundBar = null;
	private RelativeLayout mLightBar = null;
	private RelativeLayout mTimeBar = null;
	
	private String mVedioPath = null;
	
	private AudioManager mAudiomanage = null;
	/**
	 * Stays -1 until initSound reads the music stream volume.
	 */
	private int mCurrentVolume = -1;
	
	private Context mContext;
	/**
	 * Stays -1 until showSurface reads getDuration(). It becomes the time bar's max, so progress
	 * uses the same units as getCurrentPosition and seekTo.
	 */
	private int mMaxtime = -1;
	
	/**
	 * Created lazily by startHideTimer and cleared by stopHideTimer on each touch down.
	 */
	private Timer mHideTimer = null;
	private TimerTask mHideTask = null;
	
	private LinearLayout mLoadProgressBar = null;

	/**
	 * mParentActivity is set only when the context is an Activity. setLight and the full-screen
	 * button both use it. initView must run before initSurfaceHolder, because the holder comes
	 * from mPlayView.
	 */
	public LecturePlayer(Context context,String vedioPath) {
		super(context);
		mContext = context;
		if(mContext instanceof Activity){
			mParentActivity = (Activity)context;
		}
		initVariable(vedioPath);
		initView();	
		initSurfaceHolder();
	}
	
    private void initVariable(String vedioPath){
    	mVedioPath = vedioPath;
    	mAudiomanage = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);
	}
    
    private void initView(){
    	LayoutInflater _inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent, so the caller gets the root from getmMainView and adds it to
		// its own layout.
		mMainView = (RelativeLayout)_inflater.inflate(R.layout.play_view, null);
		
		mPlayBtn = (Button)mMainView.findViewById(R.id.playbtn);
		mPlayBtn.setOnClickListener(this);
		// The buttons get a touch listener as well as a click listener. onTouch always returns
		// false, so clicks still fire.
		mPlayBtn.setOnTouchListener(this);
		
		mFullScreenBtn = (Button)mMainView.findViewById(R.id.fullscreen);
		mFullScreenBtn.setOnClickListener(this);
		mFullScreenBtn.setOnTouchListener(this);
		
		mPlayView = (SurfaceView)mMainView.findViewById(R.id.playSurfaceView);
		mPlayView.setOnTouchListener(this);
		
		mSoundSeekBar = (VerticalSeekBar)mMainView.findViewById(R.id.soundSeekbar);
		mSoundSeekBar.setOnSeekBarChangeListener(this);
		mSoundSeekBar.setOnTouchListener(this);
		
		mLightSeekBar = (VerticalSeekBar)mMainView.findViewById(R.id.LightSeekbar);
		mLightSeekBar.setOnSeekBarChangeListener(this);
		mLightSeekBar.setOnTouchListener(this);
		
		mPlaytimeSeekbar = (SeekBar)mMainView.findViewById(R.id.timeSeekbar);
		mPlaytimeSeekbar.setOnSeekBarChangeListener(this);
		mPlaytimeSeekbar.setOnTouchListener(this);
		
		mPlaytime = (TextView)mMainView.findViewById(R.id.playtime);
		mAlltime = (TextView)mMainView.findViewById(R.id.Alltime);
		
		mSoundBar = (RelativeLayout)mMainView.findViewById(R.id.soundBar);
		mLightBar = (RelativeLayout)mMainView.findViewById(R.id.lightBar);
		mTimeBar = (RelativeLayout)mMainView.findViewById(R.id.timebar);
		
		mLoadProgressBar = (LinearLayout)mMainView.findViewById(R.id.loadprogressbar);
		mStartBtn = (ImageView)mMainView.findViewById(R.id.startBtn);
		mStartBtn.setOnClickListener(this);
	}
	
	private void initSurfaceHolder(){
		mSurfaceHolder = mPlayView.getHolder();
		mSurfaceHolder.addCallback(this);
		mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}
	
	@Override
	public void updateProgess(){
		try{
			mPlaytimeSeekbar.setProgress(getCurrentPosition());
			mPlaytime.setText(msTos(getCurrentPosition()));
		}catch(Exception e){
			
		}
	}
	
	@Override
	public void doHideFunctionBar(){
		HideFunctionBar();
	}
	
	@Override
	public void showSurface(){	
		//loading bar dissapear
		mLoadProgressBar.setVisibility(View.GONE);	

		//init time area
		mMaxtime = getDuration();
		mAlltime.setText(msTos(mMaxtime));
		mPlaytime.setText(msTos(0));
		//init voice area
		initSound();	
		initLight();
		initTime(mMaxtime);
	}
	
	private void initSound(){
		int maxSound = mAudiomanage.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		mSoundSeekBar.setMax(maxSound);
		mCurrentVolume = mAudiomanage.getStreamVolume(AudioManager.STREAM_MUSIC);
		// setProgress fires onProgressChanged, which also sets the music stream to this value,
		// so the current volume is kept.
		mSoundSeekBar.setProgress(mCurrentVolume);
	}
	
	private void initLight(){
		int maxLight = 255;
		mLightSeekBar.setMax(maxLight);
		// Brightness is read on a 0–255 scale and defaults to 255 when the setting is missing.
		// setProgress fires onProgressChanged, which calls setLight, so the window starts at the
		// system brightness.
		int currentLight = Settings.System.getInt(mContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
		mLightSeekBar.setProgress(currentLight);
	}
	
	private void initTime(int vedioTime){
		mPlaytimeSeekbar.setMax(vedioTime);
		// Not from the user, so setProgess ignores it and no seek happens.
		mPlaytimeSeekbar.setProgress(0);
	}
	
	private void setSound(int newSound){
		// Flags 0 means the volume changes without showing the system volume panel.
		mAudiomanage.setStreamVolume(AudioManager.STREAM_MUSIC, newSound, 0);
	}
	
	private void setLight(int newLight){
    	WindowManager.LayoutParams lp = mParentActivity.getWindow().getAttributes();  
        float flevel = newLight; 
        // Maps progress to a 0–1 window brightness. For example, 128 gives about 0.502 and 255
        // gives 1.0. Progress 0 gives 0.0, which fails the check and keeps the previous
        // brightness.
        flevel = flevel/255;
        if(flevel > 0 && flevel <= 1)
        lp.screenBrightness = flevel;  
        mParentActivity.getWindow().setAttributes(lp); 
	}
	
	private void setProgess(boolean fromUser, int newPro){
		// Only user drags seek. Without this check, the programmatic updates from updateProgess
		// would seek the player on every tick.
		if(fromUser){
			seekTo(newPro);
			updateProgess();
		}
	}
	
	/**
	 * Bars become INVISIBLE rather than GONE, and onTouch only shows a bar again when it is
	 * INVISIBLE.
	 */
	private void HideFunctionBar(){
		if(mSoundBar.getVisibility() == View.VISIBLE){
			mSoundBar.setVisibility(View.INVISIBLE);
		}
		if(mLightBar.getVisibility() == View.VISIBLE){
			mLightBar.setVisibility(View.INVISIBLE);
		}
		if(mTimeBar.getVisibility() == View.VISIBLE){
			mTimeBar.setVisibility(View.INVISIBLE);
		}
	}
	
	private void startHideTimer(){
		if(mHideTimer == null){
			mHideTimer = new Timer();
		}
		// The task holds this local, so run() cancels the timer it was scheduled on, even after
		// mHideTimer is cleared or replaced.
		final Timer hideTimer = mHideTimer;
		
		if(mHideTask == null){
			mHideTask = new TimerTask(){
				@Override
				public void run() {
					// This runs on the timer thread, so it posts MSG_HIDE_BAR instead of
					// touching views, then ends the timer thread.
					LecturePlayer.this.sendMessge(MSG_HIDE_BAR, 0, 0);
					hideTimer.cancel();
				}	
			};
		}

		// Hides the bars 7000 ms after the latest touch down.
		mHideTimer.schedule(mHideTask, 7000);
	}
	
	/**
	 * Both fields are nulled because a cancelled Timer or TimerTask cannot be scheduled again. The
	 * next startHideTimer then makes fresh ones.
	 */
	private void stopHideTimer(){
		if(mHideTimer != null){
			mHideTimer.cancel();
			mHideTimer = null;
		}
		
		if(mHideTask != null){
			mHideTask.cancel();
			mHideTask = null;
		}
	}
	
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		int id = seekBar.getId();
		if(id == R.id.soundSeekbar){
			setSound(progress);
		}else if (id == R.id.LightSeekbar){
			setLight(progress);
		}else if (id == R.id.timeSeekbar){
			setProgess(fromUser, progress);
		}
	}
	
	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if(viewId == R.id.playbtn){
			// The button shows the action the next tap will do: the play icon while paused, the
			// pause icon while playing.
			if(!isPause()){
				mPlayBtn.setBackgroundResource(R.drawable.play_btn_small);	
				pause();			
			}else{
				mPlayBtn.setBackgroundResource(R.drawable.pause_btn_small);	
				resume();
			}
		}else if(viewId == R.id.fullscreen){
			// Toggles only between portrait and landscape. Any other requested orientation, such
			// as unspecified, leaves both the orientation and the icon as they are.
			if(mParentActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
				mParentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				mFullScreenBtn.setBackgroundResource(R.drawable.resum_btn);	
			}else if (mParentActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
				mParentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				mFullScreenBtn.setBackgroundResource(R.drawable.full_screen_btn);	
			}		
		}else if (viewId == R.id.startBtn){
			// Without a network, the start button stays and a toast explains why.
			if(MyApp.isNetworkConnected()){			
				mStartBtn.setVisibility(View.GONE);
				mLoadProgressBar.setVisibility(View.VISIBLE);
				waitMp4StartPlay();
			}else{
				Toast.makeText(mContext, R.string.check_network2, Toast.LENGTH_SHORT).show();
			}
		}
    }
	
	public void setMp4Datasource(){
		// Audio is configured on the holder before the path is handed over.
		configureAudio(mSurfaceHolder);
		setDatasource(mVedioPath);
	}

	@Override
	public void startPlay(){
		// MSG_SHOW_SURFACE is sent before super.startPlay() runs.
		sendMessge(MSG_SHOW_SURFACE, 0, 0);
		super.startPlay();
	}
	
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// When the surface is recreated after a source was set, audio is configured on the holder
		// again and playback resumes. Before that, nothing happens.
		if(isSetSource()){
			configureAudio(mSurfaceHolder);
			resume();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		
	}

	public RelativeLayout getmMainView() {
		return mMainView;
	}

	public void setmMainView(RelativeLayout mMainView) {
		this.mMainView = mMainView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		// Touches do nothing until a source is set. Returning false always lets views handle their
		// own clicks and seek-bar drags.
		if(!isSetSource()){return false;}
		
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			stopHideTimer();
			int viewId = v.getId();
			if(viewId == R.id.playSurfaceView){
				// Integer division splits the width into fifths. With width 1000, x < 200 shows
				// the sound bar, x > 800 (1000/5*4) shows the light bar, and anything else shows
				// the time bar.
				if(event.getX() < mPlayView.getWidth()/5){
					if(mSoundBar.getVisibility() == View.INVISIBLE){
						mSoundBar.setVisibility(View.VISIBLE);
					}
				}else if (event.getX() > mPlayView.getWidth()/5*4){
					if(mLightBar.getVisibility() == View.INVISIBLE){
						mLightBar.setVisibility(View.VISIBLE);
					}
				}else{
					if(mTimeBar.getVisibility() == View.INVISIBLE){
						mTimeBar.setVisibility(View.VISIBLE);
					}
				}
			}else if (viewId == R.id.playbtn || 
					      viewId == R.id.fullscreen ||
					      viewId == R.id.soundSeekbar ||
					      viewId == R.id.LightSeekbar ||
					      viewId == R.id.timeSeekbar)

			{

			}
			
			// Stopping and then restarting on every touch down means the bars hide 7 s after the
			// last touch, not the first.
			startHideTimer();
		}
		
		return false;
	}
	
	private void waitMp4StartPlay() {		
		try {
			// If setting the source throws IllegalStateException, no wait thread is started.
			setMp4Datasource();
		} catch (IllegalStateException e) {
			// The source can't be opened: the start button comes back instead of loading forever.
			mLoadProgressBar.setVisibility(View.GONE);
			mStartBtn.setVisibility(View.VISIBLE);
			return;
		}
		// Polls every 100 ms. An interrupt is printed and polling continues, and startPlay then
		// runs on this worker thread.
		new Thread(){
			@Override
			public void run(){
				// wait until the data source has been set before starting playback
				while(!isSetSource()){
					try {
						sleep(100);
					} catch (InterruptedException e) {			
						e.printStackTrace();
					}
				}
				startPlay();
			}
		}.start();
	}
}
