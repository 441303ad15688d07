/*
 * Forwards the Context and error code to WebService.getErrorString.
 */
package com.welnenix.yangsheng.net;

import android.content.Context;

import com.welnenix.yangsheng.service.WebService;

/**
 * 接口错误码对应的提示文字
 */
public class ErrorMessages {

    public static String getMessage(Context context, int error) {
        return WebService.getErrorString(context, error);
    }
}
