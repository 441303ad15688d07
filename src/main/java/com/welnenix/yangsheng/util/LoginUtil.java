/*
 * Static checks for password and SMS code length, plus a request signer that delegates to
 * EncryptionUtils. Also holds one shared mutable flag.
 */
package com.welnenix.yangsheng.util;

/**
 * 登录相关的校验与签名
 */
public class LoginUtil {
    public static final int PASSWD_MIN_LEN = 6;
    public static final int PASSWD_MAX_LEN = 16;
    public static final int DYNAMIC_CODE_LEN = 4;

    /**
     * 首页顶部广告是否需要重新加载
     */
    public static boolean HOME_TOP_AD_NEED_REFRESH = false;

    public static boolean isTooShort(String passwd) {
        // Null counts as too short, while isTooLong treats null as not too long. Lengths from 6 to
        // 16 pass both checks.
        return passwd == null || passwd.length() < PASSWD_MIN_LEN;
    }

    public static boolean isTooLong(String passwd) {
        return passwd != null && passwd.length() > PASSWD_MAX_LEN;
    }

    /**
     * 短信验证码太短
     */
    public static boolean isDynamicTooShort(String code) {
        // Trims before measuring, so "123 " becomes "123", which has length 3 and is too short.
        return code == null || code.trim().length() < DYNAMIC_CODE_LEN;
    }

    /**
     * 请求参数的签名
     */
    public static String getSign(String params) {
        return EncryptionUtils.getSign(params);
    }
}
