/*
 * Turns a Volley error into one toast message. ParseError is checked first, then an error whose
 * cause is a JSONException, and anything else gets the generic network-failure text.
 */
package com.welnenix.yangsheng.wallet.utils;

import android.content.Context;

import com.android.volley.ParseError;
import com.android.volley.VolleyError;
import com.welnenix.yangsheng.util.UiUtils;

import org.json.JSONException;

public class NetworkErrorHandler {

    private Context context;

    public static NetworkErrorHandler create(Context context) {
        return new NetworkErrorHandler(context);
    }

    public NetworkErrorHandler(Context context) {
        this.context = context;
    }

    /**
     * error must not be null, since getCause is called on it.
     */
    public void handle(VolleyError error) {
        if (error instanceof ParseError) {
            UiUtils.showToast(context, "响应数据不能被解析");
            return;
        }
        if (error.getCause() instanceof JSONException) {
            UiUtils.showToast(context, "数据格式解析出错");
            return;
        }
        UiUtils.showToast(context, "网络异常,操作失败");
    }
}
