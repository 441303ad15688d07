/*
 * Holds the access token and openid parsed from a JSON authorization response; build reads both
 * keys with optString, so a missing key yields an empty string rather than an exception.
 */
package com.welnenix.yangsheng.util;

import org.json.JSONObject;

/**
 * 微信登录授权的结果（sns/oauth2/access_token）
 */
public class WXInformationItem {
    private String access_token;
    private String openid;

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }

    public static WXInformationItem build(JSONObject object) {
        WXInformationItem item = new WXInformationItem();
        item.access_token = object.optString("access_token");
        item.openid = object.optString("openid");
        return item;
    }
}
