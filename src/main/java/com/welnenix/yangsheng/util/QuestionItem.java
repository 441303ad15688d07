/*
 * Holds one question with its media, counters, doctor and send state, built from server JSON or
 * from a cached response. Both build overloads fill the fields through setters; setPictureUrl also
 * derives the local image cache path. Each build may then register the question id with
 * QuestionNewCommentManager when the signed-in user in MyApp.sUserInfo has an unread comment on
 * it. The one-argument build is strict about required keys, while the two-argument one tolerates
 * missing keys. Each item also serves as a PinnedSectionItem entry.
 */
package com.welnenix.yangsheng.util;

import android.content.Context;

import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.classroom.model.PinnedSectionItem;
import com.welnenix.yangsheng.classroom.model.SendState;
import com.welnenix.yangsheng.model.DataCacheManager;
import com.welnenix.yangsheng.model.QuestionNewCommentManager;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuestionItem implements Serializable, PinnedSectionItem {

    /**
     * 获取问题列表的全部问题
     */
    public static final int ALL_QUESTION = 0;
    /**
     * 获取问题列表的我的问题
     */
    public static final int MY_QUESTION = 1;
    /**
     * 获取问题列表的欢迎页问题(系统)
     */
    public static final int WELCOME_QUESTION = 2;
    /**
     * Selector value 3, distinct from WELCOME_QUESTION; the selector values run from 0 to 5.
     */
    public static final int LOGINED_WELCOME_QUESTION = 3;
    /**
     * 获取问题列表的医生回复问题
     */
    public static final int DOCTOR_ANSWER = 4;
    /**
     * 获取问题列表的待回复问题
     */
    public static final int DOCTOR_UNANSWERED = 5;


    private static final long serialVersionUID = 4482849443492014629L;
    /**
     * Numeric fields start at -1, meaning no parse has set them. The has* and flag fields treat 1
     * as true.
     */
    private int mId = -1;
    private String mUsername = null;
    private String mContent = null;
    private int mHasPicture = -1;
    private int mHasRecord = -1;
    private int mCommentNum = -1;
    private int mPraiseNum = -1;
    private int mVision = -1;
    private int mCollect = -1;
    private int mCostPoints = 0;
    private String mPictureUrl = null;
    private String mRecordUrl = null;
    private String mCreatTime = null;
    private int mHasNewComment = -1;
    private String mImageCachePath = null;
    private String mFixedDoctor = null;
    /**
     * Starts as "0" so the doctor-id comparisons in build never call equals on null.
     */
    private String mDoctorId = "0";
    private String mErrorMsg = null;
    private int mDoctorHasNewCommetn = -1;
    /**
     * Local paths start empty rather than null. sendState defaults to SUCCESS, so items parsed
     * from the server count as already sent.
     */
    private String localPicPath = "";
    private String localAudioPath = "";
    private SendState sendState = SendState.SUCCESS;


    private String lectureID;

    public void setLectureID(String lectureID) {
        this.lectureID = lectureID;
    }

    public String getLectureID() {
        return lectureID;
    }

    public String getLocalPicPath() {
        return localPicPath;
    }

    public void setLocalPicPath(String localPicPath) {
        this.localPicPath = localPicPath;
    }

    public String getLocalAudioPath() {
        return localAudioPath;
    }

    public void setLocalAudioPath(String localAudioPath) {
        this.localAudioPath = localAudioPath;
    }

    public SendState getSendState() {
        return sendState;
    }

    public void setSendState(SendState sendState) {
        this.sendState = sendState;
    }

    /**
     * True only for the value 1; both -1 and 0 read as false.
     */
    public boolean hasPicture() {
        return mHasPicture == 1;
    }

    public boolean hasRecord() {
        return mHasRecord == 1;
    }

    public String getImageCachePath() {
        return mImageCachePath;
    }

    public void setImageCachePath(String mImageCachePath) {
        this.mImageCachePath = mImageCachePath;
    }

    public int getId() {
        return mId;
    }

    public void setId(int mId) {
        this.mId = mId;
    }

    public String getUsername() {
        return mUsername;
    }

    public void setUsername(String mUsername) {
        this.mUsername = mUsername;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String mContent) {
        this.mContent = mContent;
    }

    public int getHasPicture() {
        return mHasPicture;
    }

    public void setHasPicture(int mHasPicture) {
        this.mHasPicture = mHasPicture;
    }

    public int getHasRecord() {
        return mHasRecord;
    }

    public void setHasRecord(int mHasRecord) {
        this.mHasRecord = mHasRecord;
    }

    public int getCommentNum() {
        return mCommentNum;
    }

    public void setCommentNum(int mCommentNum) {
        this.mCommentNum = mCommentNum;
    }

    public int getPraiseNum() {
        return mPraiseNum;
    }

    public void setPraiseNum(int mPraiseNum) {
        this.mPraiseNum = mPraiseNum;
    }

    public String getPictureUrl() {
        return mPictureUrl;
    }

    public String getRecordUrl() {
        return mRecordUrl;
    }

    public void setRecordUrl(String mRecordUrl) {
        this.mRecordUrl = mRecordUrl;
    }


    /**
     * Besides storing the URL, this derives mImageCachePath from the URL's last two path segments.
     * For example, "a/b/c.jpg" gives "/question/b/c.jpg" and "c.jpg" gives "/question/c.jpg". The
     * URL must be non-null because it is split at once.
     */
    public void setPictureUrl(String mPictureUrl) {
        this.mPictureUrl = mPictureUrl;
        StringBuilder builder = new StringBuilder("");
        String[] splits = this.mPictureUrl.split("/");
        builder.append("/question/");
        if (splits.length >= 2) {
            builder.append(splits[splits.length - 2]);
            builder.append("/");
            builder.append(splits[splits.length - 1]);
        } else {
            builder.append(splits[splits.length - 1]);
        }
        mImageCachePath = builder.toString();
    }

    public String getCreatTime() {
        return mCreatTime;
    }

    public void setCreatTime(String mCreatTime) {
        this.mCreatTime = mCreatTime;
    }

    public int getHasNewComment() {
        return mHasNewComment;
    }

    public void setHasNewComment(int mHasNewComment) {
        this.mHasNewComment = mHasNewComment;
    }


    public int getVision() {
        return mVision;
    }

    public void setVision(int mVision) {
        this.mVision = mVision;
    }

    public int getmCollect() {
        return mCollect;
    }

    public void setmCollect(int mCollect) {
        this.mCollect = mCollect;
    }

    public String getFixedDoctor() {
        return mFixedDoctor;
    }

    public void setFixedDoctor(String mFixedDoctor) {
        this.mFixedDoctor = mFixedDoctor;
    }

    public String getDoctorId() {
        return mDoctorId;
    }

    public void setDoctorId(String mDoctorId) {
        this.mDoctorId = mDoctorId;
    }

    public String getErrorMsg() {
        return mErrorMsg;
    }

    public void setErrorMsg(String mErrorMsg) {
        this.mErrorMsg = mErrorMsg;
    }


    public void setCostPoints(int costPoints) {
        mCostPoints = costPoints;
    }

    public int getCostPoints() {
        return mCostPoints;
    }

    /**
     * Strict parse: each get* call throws JSONException if its key is missing or has the wrong
     * type. So a response missing any of the eleven base fields fails as a whole.
     */
    public static QuestionItem build(JSONObject jObj) throws JSONException {

        QuestionItem item = new QuestionItem();
        item.setId(jObj.getInt("id"));
        item.setUsername(jObj.getString("username"));
        item.setContent(jObj.getString("content"));
        item.setHasPicture(jObj.getInt("haspicture"));
        item.setHasRecord(jObj.getInt("hasrecord"));
        item.setCommentNum(jObj.getInt("comment_num"));
        item.setPraiseNum(jObj.getInt("praise_num"));
        item.setPictureUrl(jObj.getString("picture_url"));
        item.setRecordUrl(jObj.getString("record_url"));
        item.setCreatTime(jObj.getString("create_time"));
        item.setHasNewComment(jObj.getInt("hasnewcomment"));
        // Optional keys are checked with has so the field defaults survive when they are absent.
        // score falls back to 0.
        if (jObj.has("doctorHasNewComment")) {
            item.setmDoctorHasNewCommetn(jObj.getInt("doctorHasNewComment"));
        }
        item.setCostPoints(jObj.optInt("score", 0));
        if (jObj.has("vision")) {
            item.setVision(jObj.getInt("vision"));
        }
        if (jObj.has("fixed_doctor")) {
            item.setFixedDoctor(jObj.getString("fixed_doctor"));
        }
        if (jObj.has("doctor_id")) {
            item.setDoctorId(jObj.getString("doctor_id"));
        }
        // Requires MyApp.sUserInfo to be set. The question is marked as having a new comment when
        // the current user asked it and hasnewcomment is 1.
        if (item.getUsername().equals(MyApp.sUserInfo.mUsername) && item.getHasNewComment() == 1) {
            QuestionNewCommentManager.getInstance().addQuestion("" + item.getId());
        }
        // Registers the same way when the current username equals doctor_id and the doctor flag is
        // 1, so both checks may add the same id.
        if (item.getDoctorId().equals(MyApp.sUserInfo.mUsername) && item.getmDoctorHasNewCommetn() == 1) {
            QuestionNewCommentManager.getInstance().addQuestion("" + item.getId());
        }
        return item;
    }

    /**
     * Expects the cached text to be an object with an integer "error" and a "data" field holding
     * the question array. "data" is read as a string and parsed again as a JSONArray.
     */
    public static ArrayList<QuestionItem> getQuestionCacheData(Context context, String key) {

        String cacheData = DataCacheManager.getInstance(context).getCacheData(key);
        try {
            JSONObject jObj = new JSONObject(cacheData);
            int errorNo = jObj.getInt("error");
            // A nonzero error code skips parsing and falls through to null.
            if (errorNo == 0) {
                String data = jObj.getString("data");
                JSONArray jDataArr = new JSONArray(data);
                int totalLen = jDataArr.length();
                ArrayList<QuestionItem> list = new ArrayList<QuestionItem>();
                QuestionItem item = null;
                for (int i = 0; i < totalLen; i++) {
                    item = build(jDataArr.getJSONObject(i));
                    list.add(item);
                }
                return list;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public int getmDoctorHasNewCommetn() {
        return mDoctorHasNewCommetn;
    }

    public void setmDoctorHasNewCommetn(int mDoctorHasNewCommetn) {
        this.mDoctorHasNewCommetn = mDoctorHasNewCommetn;
    }

    /**
     * Lenient parse: the username argument names the key that holds the author name. The opt*
     * calls turn missing keys into 0 or "" instead of throwing, so a missing "id" gives 0, not the
     * field default -1.
     */
    public static QuestionItem build(JSONObject jObj, String username) throws JSONException {

        QuestionItem item = new QuestionItem();
        item.setId(jObj.optInt("id"));
        item.setUsername(jObj.optString(username));
        item.setContent(jObj.optString("content"));
        item.setHasPicture(jObj.optInt("haspicture"));
        item.setHasRecord(jObj.optInt("hasrecord"));
        item.setCommentNum(jObj.optInt("comment_num"));
        item.setPraiseNum(jObj.optInt("praise_num"));
        // A missing URL becomes "", which setPictureUrl turns into the cache path "/question/".
        item.setPictureUrl(jObj.optString("picture_url"));
        item.setRecordUrl(jObj.optString("record_url"));
        item.setCreatTime(jObj.optString("create_time"));
        item.setHasNewComment(jObj.optInt("hasnewcomment"));
        item.setLectureID(jObj.optString("lectureid", ""));
        if (jObj.has("doctorHasNewComment")) {
            item.setmDoctorHasNewCommetn(jObj.optInt("doctorHasNewComment"));
        }
        item.setCostPoints(jObj.optInt("score", 0));
        if (jObj.has("vision")) {
            item.setVision(jObj.optInt("vision"));
        }
        if (jObj.has("fixed_doctor")) {
            item.setFixedDoctor(jObj.optString("fixed_doctor"));
        }
        if (jObj.has("doctor_id")) {
            item.setDoctorId(jObj.optString("doctor_id"));
        }

        // New-comment registration runs only when the author key is literally "username", and then
        // applies the same two checks as the strict overload.
        if ("username".equals(username)) {
            if (item.getUsername().equals(MyApp.sUserInfo.mUsername) && item.getHasNewComment() == 1) {
                QuestionNewCommentManager.getInstance().addQuestion("" + item.getId());
            }
            if (item.getDoctorId().equals(MyApp.sUserInfo.mUsername) && item.getmDoctorHasNewCommetn() == 1) {
                QuestionNewCommentManager.getInstance().addQuestion("" + item.getId());
            }
        }

        return item;
    }

    /**
     * Every question reports the same pinned-section type, 4.
     */
    @Override
    public int getType() {
        return 4;
    }
}
