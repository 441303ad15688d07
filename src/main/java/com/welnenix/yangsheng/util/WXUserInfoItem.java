/*
 * One profile holder filled by two JSON parsers: bulid reads the WeChat field names directly,
 * while bulidForQQ maps QQ's gender text and avatar keys onto the same fields.
 */
package com.welnenix.yangsheng.util;

import org.json.JSONObject;

/**
 * 第三方登录取到的用户资料（微信 sns/userinfo 或 QQ 的 get_user_info）
 */
public class WXUserInfoItem {
    private String nickname;
    /** 1 男，2 女，0 未知 */
    private int sex;
    private String headimgurl;
    private String openid;
    private String unionid;

    public String getNickname() {
        return nickname;
    }

    public int getSex() {
        return sex;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getOpenid() {
        return openid;
    }

    public String getUnionid() {
        return unionid;
    }

    /**
     * 微信的用户资料
     */
    public static WXUserInfoItem bulid(JSONObject object) {
        WXUserInfoItem item = new WXUserInfoItem();
        item.nickname = object.optString("nickname");
        // optInt gives 0 when sex is absent or not numeric, which reads as unknown.
        item.sex = object.optInt("sex");
        item.headimgurl = object.optString("headimgurl");
        item.openid = object.optString("openid");
        item.unionid = object.optString("unionid");
        return item;
    }

    /**
     * QQ 的用户资料：gender 为 "男" / "女"，头像取 100x100 的 figureurl_qq_2
     */
    public static WXUserInfoItem bulidForQQ(JSONObject object) {
        WXUserInfoItem item = new WXUserInfoItem();
        item.nickname = object.optString("nickname");
        String gender = object.optString("gender");
        // Any gender other than exactly 男 or 女, including an empty one, becomes 0.
        item.sex = "男".equals(gender) ? 1 : ("女".equals(gender) ? 2 : 0);
        // The fallback key is read only when figureurl_qq_2 is absent; openid and unionid are not
        // set here and stay null.
        item.headimgurl = object.optString("figureurl_qq_2", object.optString("figureurl_qq_1"));
        return item;
    }
}
