/*
 * Turns favorite-list JSON into InfoFavoriteItem objects, either one entry at a time through build
 * or from a cached list response through getCacheData. build returns null for entries whose
 * article detail is gone, and getCacheData skips those nulls, so the cached list holds only
 * favorites that still have content.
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
 * 资讯收藏
 */
public class InfoFavoriteItem extends FavoritItem {
    private static final long serialVersionUID = 1L;

    private String mInfoId = null;
    /**
     * Transient, so after Java serialization only mInfoId survives and this comes back null.
     */
    private transient InfoItem mInfoItem = null;

    public String getInfoId() {
        return mInfoId;
    }

    public InfoItem getInfoItemItem() {
        return mInfoItem;
    }

    /**
     * "id" 与 "info_id" 必须有；"detail" 为资讯的内容，没有时（资讯已删除）返回 null
     */
    public static InfoFavoriteItem build(JSONObject jObj) throws JSONException {
        // No "detail" means the article was deleted. Returning null instead of throwing lets
        // callers skip the entry.
        if (!jObj.has("detail")) {
            return null;
        }
        InfoFavoriteItem item = new InfoFavoriteItem();
        item.mId = jObj.getString("id");
        item.mInfoId = jObj.getString("info_id");
        item.mCreateTime = jObj.optString("create_time");
        item.mInfoItem = InfoItem.build(jObj.getJSONObject("detail"));
        return item;
    }

    /**
     * 缓存的是收藏列表接口的应答（{error, data:[...]}）；没有缓存或解析失败时返回 null
     */
    public static ArrayList<InfoFavoriteItem> getCacheData(Context context, String key) {
        String cacheData = DataCacheManager.getInstance(context).getCacheData(key);
        if (TextUtils.isEmpty(cacheData)) {
            return null;
        }
        try {
            // optJSONArray gives null rather than throwing when "data" is missing or is not an
            // array, so that case also returns null.
            JSONArray data = new JSONObject(cacheData).optJSONArray("data");
            if (data == null) {
                return null;
            }
            ArrayList<InfoFavoriteItem> list = new ArrayList<InfoFavoriteItem>();
            // A JSONException from any element, such as a missing "id", aborts the loop, and the
            // whole cache read returns null.
            for (int i = 0; i < data.length(); i++) {
                InfoFavoriteItem item = build(data.getJSONObject(i));
                if (item != null) {
                    list.add(item);
                }
            }
            return list;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
