/*
 * Posts one order id to the order details endpoint and builds an OrderDetailsResult from the whole
 * reply object. setOrderId supplies the id, which is read when Volley builds the body.
 */
package com.welnenix.yangsheng.shop.net;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.welnenix.yangsheng.shop.ShopModule;
import com.welnenix.yangsheng.util.MyLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 订单详情
 */
public class OrderDetailsRequest extends JSONRequest<OrderDetailsResult> {

    private final static String ORDER_DETAILS_URL = "mobile/index.php?m=custom&c=order&a=get_details";

    private String orderId;

    public OrderDetailsRequest(Response.ErrorListener errorListener, Response.Listener<OrderDetailsResult> listener) {
        super(Method.POST, ShopModule.getBaseUrl() + ORDER_DETAILS_URL, errorListener, listener);
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("order_id", orderId);
        return params;
    }

    @Override
    public OrderDetailsResult parseJSON(String json) throws Exception {
        // Logs the full raw reply before parsing. A reply that is not a JSON object fails here and
        // reaches the error listener through JSONRequest.
        MyLog.logi("csl", json);
        JSONObject jsonObject = new JSONObject(json);
        return OrderDetailsResult.createFrom(jsonObject);
    }

}
