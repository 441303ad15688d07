/*
 * Base for shop requests that carry a shared session cookie. Each outgoing request refills one
 * static Cookie from the current user's details and app info and sends it as the Cookie header.
 * Each reply's Set-Cookie header is merged back into that same Cookie before the subclass parses
 * the body. Because sCookie is static, all instances and getExtraHeaders share this state, and
 * clear resets it for all of them. Subclasses parse by overriding parseResponse, since
 * parseNetworkResponse is final.
 */
package com.welnenix.yangsheng.shop.net;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.util.MyLog;
import com.welnenix.yangsheng.util.PubFunc;

import java.util.HashMap;
import java.util.Map;

public abstract class HttpSessionRequest<T> extends CustomRequest<T> {
    private static final String TAG = "HttpSessionRequest";
    private static Cookie sCookie = new Cookie();

    public HttpSessionRequest(int method, String url, Response.ErrorListener errorListener, Response.Listener<T> listener) {
        super(method, url, errorListener, listener);
    }

    public static void clear() {
        sCookie.clear();
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<String, String>();
        {
            // 添加cookie
            sCookie.put("username", MyApp.sUserInfo.mUsername);
            // The password is sent as its MD5 digest, and a null openid is sent as an empty
            // string.
            sCookie.put("password", PubFunc.toMd5(MyApp.sUserInfo.mPasswd));
            sCookie.put("openid", MyApp.sUserInfo.getOpenId() == null ? "" : MyApp.sUserInfo.getOpenId());
            sCookie.put("os", "Android");
            sCookie.put("version", MyApp.getVersionName());
            sCookie.put("token", MyApp.token);
            sCookie.put("channel", MyApp.sAppChannel);
            String cookie = sCookie.toString();
            headers.put("Cookie", cookie);
        }

        return headers;
    }

    public static Map<String, String> getExtraHeaders() {
        Map<String, String> headers = new HashMap<String, String>();
        // Lets code outside Volley send the current cookie, holding whatever the last request or
        // reply left in it.
        headers.put("Cookie", sCookie == null ? "" : sCookie.toString());

        return headers;
    }

    private void parseHeaders(NetworkResponse response) {
        // 读取Cookie
        {
            Map<String, String> headers = response.headers;
            for (String k : headers.keySet()) {
                // Matches any header name that contains Set-Cookie and stops at the first one, so
                // at most one such header is merged per reply.
                if (k.contains("Set-Cookie")) {
                    String v = headers.get(k);
                    sCookie.fromString(v);
                    {
                        MyLog.logi("TAG", "sCookie updated");
                        MyLog.logi("TAG", "=============================");
                    }
                    break;
                }
            }
        }
    }

    @Override
    protected final Response<T> parseNetworkResponse(NetworkResponse response) {
        // Cookies are merged before parsing, so they are updated even when the body then fails to
        // parse.
        parseHeaders(response);
        return parseResponse(response);
    }

    protected Response<T> parseResponse(NetworkResponse response) {
        return null;
    }
}
