/*
 * Adds JSON handling to session requests. The body is decoded with the charset from the reply
 * headers and handed to the subclass's parseJSON, and any exception that parseJSON throws becomes
 * a Volley error response.
 */
package com.welnenix.yangsheng.shop.net;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

public abstract class JSONRequest<T> extends HttpSessionRequest<T> {
    private static final String LOG_TAG = "JSONRequest";
    private static final int SOCKET_TIMEOUT = 30 * 1000;

    public JSONRequest(int method, String url, Response.ErrorListener errorListener, Response.Listener<T> listener) {
        super(method, url, errorListener, listener);
        // 30-second timeout with one retry. Volley grows the timeout by the 1.0 multiplier before
        // retrying, so the retry may wait up to 60 seconds.
        setRetryPolicy(new DefaultRetryPolicy(SOCKET_TIMEOUT, 1, 1.0f));
    }

    public abstract T parseJSON(String json) throws Exception;

    @Override
    protected Response<T> parseResponse(NetworkResponse response) {
        T parsed;
        try {
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            parsed = parseJSON(jsonString);
        } catch (UnsupportedEncodingException e) {
            return Response.error(new VolleyError(e));
        } catch (JSONException je) {
            return Response.error(new VolleyError(je));
        } catch (Exception je) {
            return Response.error(new VolleyError(je));
        }

        // Success carries whatever parseJSON returned, null included, along with the request's
        // cache entry.
        return Response.success(parsed, getCacheEntry());
    }
}
