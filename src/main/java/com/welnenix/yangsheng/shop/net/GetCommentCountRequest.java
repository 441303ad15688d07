/*
 * Asks the server for the number of comments on one product, sending its id as the pid form field,
 * and turns the JSON reply into a CommentCountItem. setProduct must be called before the request
 * is sent, because getParams reads the product.
 */
package com.welnenix.yangsheng.shop.net;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.welnenix.yangsheng.shop.ShopModule;
import com.welnenix.yangsheng.shop.model.CommentCountItem;
import com.welnenix.yangsheng.shop.model.Product;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GetCommentCountRequest extends JSONRequest<CommentCountItem> {
    private final static String COMMENT_COUNT_URL = "mobile/index.php?&m=custom&c=comment&a=get_count";

    private Product product;

    public GetCommentCountRequest(Response.ErrorListener errorListener, Response.Listener<CommentCountItem> listener) {
        super(Method.POST, ShopModule.getBaseUrl() + COMMENT_COUNT_URL, errorListener, listener);
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = new HashMap<String, String>();
        params.put("pid", String.valueOf(product.getId()));
        return params;
    }

    @Override
    public CommentCountItem parseJSON(String json) throws Exception {
        Log.d("DEBUG", "json:" + json);
        CommentCountItem item = new CommentCountItem();
        JSONObject jsonObject = new JSONObject(json);
        // A reply with no usable count field yields zero rather than an error. Only a reply that
        // is not a JSON object fails the request, through JSONRequest.
        item.setCount(jsonObject.optInt("count", 0));
        return item;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

}
