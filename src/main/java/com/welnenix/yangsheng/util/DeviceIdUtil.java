/*
 * Builds a device id from Settings.Secure.ANDROID_ID, prefixed and optionally passed through
 * PubFunc.toMd5.
 */
package com.welnenix.yangsheng.util;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * 没有读取手机状态的权限时的设备号：ANDROID_ID（"AC:" 开头）
 */
public class DeviceIdUtil {

    /**
     * @param md5 是否返回 MD5 后的值
     */
    public static String getDeviceId(Context context, boolean md5) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null or empty ANDROID_ID gives "" with no prefix.
        if (TextUtils.isEmpty(androidId)) {
            return "";
        }
        return "AC:" + (md5 ? PubFunc.toMd5(androidId) : androidId);
    }
}
