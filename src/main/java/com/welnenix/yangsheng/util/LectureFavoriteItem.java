/*
 * Parses lecture favorites from JSON, either one at a time through build or as a whole cached list
 * response through getCacheData. Unlike article favorites, an entry without "detail" is kept with
 * mLectureItem left null, so callers must check for null.
 */
package com.welnenix.yangsheng.util;

import android.content.Context;
import android.text.TextUtils;

import com.welnenix.yangsheng.model.DataCacheManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 讲座收藏
 */
public class LectureFavoriteItem extends FavoritItem {
    private static final long serialVersionUID = 1L;

    private String mLectureId = null;
    /**
     * Null when the favorite arrived without "detail".
     */
    private LectureItem mLectureItem = null;

    public String getmLectureId() {
        return mLectureId;
    }

    public LectureItem getmLectureItem() {
        return mLectureItem;
    }

    /**
     * "id" 与 "lecture_id" 必须有；"detail" 为讲座的内容
     */
    public static LectureFavoriteItem build(JSONObject jObj) throws JSONException {
        LectureFavoriteItem item = new LectureFavoriteItem();
        item.mId = jObj.getString("id");
        item.mLectureId = jObj.getString("lecture_id");
        item.mCreateTime = jObj.optString("create_time");
        if (jObj.has("detail")) {
            item.mLectureItem = LectureItem.build(jObj.getJSONObject("detail"));
        }
        return item;
    }

    /**
     * 缓存的是收藏列表接口的应答（{error, data:[...]}）；没有缓存或解析失败时返回 null
     */
    public static ArrayList<LectureFavoriteItem> getCacheData(Context context, String key) {
        String cacheData = DataCacheManager.getInstance(context).getCacheData(key);
        if (TextUtils.isEmpty(cacheData)) {
            return null;
        }
        try {
            // getJSONArray throws when "data" is missing, so that case lands in the catch and
            // returns null.
            JSONArray data = new JSONObject(cacheData).getJSONArray("data");
            ArrayList<LectureFavoriteItem> list = new ArrayList<LectureFavoriteItem>();
            // Any element missing "id" or "lecture_id", or whose detail lacks LectureItem's
            // required keys, throws, and the whole list is discarded.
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
