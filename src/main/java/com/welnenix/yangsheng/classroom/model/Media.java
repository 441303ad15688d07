/*
 * Holds one classroom audio or video lesson parsed from JSON by createFrom; createListFrom maps an
 * array of objects through it. Missing keys fall back to defaults, so only "id" is required. The
 * lesson state decides, through isReadyToPlay, whether a player may start it. Instances are
 * Serializable, nested Lecturer included.
 */
package com.welnenix.yangsheng.classroom.model;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/**
 * 课堂的一节音频或视频课：标题、讲师、封面、播放地址和状态（等待开讲、直播中、已播完）
 */
public class Media implements Serializable {
	/**
	 * Constant order matters: createFrom picks the state by ordinal from the numeric status.
	 */
	public enum State {
		WAITING, LIVING, PLAYED
	}

	public static class Lecturer implements Serializable {
		private String realName;

		public String getRealName() {
			return realName;
		}
	}

	private static final String TYPE_AUDIO = "audio";
	private static final String TYPE_VIDEO = "video";

	private String id;
	private String title;
	private String type;
	private String thumbUrl;
	private String playUrl;
	/**
	 * Stays WAITING when the JSON has no status or one outside 0 to 2.
	 */
	private State state = State.WAITING;
	private Date startTime;
	/**
	 * createFrom always sets a Lecturer, with an empty name when the JSON has none, so
	 * getLecturer() is not null for parsed instances.
	 */
	private Lecturer lecturer;
	private boolean subscribed;

	/**
	 * status为0、1、2分别是等待、直播中、已播完；start_time是开讲时间的秒数
	 */
	public static Media createFrom(JSONObject obj) throws JSONException {
		Media media = new Media();
		// getString throws JSONException when "id" is missing, which fails the whole parse; the
		// other keys fall back to defaults.
		media.id = obj.getString("id");
		media.title = obj.optString("title", "");
		// A missing media_type counts as audio; any value other than "audio" or "video" makes both
		// isAudio and isVideo false.
		media.type = obj.optString("media_type", TYPE_AUDIO);
		media.thumbUrl = obj.optString("thumb", "");
		media.playUrl = obj.optString("play_url", "");
		int status = obj.optInt("status", 0);
		// Example: status 1 maps to LIVING, while status 5 or -1 fails this check and keeps the
		// default WAITING.
		if (status >= 0 && status < State.values().length) {
			media.state = State.values()[status];
		}
		// Example: start_time 1500 becomes a Date 1500000 ms after the epoch; a missing value
		// gives the epoch itself.
		media.startTime = new Date(obj.optLong("start_time", 0) * 1000L);
		media.lecturer = new Lecturer();
		JSONObject lecturer = obj.optJSONObject("lecturer");
		media.lecturer.realName = lecturer == null ? "" : lecturer.optString("real_name", "");
		return media;
	}

	public static ArrayList<Media> createListFrom(JSONArray array) throws JSONException {
		ArrayList<Media> list = new ArrayList<Media>();
		// A null array yields an empty list; one bad element throws, and the items already parsed
		// are lost.
		for (int i = 0; array != null && i < array.length(); i++) {
			list.add(createFrom(array.getJSONObject(i)));
		}
		return list;
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public boolean isAudio() {
		return TYPE_AUDIO.equals(type);
	}

	public boolean isVideo() {
		return TYPE_VIDEO.equals(type);
	}

	public String getThumbUrl() {
		return thumbUrl;
	}

	public String getPlayUrl() {
		return playUrl;
	}

	public State getState() {
		return state;
	}

	public boolean isLive() {
		return state == State.LIVING;
	}

	/**
	 * 开讲了（直播中或已播完）且有播放地址才能播
	 */
	public boolean isReadyToPlay() {
		return state != State.WAITING && !TextUtils.isEmpty(playUrl);
	}

	public Date getStartTime() {
		return startTime;
	}

	public Lecturer getLecturer() {
		return lecturer;
	}

	public void setSubscribed(boolean subscribed) {
		this.subscribed = subscribed;
	}
}
