/*
 * Holds one forum board's counts, name, description and icon. It is filled field by field through
 * setters, or in one step by build from a JSON object, and is Serializable so it can be passed
 * whole between components.
 */
package com.welnenix.yangsheng.jiuyou.util;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ForumItem implements Serializable {
	
	public static final int HOT_THREAD = 0;
	public static final int MY_JOIN_THREAD = 1;
	public static final int MY_THREAD = 2;
	
	/**
	 * A fixed value keeps serialized instances readable while the class keeps compatible fields.
	 */
	private static final long serialVersionUID = 8567044334548348839L;
	
	/**
	 * A value of -1 in mId and mIfDef marks it as not yet set; the counts start at 0.
	 */
	private int mId = -1;
	private int mHits = 0;
	private int mDayHits = 0;
	private int mReplies = 0;
	private int mUserNum = 0;
	private int mMyJoin = 0;
	private int mIfDef = -1;
	private String mIcon = null;
	private String mName = null;
	private String mDesc = null;
	
	private String mImageCachePath = null;
	
	public String getImageCachePath() {
		return mImageCachePath;
	}
	public void setImageCachePath(String mImageCachePath) {
		this.mImageCachePath = mImageCachePath;
	}
	public int getIfDef() {
		return mIfDef;
	}
	public void setIfDef(int ifDef) {
		this.mIfDef = ifDef;
	}
	public int getId() {
		return mId;
	}
	public void setId(int id) {
		this.mId = id;
	}
	public int getMyJoin() {
		return mMyJoin;
	}
	public void setMyJoin(int myJoin) {
		this.mMyJoin = myJoin;
	}
	public int getUserNum() {
		return mUserNum;
	}
	public void setUserNum(int num) {
		this.mUserNum = num;
	}
	public String getName() {
		return mName;
	}
	public void setName(String name) {
		this.mName = name;
	}
	public String getDesc() {
		return mDesc;
	}
	public void setDesc(String desc) {
		this.mDesc = desc;
	}
	public int getDayHits() {
		return mDayHits;
	}
	public void setDayHits(int dayHits) {
		this.mDayHits = dayHits;
	}
	public int getHits() {
		return mHits;
	}
	public void setHits(int hits) {
		this.mHits = hits;
	}
	public int getReplies() {
		return mReplies;
	}
	public void setReplies(int replies) {
		this.mReplies = replies;
	}
	public String getIcon() {
		return mIcon;
	}
	public void setIcon(String icon) {
		this.mIcon = icon;
	}
	
	/**
	 * Reads fid, todayposts, descrip, icon, name, attentions and ifDefault with strict getters, so
	 * a missing key or a non-integer ifDefault fails the whole build. Any such failure, including
	 * NumberFormatException, is rethrown as a JSONException carrying the cause's text. myJoin is
	 * read leniently: missing or false becomes 0, and true becomes 1.
	 */
	public static ForumItem build(JSONObject object) throws JSONException {
		
		ForumItem forumItem = new ForumItem();
		
		try {
			forumItem.setId(object.getInt("fid"));
			forumItem.setDayHits(object.getInt("todayposts"));
			forumItem.setDesc(object.getString("descrip"));
			forumItem.setIcon(object.getString("icon"));
			forumItem.setName(object.getString("name"));
			forumItem.setUserNum(object.getInt("attentions"));
			forumItem.setMyJoin(object.optBoolean("myJoin")?1:0);
			forumItem.setIfDef(Integer.parseInt(object.getString("ifDefault")));
			
		} catch (Exception e) {
			e.printStackTrace();
			throw new JSONException(e.toString());
		}
		
		return forumItem;
	}
}
