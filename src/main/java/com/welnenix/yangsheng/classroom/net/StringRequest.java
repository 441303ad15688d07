/*
 * A Volley request that returns the reply body as a string. For GET it sends its parameters in the
 * URL, and otherwise through getParams. Parameters from setParams are read only when Volley asks
 * for the URL or body, so they should be set before submit queues the request. The reply is always
 * decoded as UTF-8; charsetName only affects how GET values are URL-encoded.
 */
package com.welnenix.yangsheng.classroom.net;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.shop.ShopModule;
import com.welnenix.yangsheng.shop.net.CustomRequest;
import com.welnenix.yangsheng.util.MyLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class StringRequest extends CustomRequest<String> {
    private static final String DEFAULT_CHARSET = "utf-8";

    private Map<String, String> params;

    private String charsetName = DEFAULT_CHARSET;

    public StringRequest(int method, String url,
                         Response.ErrorListener errorListener,
                         Response.Listener<String> listener) {
        super(method, url, errorListener, listener);
    }

    public StringRequest(String url,
                         Response.Listener<String> listener,
                         Response.ErrorListener errorListener) {
        super(Request.Method.GET, url, errorListener, listener);
    }

    /**
     * Adds the request to the shop module's shared queue. Returns false without sending if that
     * queue is not available.
     */
    public boolean submit() {
        RequestQueue queue = ShopModule.getInstance().getRequestQueue();
        if(queue != null) {
            queue.add(this);
            return true;
        }
        MyLog.logw("VolleyRequest", "----submit fail----");
        return false;
    }

    public void setCharsetName(String name) {
        charsetName = name;
    }

    @Override
    public String getUrl() {
        if(getMethod() == Request.Method.GET) {
            return appendGetParams();
        }

        return super.getUrl();
    }

    /**
     * Joins the base URL and the encoded params with '&' if the URL already has a query, and with
     * '?' otherwise; for example, "a?x=1" plus {y=2} gives "a?x=1&y=2".
     */
    private String appendGetParams() {
        String url = super.getUrl();
        String param = createLinkString();
        if(url.contains("?"))
            return url + "&" + param;
        else
            return url + "?" + param;
    }

    /**
     * Same joining as ClassroomWebService.createLinkString, but values are encoded with
     * charsetName. The leading '&' of the first pair is cut off.
     */
    private String createLinkString() {
        if(params == null || params.isEmpty())
            return "";
        StringBuilder result = new StringBuilder("");
        for(Map.Entry<String, String> item : params.entrySet()) {
            try {
                result.append("&");
                result.append(item.getKey());
                result.append("=");
                result.append(URLEncoder.encode(item.getValue(), charsetName));
            } catch(UnsupportedEncodingException e) {
                System.err.println("ERR:" + e.getMessage());
            }
        }
        return result.substring(1, result.length());
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return params;
    }

    /**
     * Adds MyApp.token under "token" when it is missing, which changes the caller's own map. The
     * map must not be null.
     */
    public void setParams(Map<String, String> params) {
        if(!params.containsKey("token"))
            params.put("token", MyApp.token);
        this.params = params;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        Response<String> result = null;

        try {
            parsed = new String(response.data, DEFAULT_CHARSET);
            // The cache entry passed back is the one already attached to the request, not one
            // built from this response's headers.
            result = Response.success(parsed, getCacheEntry());
        } catch(UnsupportedEncodingException e) {
            result = Response.error(new VolleyError(e));
        } catch(Exception e) {
            result = Response.error(new VolleyError(e));
        }
        return result;
    }
}
