/*
 * Posts to the order-count endpoint with no form fields of its own and passes the raw reply text
 * straight to the listener; the session cookie comes from HttpSessionRequest.
 */
package com.welnenix.yangsheng.shop.net;

import com.android.volley.Response;
import com.welnenix.yangsheng.shop.ShopModule;

public class GetMyScoreRequest extends JSONRequest<String> {
    private final static String URL = "mobile/index.php?m=custom&c=order&a=countOrder";

    public GetMyScoreRequest(Response.ErrorListener errorListener, Response.Listener<String> listener) {
        super(Method.POST, ShopModule.getBaseUrl() + URL, errorListener, listener);
    }

    @Override
    public String parseJSON(String json) {
        return json;
    }

}
