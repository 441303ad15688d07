/*
 * Describes one lecture of the course section, built from JSON by build and read back mostly
 * through getters. The comment and like counts have setters so screens can update them after user
 * actions. getLectureCacheData rebuilds a full lecture list from a cached list response stored in
 * DataCacheManager under the given key.
 */
package com.welnenix.yangsheng.util;

import android.content.Context;
import android.text.TextUtils;

import com.welnenix.yangsheng.model.DataCacheManager;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 名师讲堂的一讲
 */
public class LectureItem implements Serializable {
    private static final long serialVersionUID = 1L;
    /** data_type：0 音频，1 视频 */
    public static final int TYPE_AUDIO = 0;

    private String mLectureid = null;
    private String mTitle = null;
    private String mContent = null;
    private String mAuthor = null;
    private String mPictureUrl = null;
    private String mDataUrl = null;
    /**
     * Defaults to audio, the same value build falls back on when "data_type" is absent.
     */
    private int mDataType = TYPE_AUDIO;
    private int mCommentNum = 0;
    private int mPointNum = 0;
    private int mHotDegree = 0;

    public String getmLectureid() {
        return mLectureid;
    }

    public String getmTitle() {
        return mTitle;
    }

    public String getmContent() {
        return mContent;
    }

    public String getmAuthor() {
        return mAuthor;
    }

    public String getmPictureUrl() {
        return mPictureUrl;
    }

    public String getmDataUrl() {
        return mDataUrl;
    }

    public int getmDataType() {
        return mDataType;
    }

    public int getmCommentNum() {
        return mCommentNum;
    }

    public void setmCommentNum(int commentNum) {
        mCommentNum = commentNum;
    }

    public int getmPointNum() {
        return mPointNum;
    }

    public void setmPointNum(int pointNum) {
        mPointNum = pointNum;
    }

    public int getmHotDegree() {
        return mHotDegree;
    }

    /**
     * "id" 与 "title" 必须有
     */
    public static LectureItem build(JSONObject jObj) throws JSONException {
        LectureItem item = new LectureItem();
        // "id" and "title" are read with getString, so a missing one throws. The other fields fall
        // back to "" or 0.
        item.mLectureid = jObj.getString("id");
        item.mTitle = jObj.getString("title");
        item.mContent = jObj.optString("content");
        item.mAuthor = jObj.optString("author");
        item.mPictureUrl = jObj.optString("picture_url");
        item.mDataUrl = jObj.optString("data_url");
        // Any other integer from the server is stored as it is. Only 0 is named here.
        item.mDataType = jObj.optInt("data_type", TYPE_AUDIO);
        item.mCommentNum = jObj.optInt("comment_num");
        item.mPointNum = jObj.optInt("point_num");
        item.mHotDegree = jObj.optInt("hot_degree");
        return item;
    }

    /**
     * 缓存的是讲座列表接口的应答（{error, data:[...]}）；没有缓存或解析失败时返回 null
     */
    public static ArrayList<LectureItem> getLectureCacheData(Context context, String key) {
        String cacheData = DataCacheManager.getInstance(context).getCacheData(key);
        if (TextUtils.isEmpty(cacheData)) {
            return null;
        }
        try {
            JSONObject root = new JSONObject(cacheData);
            // getString returns the JSON text of the "data" array, which is then parsed again into
            // a JSONArray. A string value holding array text also parses this way.
            JSONArray data = new JSONArray(root.getString("data"));
            ArrayList<LectureItem> list = new ArrayList<LectureItem>();
            // One element without "id" or "title" throws, and the method returns null instead of a
            // partial list.
            for (int i = 0; i < data.length(); i++) {
                list.add(build(data.getJSONObject(i)));
            }
            return list;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
