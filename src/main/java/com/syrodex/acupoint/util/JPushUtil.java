/*
 * Sets or clears the push alias through JPushInterface, giving each request a new sequence number
 * from one shared counter.
 */
package com.syrodex.acupoint.util;

import android.text.TextUtils;

import com.welnenix.yangsheng.MyApp;

import cn.jpush.android.api.JPushInterface;

/**
 * 推送别名：登录后以用户名为别名，退出登录时清除，服务器据此向用户推送消息。
 */
public class JPushUtil {

    /** 每次别名操作的序号，结果回调（TagAliasOperatorHelper）据此对应 */
    private static int sSequence = 0;

    public static void setJPushAlias(String alias) {
        // A null or empty alias is ignored here; clearing goes through clearAlias.
        if (TextUtils.isEmpty(alias)) {
            return;
        }
        // The counter is incremented before use, so the first request sends 1.
        JPushInterface.setAlias(MyApp.getContext(), ++sSequence, alias);
    }

    /**
     * 以空别名覆盖原别名。
     */
    public static void clearAlias() {
        JPushInterface.setAlias(MyApp.getContext(), ++sSequence, "");
    }
}
