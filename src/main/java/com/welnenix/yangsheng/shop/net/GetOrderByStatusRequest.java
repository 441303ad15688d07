/*
 * Fetches one page of the user's orders filtered by status. Status, page number and page size go
 * into a GET query string, and the reply's orders array is parsed into Order objects.
 */
package com.welnenix.yangsheng.shop.net;

import com.android.volley.Response;
import com.welnenix.yangsheng.shop.ShopModule;
import com.welnenix.yangsheng.shop.model.Order;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetOrderByStatusRequest extends JSONRequest<ArrayList<Order>> {
    private final static String URL = "mobile/index.php?m=custom&c=order&a=orderList";
    public static final int DEFAULT_PAGESIZE = 10;
    /**
     * These values are sent as the status query parameter exactly as given.
     */
    public static final int STATUS_ALL = -1;
    public static final int STATUS_WAITPAY = 0;
    public static final int STATUS_WAITSEND = 1;
    public static final int STATUS_WAITRECEIVE = 2;
    public static final int STATUS_WAITCOMMENT = 3;

    public GetOrderByStatusRequest(Response.ErrorListener errorListener, Response.Listener<ArrayList<Order>> listener,
                                   int order_status, int page) {
        // Fills in DEFAULT_PAGESIZE, so status STATUS_WAITSEND with page 2 appends
        // &status=1&page_no=2&page_size=10.
        this(errorListener, listener, order_status, page, DEFAULT_PAGESIZE);
    }

    public GetOrderByStatusRequest(Response.ErrorListener errorListener, Response.Listener<ArrayList<Order>> listener,
                                   int order_status, int page, int size) {
        super(Method.GET, ShopModule.getBaseUrl() + URL + "&status=" + order_status + "&page_no=" + page
                + "&page_size=" + size, errorListener, listener);
    }

    @SuppressWarnings("unchecked")
    @Override
    public ArrayList<Order> parseJSON(String json) throws Exception {
        ArrayList<Order> orderList = new ArrayList<Order>();
        JSONObject obj = new JSONObject(json);
        // getJSONArray throws when the orders key is missing, which JSONRequest turns into an
        // error response. On success, the empty list built above is replaced by the list from
        // Order.createListFrom.
        JSONArray jArray = obj.getJSONArray("orders");
        orderList = Order.createListFrom(jArray);
        return orderList;
    }

}
