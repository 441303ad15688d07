/*
 * Posts to the goods count endpoint with no form fields and returns the count from the reply, or 0
 * when the count key is missing or not numeric.
 */
package com.welnenix.yangsheng.shop.net;

import com.android.volley.Response;
import com.welnenix.yangsheng.shop.ShopModule;

import org.json.JSONObject;

public class ProductCountRequest extends JSONRequest<Integer> {
    private static String PRODUCT_COUNT_URL = "mobile/index.php?&m=custom&c=goods&a=get_count";

    public ProductCountRequest(Response.ErrorListener errorListener, Response.Listener<Integer> listener) {
        super(Method.POST, ShopModule.getBaseUrl() + PRODUCT_COUNT_URL, errorListener, listener);
    }

    @Override
    public Integer parseJSON(String json) throws Exception {
        JSONObject jsonObject = new JSONObject(json);
        int count = jsonObject.optInt("count", 0);
        return count;
    }

}
