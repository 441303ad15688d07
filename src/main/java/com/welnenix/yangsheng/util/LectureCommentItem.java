/*
 * Holds one comment on a lecture, parsed from server JSON by build. Its setters let screens fill
 * in or change a comment locally. mHasPicture and mHasRecord are integer flags from the server,
 * and the URL fields carry the picture or recording they mark.
 */
package com.welnenix.yangsheng.util;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 讲座（资讯）的一条评论：文字、图片或录音
 */
public class LectureCommentItem implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Stays -1 until build or setmId assigns a real id.
     */
    private int mId = -1;
    private String mLectureid = null;
    private String mUserName = null;
    private String mContent = null;
    /**
     * Server flag read with optInt, so a missing key gives 0.
     */
    private int mHasPicture = 0;
    private int mHasRecord = 0;
    private String mPictureUrl = null;
    private String mRecordUrl = null;
    private String mCreatTime = null;
    /**
     * -1 marks an unknown floor. build keeps -1 when "floor" is absent.
     */
    private int mFloorNumber = -1;

    public int getmId() {
        return mId;
    }

    public void setmId(int id) {
        mId = id;
    }

    public String getmLectureid() {
        return mLectureid;
    }

    public String getmUserName() {
        return mUserName;
    }

    public void setmUserName(String userName) {
        mUserName = userName;
    }

    public String getmContent() {
        return mContent;
    }

    public void setmContent(String content) {
        mContent = content;
    }

    public int getmHasPicture() {
        return mHasPicture;
    }

    public void setmHasPicture(int hasPicture) {
        mHasPicture = hasPicture;
    }

    public int getmHasRecord() {
        return mHasRecord;
    }

    public void setmHasRecord(int hasRecord) {
        mHasRecord = hasRecord;
    }

    public String getmPictureUrl() {
        return mPictureUrl;
    }

    public void setmPictureUrl(String pictureUrl) {
        mPictureUrl = pictureUrl;
    }

    public String getmRecordUrl() {
        return mRecordUrl;
    }

    public void setmRecordUrl(String recordUrl) {
        mRecordUrl = recordUrl;
    }

    public String getmCreatTime() {
        return mCreatTime;
    }

    public void setmCreatTime(String creatTime) {
        mCreatTime = creatTime;
    }

    public int getmFloorNumber() {
        return mFloorNumber;
    }

    public void setmFloorNumber(int floorNumber) {
        mFloorNumber = floorNumber;
    }

    /**
     * "id" 必须有，其余缺省为空
     */
    public static LectureCommentItem build(JSONObject jObj) throws JSONException {
        LectureCommentItem item = new LectureCommentItem();
        // getInt throws JSONException when "id" is missing or not numeric, so build fails instead
        // of returning a comment without an id.
        item.mId = jObj.getInt("id");
        // optString returns an empty string for a missing key, so after build these string fields
        // are "" rather than their initial null.
        item.mLectureid = jObj.optString("lectureid");
        item.mUserName = jObj.optString("username");
        item.mContent = jObj.optString("content");
        item.mHasPicture = jObj.optInt("haspicture");
        item.mHasRecord = jObj.optInt("hasrecord");
        item.mPictureUrl = jObj.optString("picture_url");
        item.mRecordUrl = jObj.optString("record_url");
        item.mCreatTime = jObj.optString("create_time");
        item.mFloorNumber = jObj.optInt("floor", -1);
        return item;
    }
}
