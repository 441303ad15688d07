/*
 * Fetches the number of items in the shopping cart. On a status of 200 it stores the count through
 * ShopModule.setShopCartCount and also returns it to the listener.
 */
package com.welnenix.yangsheng.shop.net;

import com.android.volley.Response;
import com.welnenix.yangsheng.shop.ShopModule;
import com.welnenix.yangsheng.util.MyLog;

import org.json.JSONObject;

public class LoadCartCountRequest extends JSONRequest<Integer> {

    private final static String url = "mobile/index.php?m=custom&c=flow&a=countCart";
    private static final int SUCCESS = 200;

    public LoadCartCountRequest(Response.ErrorListener errorListener, Response.Listener<Integer> listener) {
        super(Method.POST, ShopModule.getBaseUrl() + url, errorListener, listener);
    }

    @Override
    public Integer parseJSON(String json) throws Exception {
        MyLog.log("TAG", "LoadCartCount:" + json);
        JSONObject jo = new JSONObject(json);
        int status = jo.optInt("status", 0);
        // Any other status, or a missing one, returns 0 and leaves the stored cart count
        // unchanged.
        int result = 0;
        if (status == SUCCESS) {
            result = jo.optInt("count", 0);
            ShopModule.setShopCartCount(result);
        }
        return result;
    }
}
