/*
 * Static helpers that build GET URLs from the base addresses inherited from WebService, fetch each
 * reply as a string and turn its JSON into model objects or plain values. Most methods follow one
 * path: build the URL, call getRemoteRequest or submitGetRequest, return null on a null reply,
 * then parse, printing and swallowing JSONException so the caller sees null or a default. Settings
 * lookups share one chain: getSettings and getSettingByKeyword go through getSettingsJSON, which
 * asks the server for a named key, and they then read that same key back from the JSON root. No
 * state is kept between calls.
 */
package com.welnenix.yangsheng.service;

import android.content.Context;
import android.text.TextUtils;

import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.shop.model.ConsultGroup;
import com.welnenix.yangsheng.shop.model.ConsultItem;
import com.welnenix.yangsheng.util.CheckFileItem;
import com.welnenix.yangsheng.util.MyLog;
import com.welnenix.yangsheng.util.WXInformationItem;
import com.welnenix.yangsheng.util.WXUserInfoItem;
import com.other.utils.JacuCheckFileItem;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebCommonService extends WebService {

    /**
     * Asks the server for version info tagged with the app channel, version name and version code,
     * and wraps the data object in a list of at most one item. The result is null when the reply
     * is null, when error is not 0, when data is absent or when the JSON cannot be parsed. A
     * missing error key counts as -1, so that case also gives null.
     */
    public static ArrayList<CheckFileItem> getCheckFiles() throws UnknownHostException {
        String str = new StringBuffer(MAIN_URL).append("system/getAppVersionInfo").append("?channel=").append(MyApp.sAppChannel)
                .append("&vName=").append(MyApp.getVersionName()).append("&vCode=").append(MyApp.getVersionCode()).toString();
        String settings = getRemoteRequest(str, false);
        if (settings == null) {
            return null;
        }

        ArrayList<CheckFileItem> files = null;
        try {
            JSONObject root = new JSONObject(settings);
            if (root.optInt("error", -1) == 0 && root.has("data")) {
                JSONObject data = root.getJSONObject("data");

                files = new ArrayList<CheckFileItem>();
                files.add(CheckFileItem.build(data));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return files;
    }

    /**
     *
     * @param keyword	settings中需要搜索的关键字
     * @return	Settings字符串
     * @throws UnknownHostException
     */
    public static String getSettings(String keyword) throws UnknownHostException {
        // Passes a null channel, so getSettingsJSON adds no flag parameter.
        return getSettings(keyword, null);
    }

    /**
     *
     * @param keyword	settings中需要搜索的关键字
     * @return	Settings字符串
     * @throws UnknownHostException
     */
    public static String getSettings(String keyword, String channel) throws UnknownHostException {
        // Reads the value stored under the same name that was requested; for example, keyword FOO
        // returns root.get("FOO"). A null reply, a missing key or unparseable JSON all give null.
        String set = getSettingsJSON(keyword, channel);
        if (set == null) {
            return  null;
        }
        JSONObject root;
        try {
            root = new JSONObject(set);
            return (String)root.get(keyword);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return null;
    }

    /**
     * Builds system/getSettings?names=<keyword> and returns the raw reply for the caller to parse.
     * The keyword is appended as given, without URL encoding.
     */
    public static String getSettingsJSON(String keyword, String channel) throws UnknownHostException {
        StringBuilder urlBuilder = new StringBuilder(MAIN_URL);
        urlBuilder.append("system/getSettings");
        urlBuilder.append("?names=");
        urlBuilder.append(keyword);

        // TextUtils.isEmpty treats null and "" alike, so both leave out the flag parameter.
        if (!TextUtils.isEmpty(channel)) {
            urlBuilder.append("&flag=").append(channel);
        }
        return getRemoteRequest(urlBuilder.toString(), false);
    }

    public static String getSettingsJSON(String keyword) throws UnknownHostException {
        return getSettingsJSON(keyword, null);
    }

    /**
     * Both this method and getSplashAdStatus go through getSettingByKeyword, so they return an
     * empty string rather than null on any failure.
     */
    public static String getMobileRegex() {
        String result = getSettingByKeyword("CHINA_MOBILE_PATTERN");
        return result;
    }

    public static String getSplashAdStatus() {
        String result = getSettingByKeyword("ACUPOINT_SPLASH_AD");
        return  result;
    }

    /**
     * Unlike getSettings, this variant also swallows UnknownHostException, and it falls back to ""
     * instead of null. A host failure, a bad reply and a missing key therefore all look the same
     * to the caller.
     */
    public static String getSettingByKeyword(String keyword) {
        JSONObject root = null;
        String result = "";
        try {
            String set = getSettingsJSON(keyword);
            if (set != null) {
                root = new JSONObject(set);
                result = (String) root.get(keyword);
            }
        } catch (UnknownHostException e) {
        } catch (JSONException e) {
        }

        return result;
    }

    /**
     * SHOP_HOME_URL
     * @return  商城首页地址
     */
    public static String getShopHomeUrl() throws UnknownHostException {
        // This built-in default is returned unchanged when the reply is null or fails to parse. An
        // UnknownHostException from the request still propagates to the caller.
        String url = "http://shop.example/";
        String set = getSettingsJSON("SHOP_HOME_URL");
        if (set != null) {
            try {
                JSONObject root = new JSONObject(set);
                url = (String)root.get("SHOP_HOME_URL");
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }

        return url;
    }

    /**
     * Fetches a JSON array of contact entries, groups them by ConsultItem type and returns one
     * ConsultGroup per distinct type. Entries for which createFrom returns null are skipped. The
     * groups come out in HashMap key order, not in server order. A null reply or a JSON error
     * gives null.
     */
    public static ArrayList<ConsultGroup> getConsultGroups(Context context)
            throws UnknownHostException {
        StringBuilder urlBuilder = new StringBuilder(MAIN_URL);
        urlBuilder.append("system/getShopServiceInfo");
        String url = urlBuilder.toString();
        try {
            String result = getRemoteRequest(url);
            if (result == null) {
                return null;
            }
            JSONArray ary = new JSONArray(result);

            // Maps each type to its items; for example, types qq, tel, qq give qq with 2 items and
            // tel with 1.
            Map<String, ArrayList<ConsultItem>> maps = new HashMap<String, ArrayList<ConsultItem>>();
            for (int i = 0, length = ary.length(); i < length; ++i) {
                JSONObject entry = ary.getJSONObject(i);
                ConsultItem sci = ConsultItem.createFrom(entry);
                if (sci == null) {
                    continue;
                }
                String type = sci.getType();
                if (!maps.containsKey(type)) {
                    ArrayList<ConsultItem> al = new ArrayList<ConsultItem>();
                    al.add(sci);
                    maps.put(type, al);
                } else {
                    ArrayList<ConsultItem> al = maps.get(type);
                    al.add(sci);
                }
            }

            Iterator<String> itor = maps.keySet().iterator();
            ArrayList<ConsultGroup> groups = new ArrayList<ConsultGroup>();
            while (itor.hasNext()) {
                String type = itor.next();
                ConsultGroup group = new ConsultGroup(maps.get(type));
                // Every branch below overwrites this id. Each type other than qq and tel still
                // forms its own group, so two such types give two groups that share the id OTHER
                // and the same label.
                group.setId(type);
                if ("qq".equals(type)) {
                    group.setId("qq");
                    group.setName(context.getString(R.string.qq_consult));
                } else if ("tel".equals(type)) {
                    group.setId("tel");
                    group.setName(context.getString(R.string.phone_consult));
                } else {
                    group.setId("OTHER");
                    group.setName("其他");
                }
                groups.add(group);
            }
            return groups;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Uses URL_MOBILE_SERVER rather than MAIN_URL and expects a top-level JSON array, building one
     * JacuCheckFileItem per element. An empty array gives an empty list. Any JSONException drops
     * the partly built list and returns null.
     */
    public static ArrayList<JacuCheckFileItem> getAijiuDataUrl(String channel) throws UnknownHostException {
        StringBuilder urlBuilder = new StringBuilder(URL_MOBILE_SERVER);
        urlBuilder.append("res/getAijiuDataUrl.php");
        urlBuilder.append("?flag=").append(channel);
        String url = urlBuilder.toString();
        String result = getRemoteRequest(url);
        if (result == null) {
            return null;
        }

        ArrayList<JacuCheckFileItem> dataList = null;
        try {
            JSONObject object = null;
            JSONArray array =  new JSONArray(result);
            int size = array.length();
            dataList = new ArrayList<JacuCheckFileItem>();

            for (int i = 0; i < size; i++) {
                object = array.getJSONObject(i);
                dataList.add(JacuCheckFileItem.build(object));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return dataList;
    }

    /**
     * 获取系统时间
     * @return
     * @throws UnknownHostException
     */
    public static String getSystemCurrentTime() throws UnknownHostException {
        // A null format leaves out the type query parameter.
        return getSystemCurrentTime(null);
    }

    /**
     * 获取系统时间
     * @param format
     * @return
     * @throws UnknownHostException
     */
    public static String getSystemCurrentTime(String format) throws UnknownHostException {
        // Adds ?type=<format> only when format is non-null. A reply that fails to parse, or one
        // without a time key, leaves time null.
        String url = new StringBuilder(MAIN_URL).append("system/getCurrentTime").append(
                format != null ? "?type=" + format : "").toString();
        String result = submitGetRequest(url);
        String time = null;

        try {
            JSONObject object = new JSONObject(result);
            time = object.getString("time");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Reports a registration event. A null channel or action becomes an empty value. The caller's
     * type argument is sent as action, while the type parameter carries isSetup: 1 when true, 2
     * when false. The result is whatever parseErrorCode extracts from the reply.
     */
    public static int saveRegisterBahavior(String channel, String type, boolean isSetup) throws Exception {
        StringBuilder urlBuilder = new StringBuilder(URL_MOBILE_SERVER);
        urlBuilder.append("system/countRegNum.php");
        urlBuilder.append("?channel=").append(channel != null ? channel : "");
        urlBuilder.append("&action=").append(type != null ? type : "");
        urlBuilder.append("&type=").append(isSetup ? 1 : 2);

        String httpResult = getRemoteRequest(urlBuilder.toString());
        int errorCode = parseErrorCode(httpResult);
        return errorCode;
    }

    /**
     * Calls the remote oauth2/access_token endpoint, sending the unionId argument as the code
     * parameter. The result is null on a null reply, on a JSON error, or when errcode is 40029.
     * Any other errcode still reaches WXInformationItem.build.
     */
    public static WXInformationItem getWXOpenId(String APPId, String APPSecret, String unionId) throws UnknownHostException {
        String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid="
                + APPId + "&secret=" + APPSecret + "&code=" + unionId + "&grant_type=authorization_code";
        String httpResult = getRemoteRequest(url);
        if (httpResult == null) {
            return null;
        }
        WXInformationItem item = null;

        try {
            JSONObject object = new JSONObject(httpResult);
            int point = -1;
            if (object.has("errcode")) {
                point = object.getInt("errcode");
                if (point == 40029) {
                    return item;
                }
            }
            item = WXInformationItem.build(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return item;
    }


    /**
     * Uses getRequest instead of getRemoteRequest. Every call sits inside a catch of Exception, so
     * any failure, host lookup included, comes back as a null item instead of being thrown.
     */
    public static WXUserInfoItem getWXUserInfo(String openId, String accessToken) throws UnknownHostException {
        WXUserInfoItem item = null;

        try {
            String httpResult = getRequest(new StringBuffer("https://api.weixin.qq.com/sns/userinfo").append("?access_token=").append(accessToken)
                    .append("&openid=").append(openId).toString());
            JSONObject object = new JSONObject(httpResult);
            item = WXUserInfoItem.bulid(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return item;
    }

    /**
     * Sends in_service=1 or 0. Returns 0 on success; otherwise it logs and returns the server's
     * error value, or -1 when the reply cannot be parsed or has no error field.
     */
    public static int setDoctorIsInService(boolean isInService) throws UnknownHostException {
        StringBuilder urlBuilder = new StringBuilder(URL_MOBILE_SERVER);
        urlBuilder.append("doctor/updateDoctorService.php?");
        urlBuilder.append("in_service=").append(isInService ? 1 : 0);
        String url = urlBuilder.toString();
        String httpResult = getRemoteRequest(url);
        int error = -1;

        try {
            JSONObject object = new JSONObject(httpResult);
            error = object.getInt("error");
            if (error == 0) {
                return 0;
            } else {
                MyLog.loge("setDoctorIsInService---->failer !");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return error;
    }
}
