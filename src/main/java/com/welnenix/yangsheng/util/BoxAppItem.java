/*
 * Holds one entry of an app list read from JSON, with helpers around it. build maps each JSON
 * field and routes the icon URL through setIconUrl, so the image cache path is derived at the same
 * time. getCacheData rebuilds a whole list from a string kept by DataCacheManager. getLocalPath
 * names the downloaded APK by id, and checkInstall asks PackageManager whether a package is
 * present.
 */
package com.welnenix.yangsheng.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.welnenix.yangsheng.model.DataCacheManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BoxAppItem  {
    private String mId = null;
    private String mTitle = null;
    private String mPackageName = null;
    private String mRefreshTime = null;
    private String mIntro = null;
    private String mVersion = null;
    private int mFileSize = 0;
    private String mApkUrl = null;
    private String mIconUrl = null;

    /**
     * Relative icon path under "/TreasureBox/", derived from mIconUrl in setIconUrl; it stays null
     * until an icon URL is set.
     */
    private String mImageCachePath = null;

    public String getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }
    public String getPackageName() {
        return mPackageName;
    }
    public String getRefreshTime() {
        return mRefreshTime;
    }

    public String getIntro() {
        return mIntro;
    }

    public String getVersion() {
        return mVersion;
    }

    public int getFileSize() {
        return mFileSize;
    }

    public String getApkUrl() {
        return mApkUrl;
    }

    public String getIconUrl() {
        return mIconUrl;
    }

    /**
     * Every key is required, because getString and getInt throw JSONException when a key is
     * missing or fsize is not an integer; one bad field fails the whole item.
     */
    public static BoxAppItem build(JSONObject jsonObject) throws JSONException {
        BoxAppItem item = new BoxAppItem();
        item.mId = jsonObject.getString("id");
        item.mTitle = jsonObject.getString("title");
        item.mPackageName = jsonObject.getString("package");
        item.mRefreshTime = jsonObject.getString("refresh_time");
        item.mIntro = jsonObject.getString("intro");
        item.mVersion = jsonObject.getString("version");
        item.mFileSize = jsonObject.getInt("fsize");
        item.mApkUrl = jsonObject.getString("apk_url");
        item.setIconUrl(jsonObject.getString("icon_url"));
        return item;
    }

    public void setIconUrl(String url) {
        mIconUrl = url;

        StringBuilder sb = new StringBuilder("");
        String[] node = mIconUrl.split("/");
        sb.append("/TreasureBox/");
        if(node.length >= 2) {
            sb.append(node[node.length - 2]).append("/").append(node[node.length - 1]);
        }else {
            sb.append(node[node.length - 1]);
        }

        mImageCachePath = sb.toString();
    }

    /**
     * Example: id "42" gives the data path followed by "/42.apk". The name depends only on the id,
     * so items with the same id share one file path.
     */
    public String getLocalPath() {
        StringBuilder sb = new StringBuilder(ConfigUtil.getMyDataPath());
        sb.append("/").append(mId).append(".apk");
        return sb.toString();
    }

    public String getImageCachePath() {
        return mImageCachePath;
    }

    /**
     * Checks the packageName argument, not mPackageName. It returns true only when the package is
     * found and declares at least one activity; NameNotFoundException is caught and gives false.
     */
    public Boolean checkInstall(String packageName, Context context) {
        PackageManager pm = context.getPackageManager();
        //判断是否安装
        PackageInfo info = null;
        try {
            info = pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            if (info == null) {
                return false;
            }else {
                if(info.activities != null && info.activities.length>0){
                    return true;
                }else{
                    return false;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns null when the cached string is null or when any element fails to parse. The caller
     * therefore gets either the complete list or null, never a partial list; an empty JSON array
     * gives an empty list.
     */
    public static ArrayList<BoxAppItem> getCacheData(Context context, String key) {
        String data = DataCacheManager.getInstance(context).getCacheData(key);
        if(data != null) {
            try {
                JSONArray jsonArray = new JSONArray(data);
                int len = jsonArray.length();
                ArrayList<BoxAppItem> appList = new ArrayList<BoxAppItem>();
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
