/*
 * Holds one reply in a question thread, parsed from either of two server endpoints. build and
 * buildForLecture differ only in the key that holds the question id ("question_id" or "qid"). Both
 * pass the rest to fill, so a new shared field only needs to be added there. The setters let
 * screens build or change a reply locally.
 */
package com.welnenix.yangsheng.util;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提问的一条回复（医生或提问者）：文字、图片或录音
 */
public class QuestionCommentItem implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Stays -1 until build or setmId assigns it.
     */
    private int mId = -1;
    /**
     * -1 when the reply JSON carries no question id.
     */
    private int mQuestionid = -1;
    private String mUsername = null;
    private String mContent = null;
    private int mHasPicture = 0;
    private int mHasRecord = 0;
    private String mPictureUrl = null;
    private String mRecordUrl = null;
    private String mCreatTime = null;
    private int mFloorNumber = -1;
    /**
     * Neither builder sets this, and it has only a getter, so it stays null after parsing.
     */
    private String mLocalPicPath = null;

    public int getmId() {
        return mId;
    }

    public void setmId(int id) {
        mId = id;
    }

    public int getmQuestionid() {
        return mQuestionid;
    }

    public void setmQuestionid(int questionid) {
        mQuestionid = questionid;
    }

    public String getmUsername() {
        return mUsername;
    }

    public void setmUsername(String username) {
        mUsername = username;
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

    public String getLocalPicPath() {
        return mLocalPicPath;
    }

    /**
     * 问答接口（doctor/question/cmt）的一条回复："id" 必须有
     */
    public static QuestionCommentItem build(JSONObject jObj) throws JSONException {
        QuestionCommentItem item = new QuestionCommentItem();
        // getInt throws when "id" is missing or not numeric, so the whole reply fails to parse.
        item.mId = jObj.getInt("id");
        item.mQuestionid = jObj.optInt("question_id", -1);
        item.mUsername = jObj.optString("username");
        fill(item, jObj);
        return item;
    }

    /**
     * 讲堂问答接口（lecture/questions）的一条回复："id" 必须有
     */
    public static QuestionCommentItem buildForLecture(JSONObject jObj) throws JSONException {
        QuestionCommentItem item = new QuestionCommentItem();
        item.mId = jObj.getInt("id");
        // The lecture endpoint names the question id "qid". A missing key keeps -1.
        item.mQuestionid = jObj.optInt("qid", -1);
        item.mUsername = jObj.optString("username");
        fill(item, jObj);
        return item;
    }

    /**
     * Fills the fields both endpoints share. It uses only opt calls, so it never throws: a missing
     * string becomes "", a missing flag 0 and a missing floor -1.
     */
    private static void fill(QuestionCommentItem item, JSONObject jObj) {
        item.mContent = jObj.optString("content");
        item.mHasPicture = jObj.optInt("haspicture");
        item.mHasRecord = jObj.optInt("hasrecord");
        item.mPictureUrl = jObj.optString("picture_url");
        item.mRecordUrl = jObj.optString("record_url");
        item.mCreatTime = jObj.optString("create_time");
        item.mFloorNumber = jObj.optInt("floor", -1);
    }
}
