/*
 * Gathers string key constants used across the app on top of those inherited from Constants.
 * WX_DIALOG_COVER_VALUE is the only non-final field, so it acts as app-wide mutable state that any
 * caller may reassign.
 */
package com.syrodex.acupoint.util;

import com.welnenix.yangsheng.util.ConfigUtil;
import com.welnenix.yangsheng.util.Constants;

public class AcupointConstant extends Constants {
    public static final String INDEX = "index";
    public static final String JINGLUO_PATH = "jingluo_path";
    public static final String JINGLUO_NAME = "jingluo_name";
    public static final String XUEWEI_ID = "xuewei_id";
    public static final String XUEWEI_NAME = "xuewei_name";
    public static final String NICK_NAME = "nickName";  // 昵称或手机号
    public static final String USER_MYSELF_DETAILS = "userMyselfDetails";  // 用户自己的信息
    public static final String TO_IS_SHARED_APP = "shared_app"; // 分享到APP内
    public static final String SHARE_FROM = "share_from"; // 分享来源

    /**
     * Fixed at class load by appending "/upload/cache/" to ConfigUtil.JDF_DATA_PATH.
     */
    public static final String UPLOAD_IMAGE_CACHE_DIR = ConfigUtil.JDF_DATA_PATH + "/upload" + "/cache/";

    public static final String WX_DIALOG_COVER = "cover";// 分享到微信、微信朋友圈的dialog(封面)的key
    public static String WX_DIALOG_COVER_VALUE = ""; //更换微信分享封面的值
}
