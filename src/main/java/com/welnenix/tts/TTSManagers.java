/*
 * Wraps one shared iFlytek speech synthesizer that reads text aloud and reports playback events as
 * toasts. getInstance lazily creates the shared manager. init must run before startSpeak, because
 * startSpeak uses the context and the engine that init stores. Each startSpeak loads the
 * "tts_setting" preferences, applies them through setParam, and then speaks with
 * synthesizerListener. destroyTTS releases the engine and clears the static field, so the next
 * init builds a new one.
 */
package com.welnenix.tts;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.util.ToastUtil;

/**
 * 功能：语音合成播放器
 */
public class TTSManagers {
	private String TAG=this.getClass().getSimpleName();
    private Context mContext;
	private static TTSManagers managers;
	private static SpeechSynthesizer synthesizer;
	private SharedPreferences mSharedPreferences;
	private String announcer = "xiaoyan";

	/**
	 * Reports the result of creating the engine. A non-zero code means initialization failed, and
	 * the toast appends that code to the failure text. It relies on mContext, which init sets
	 * before it creates the engine.
	 */
	private InitListener listener = new InitListener() {//初始化引擎
		@Override
		public void onInit(int code) {
			Log.d(TAG, "InitListener init() code = " + code);
			if (code != 0) {
				ToastUtil.showMessage(mContext,mContext.getString(R.string.initialize_voice_fail)+code);
			}
		}};

	/**
	 * Turns playback events into toasts for begin, pause, resume and completion. On completion it
	 * shows the error's plain description instead when the SDK passes an error. Progress and other
	 * events are ignored.
	 */
	private SynthesizerListener synthesizerListener=new SynthesizerListener() {//合成回调监听。
		@Override
		public void onSpeakResumed() {
			Log.e(TAG, "speak resumed");
			showTip(mContext.getString(R.string.voice_replay));
		}

		@Override
		public void onSpeakProgress(int percent, int beginPos, int endPos) {
		}

		@Override
		public void onSpeakPaused() {
			Log.e(TAG, "speak paused");
			showTip(mContext.getString(R.string.voice_pause));
		}

		@Override
		public void onSpeakBegin() {
			Log.e(TAG, "speak start");
			showTip(mContext.getString(R.string.voice_play));
		}

		@Override
		public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

		}

		@Override
		public void onCompleted(SpeechError error) {
			if (error == null) {
				showTip(mContext.getString(R.string.voice_play_over));
			} else if (error != null) {
				showTip(error.getPlainDescription(true));
			}
		}

		@Override
		public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
		}
	};



	/**
	 * 构造方法
	 */
	private TTSManagers() {
		// Picks up whatever engine the SDK already holds, and init creates one only if this is
		// still null.
		synthesizer= SpeechSynthesizer.getSynthesizer();
	}

	/**
	 * 使用单例模式获得对象
	 * @return
     */
	public static TTSManagers getInstance() {
		// Creates the one shared instance on the first call and returns the same object after
		// that.
		if (managers==null){
			managers=new TTSManagers();
		}
		return managers;
	}

	/**
	 * 初始化合成对象
	 * @param context
     * @return
     */
	public SpeechSynthesizer init(Context context){
		mContext=context.getApplicationContext();
		// The engine is created once (and again after destroyTTS). Later calls just update
		// mContext and return the existing synthesizer.
		if (synthesizer==null){
			synthesizer = SpeechSynthesizer.createSynthesizer(mContext, listener);
		}
		return synthesizer;
	}

	/**
	 * 开始朗读
	 * @param msg
     */
	public void startSpeak(String msg) {
		// The preferences are reloaded on every call, so changed settings apply to the next
		// utterance. setParam reads this field, so it must be assigned before setParam runs.
		mSharedPreferences = mContext.getSharedPreferences("tts_setting", mContext.MODE_PRIVATE);
		String text = msg;
		// Null or empty text only shows a hint and never reaches the engine.
		if (TextUtils.isEmpty(text)) {
			showTip(mContext.getString(R.string.enter_read_text));
			return;
		}
		setParam();
		int code = synthesizer.startSpeaking(text, synthesizerListener);
		// A non-zero return means the request was refused. Code 21001 is only logged, while every
		// other code is shown to the user with the code appended.
		if (code != 0) {
			// 21001：组件未安装
			if (code == 21001){
				Log.d(TAG, "something not install===code:"+code);
			}else {
				showTip(mContext.getString(R.string.voice_compound_fail)+code);
			}
		}
	}

	/**
	 * 取消合成播放
	 */
	public void cancelSpeak() {
		// Does nothing when no engine exists, such as before init or after destroyTTS.
		if (null != synthesizer) {
			synthesizer.stopSpeaking();
		}
	}

	public void destroyTTS(){
		if (null!= synthesizer){
			synthesizer.stopSpeaking();
			synthesizer.destroy();
			// Clearing the static field lets a later init create a fresh engine.
			synthesizer = null;
		}
	}

	/**
	 * Clears and then reapplies every parameter before each speak, so settings from an earlier
	 * call do not carry over. Speed, pitch and volume are read from preferences as strings and
	 * default to "50".
	 */
	private void setParam() {
		// 清空参数
		synthesizer.setParameter("params", null);
		// 根据合成引擎设置相应参数
		// 设置在线合成发音人
		synthesizer.setParameter("engine_type", "cloud");
		synthesizer.setParameter("voice_name", announcer);
		//设置合成语速
		synthesizer.setParameter("speed", mSharedPreferences.getString("speed_preference", "50"));
		//设置合成音调
		synthesizer.setParameter("pitch", mSharedPreferences.getString("pitch_preference", "50"));
		//设置合成音量
        synthesizer.setParameter("volume", mSharedPreferences.getString("volume_preference", "50"));
        //设置播放器音频流类型
     	synthesizer.setParameter("stream_type", mSharedPreferences.getString("stream_preference", "3"));
		// 设置播放合成音频打断音乐播放
		synthesizer.setParameter("request_audio_focus", "true");
		// 设置音频保存路径，保存音频格式为wav，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限
		synthesizer.setParameter("audio_format", "wav");
		synthesizer.setParameter("tts_audio_path", Environment.getExternalStorageDirectory()+"/msc/tts.wav");
	}

	private void showTip(final String str) {
		ToastUtil.showMessage(mContext,str);
	}
}
