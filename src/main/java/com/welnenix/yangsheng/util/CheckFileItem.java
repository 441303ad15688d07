/*
 * Describes one downloadable item reported by the server, parsed from JSON by build; name holds
 * one of the three NAME_ constants.
 */
package com.welnenix.yangsheng.util;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckFileItem {
    public static final String NAME_APK = "apk";
    public static final String NAME_CHUFANG = "cf";
    public static final String NAME_XUEWEI = "xw";
    public String name = null;              // 数据项名字, 对应常量
    public String version = null;           // 当前版本号
    public String intro = null;             // 版本文件说明
    public String refresh_time = null;      // 版本文件更新时间
    public String down_url = null;          // 版本文件下载
    public long fsize;                       // 版本在服务器上面的大小

    /**
     * All six keys must be present. A missing key, or an fsize that is not a number, makes build
     * throw JSONException.
     */
    public static CheckFileItem build(JSONObject json) throws JSONException {
        CheckFileItem item = new CheckFileItem();

        item.name = json.getString("name");
        item.version = json.getString("version");
        item.intro = json.getString("intro");
        item.refresh_time = json.getString("refresh_time");
        item.down_url = json.getString("down_url");
        item.fsize = json.getLong("fsize");

        return item;
    }
}
