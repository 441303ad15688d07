/*
 * Holds one record of a user list and parses the list from a JSON response string; loadFromCache
 * runs the same parser on the string DataCacheManager holds under a key. Failures come back as
 * null instead of an exception, so callers tell missing data from an empty list by null versus
 * size 0.
 */
package com.welnenix.yangsheng.entity;

import android.content.Context;
import android.text.TextUtils;

import com.welnenix.yangsheng.model.DataCacheManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 艾灸用户：记录 id、姓名（patientid）和与账号主人的关系
 */
public class MoxaUser {
    private int id;
    private String patientId;
    private String relation;

    public int getId() {
        return id;
    }

    public String getPatientId() {
        return patientId;
    }

    public String getRelation() {
        return relation;
    }

    /**
     * 解析艾灸用户列表接口的应答（{error, data:[{id, patientid, relation}]}）；
     * 应答为空、出错或格式不对时返回 null
     */
    public static ArrayList<MoxaUser> parseList(String result) {
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        try {
            JSONObject root = new JSONObject(result);
            // Any nonzero "error" returns null; a missing "error" or "data" key throws and also
            // ends as null through the catch.
            if (root.getInt("error") != 0) {
                return null;
            }
            // "data" is read as a string and parsed again, so it works whether the value is an
            // array or a string holding one.
            JSONArray array = new JSONArray(root.getString("data"));
            ArrayList<MoxaUser> list = new ArrayList<MoxaUser>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject jo = array.getJSONObject(i);
                MoxaUser user = new MoxaUser();
                // id defaults to 0 and relation to "" when absent, but a missing "patientid"
                // throws and voids the whole list.
                user.id = jo.optInt("id");
                user.patientId = jo.getString("patientid");
                user.relation = jo.optString("relation");
                list.add(user);
            }
            return list;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 读取缓存的第一页
     */
    public static ArrayList<MoxaUser> loadFromCache(Context context, String key) {
        // A null or empty cached string yields null from parseList.
        return parseList(DataCacheManager.getInstance(context).getCacheData(key));
    }
}
