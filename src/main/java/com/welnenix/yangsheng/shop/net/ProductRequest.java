/*
 * Posts an optional query condition to the goods list endpoint and turns the reply, a top-level
 * JSON array, into Product objects through Product.createFromJSON.
 */
package com.welnenix.yangsheng.shop.net;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.welnenix.yangsheng.shop.ShopModule;
import com.welnenix.yangsheng.shop.model.Product;
import com.welnenix.yangsheng.shop.model.ProductQueryCondition;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;

public class ProductRequest extends JSONRequest<ArrayList<Product>> {
    static String PRODUCT_LIST_URL = "mobile/index.php?&m=custom&c=goods&a=goods_list";
    private ProductQueryCondition condition;

    public ProductRequest(Response.ErrorListener errorListener, Response.Listener<ArrayList<Product>> listener) {
        super(Method.POST, ShopModule.getBaseUrl() + PRODUCT_LIST_URL, errorListener, listener);
    }

    public void setCondition(ProductQueryCondition condition) {
        this.condition = condition;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Without a condition this returns null, which Volley treats as no form fields, so no body
        // is sent.
        return (this.condition != null) ? this.condition.toHttpParams() : null;
    }

    @Override
    public ArrayList<Product> parseJSON(String json) throws Exception {
        ArrayList<Product> list = new ArrayList<Product>();
        // The reply must be a bare array. An object reply throws here and becomes an error
        // response, and one element that fails to parse fails the whole list.
        JSONArray jArray = new JSONArray(json);

        for (int i = 0; i < jArray.length(); i++) {
            Product organization = Product.createFromJSON(jArray.getJSONObject(i));
            list.add(organization);
        }

        return list;
    }
}
