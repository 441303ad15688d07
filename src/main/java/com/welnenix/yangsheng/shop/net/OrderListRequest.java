/*
 * Posts a user id and pay status to the order list endpoint and builds an OrderListResult from the
 * reply. Unlike the other requests here, it can enqueue itself through perform, which adds it to
 * ShopModule's request queue.
 */
package com.welnenix.yangsheng.shop.net;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.welnenix.yangsheng.shop.ShopModule;
import com.welnenix.yangsheng.shop.model.Order;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class OrderListRequest extends JSONRequest<OrderListResult> {

    private final static String ORDER_LIST_URL = "mobile/index.php?m=custom&c=order&a=order_list";

    private String userId;

    private Order.PayStatus payStatus;

    public OrderListRequest(Response.ErrorListener errorListener, Response.Listener<OrderListResult> listener) {
        super(Method.POST, ShopModule.getBaseUrl() + ORDER_LIST_URL, errorListener, listener);
    }

    public void perform() {
        try {
            // A NullPointerException from a missing module instance or queue is caught and
            // printed, and the request is then not sent.
            ShopModule.getInstance().getRequestQueue().add(this);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPayStatus(Order.PayStatus payStatus) {
        this.payStatus = payStatus;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("user_id", userId);
        // A null pay status is sent as -1; otherwise toInt supplies the value.
        params.put("pay_status", String.valueOf(payStatus == null ? -1 : payStatus.toInt()));
        return params;
    }

    @Override
    public OrderListResult parseJSON(String json) throws Exception {
        JSONObject jsonObject = new JSONObject(json);

        return OrderListResult.creatFrom(jsonObject);
    }

}
