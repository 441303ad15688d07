/*
 * Holds one health information article read from JSON. build maps each field and routes the header
 * image URL through setIconUrl, which also derives a local image cache path. getHealthInfCacheData
 * rebuilds a list of items from a JSON array string that DataCacheManager keeps under a key.
 */
package com.welnenix.yangsheng.util;

import android.content.Context;

import com.welnenix.yangsheng.model.DataCacheManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InfoItem  {
    private static final long serialVersionUID = 4891534661796923835L;

    private String mId = null;
    private String mTitle = null;
    private String mSummary = null;
    private String mLinkUrl = null;
    private String mImgUrl = null;
    private String mCreateTime = null;
    private int mClickNum = 0;

    /**
     * Relative image path under "/HealthInfo/", built from mImgUrl; it is set only through
     * setIconUrl.
     */
    private String mImageCachePath = null;

    public String getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }
    public String getSummary() {
        return mSummary;
    }
    public String getLinkUrl() {
        return mLinkUrl;
    }

    public String getImgUrl() {
        return mImgUrl;
    }

    public String getCreateTime() {
        return mCreateTime;
    }

    public int getClickNum() {
        return mClickNum;
    }


    /**
     * The image URL comes from the "headimg_url" key. Every key is required and click_num must be
     * an integer, otherwise build throws JSONException.
     */
    public static InfoItem build(JSONObject jsonObject) throws JSONException {
        InfoItem item = new InfoItem();
        item.mId = jsonObject.getString("id");
        item.mTitle = jsonObject.getString("title");
        item.mSummary = jsonObject.getString("summary");
        item.mLinkUrl = jsonObject.getString("link_url");
        item.setIconUrl(jsonObject.getString("headimg_url"));
        item.mCreateTime = jsonObject.getString("create_time");
        item.mClickNum = jsonObject.getInt("click_num");
        return item;
    }

    private void setIconUrl(String url) {
        mImgUrl = url;

        StringBuilder sb = new StringBuilder("");
        String[] node = mImgUrl.split("/");
        sb.append("/HealthInfo/");
        if(node.length >= 2) {
            sb.append(node[node.length - 2]).append("/").append(node[node.length - 1]);
        }else {
            sb.append(node[node.length - 1]);
        }

        mImageCachePath = sb.toString();
    }

    public String getImageCachePath() {
        return mImageCachePath;
    }

    /**
     * Returns null when the cached string is null or when any element fails to build, so one bad
     * item discards the whole list; an empty array gives an empty list.
     */
    public static ArrayList<InfoItem> getHealthInfCacheData(Context context, String key) {
        String data = DataCacheManager.getInstance(context).getCacheData(key);
        if(data != null) {
            try {
                JSONArray jsonArray = new JSONArray(data);
                int len = jsonArray.length();
                ArrayList<InfoItem> appList = new ArrayList<InfoItem>();
                for(int i = 0;i < len;++i) {
                    appList.add(build(jsonArray.getJSONObject(i)));
                }

                return appList;
            } catch (JSONException e) {
                e.printStackTrace();
            }catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }
}
