/*
 * Represents a favorited question parsed from JSON: the favorite's own id, the question id, the
 * creation time and, optionally, the full question. getCacheData reads a cached JSON array string
 * through DataCacheManager and builds one item per element with build.
 */
package com.welnenix.yangsheng.util;

import android.content.Context;

import com.welnenix.yangsheng.model.DataCacheManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 问题收藏
 */
public class QuestionFavoriteItem extends FavoritItem {


    private static final long serialVersionUID = 4891504661666973630L;
    private String mQuestionId = null;
    private QuestionItem mQuestion = null;

    public String getQuestionId() {
        return mQuestionId;
    }

    public void setQuestionId(String mQuestionId) {
        this.mQuestionId = mQuestionId;
    }

    public QuestionItem getQuestion() {
        return mQuestion;
    }

    public void setQuestion(QuestionItem mQuestion) {
        this.mQuestion = mQuestion;
    }

    public static QuestionFavoriteItem build(JSONObject jObj) throws JSONException {
        QuestionFavoriteItem item = new QuestionFavoriteItem();
        // "id" is required; a missing key throws JSONException.
        item.mId = jObj.getString("id");
        // When "question_id" is absent, the favorite's id is also used as the question id.
        if (jObj.has("question_id")) {
            item.mQuestionId = jObj.optString("question_id");
        } else {
            item.mQuestionId = jObj.optString("id");

        }
        item.mCreateTime = jObj.optString("create_time");
        // The nested detail goes through the strict QuestionItem.build. It throws if any required
        // key is missing and may register the question as having a new comment.
        if (jObj.has("detail")) {
            item.mQuestion = QuestionItem.build(jObj.getJSONObject("detail"));
        }

        return item;

    }

    public static ArrayList<QuestionFavoriteItem> getCacheData(Context context, String key) {

        String cacheData = DataCacheManager.getInstance(context).getCacheData(key);
        // Any failure, including one bad element, returns null rather than a partial list.
        try {
            JSONArray data = new JSONArray(cacheData);
            int totalLen = data.length();
            ArrayList<QuestionFavoriteItem> list = new ArrayList<QuestionFavoriteItem>();
            QuestionFavoriteItem item = null;
            for (int i = 0; i < totalLen; i++) {
                item = build(data.getJSONObject(i));
                list.add(item);
            }
            return list;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

}
