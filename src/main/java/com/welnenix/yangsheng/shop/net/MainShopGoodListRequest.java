/*
 * Posts a page number to the index controller's goods_list endpoint and maps each entry of the
 * reply's data array into a GoodsList. The page defaults to "1" and can be changed with setPage
 * before sending. Unlike HotSaleRequest, a status other than 200 gives the listener null rather
 * than an empty list.
 */
package com.welnenix.yangsheng.shop.net;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.welnenix.yangsheng.shop.ShopModule;
import com.welnenix.yangsheng.shop.model.GoodsList;
import com.welnenix.yangsheng.util.MyLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainShopGoodListRequest extends JSONRequest<ArrayList<GoodsList>> {
    private static String url = "mobile/index.php?m=custom&c=index&a=goods_list";
    /**
     * Compared as a string; optString also turns a numeric status 200 into "200".
     */
    private String REQUEST_SUCCEED = "200";
    private String page = "1";

    public MainShopGoodListRequest(Response.ErrorListener errorListener, Response.Listener<ArrayList<GoodsList>> listener) {
        super(Method.POST, ShopModule.getBaseUrl() + url, errorListener, listener);
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", page);
        return params;
    }

    public void setPage(int page) {
        // Kept as text because getParams puts it straight into the form map; setPage(3) sends
        // page=3.
        this.page = "" + page;
    }

    @Override
    public ArrayList<GoodsList> parseJSON(String json) throws Exception {
        MyLog.logi("TAG", "MainShopGoodListRequest-->JSON:" + json);
        JSONObject jo = new JSONObject(json);
        // Stays null unless the status matches, so a success with an empty data array gives an
        // empty list, while any other status gives null.
        ArrayList<GoodsList> list = null;
        if (jo.optString("status", "").equals(REQUEST_SUCCEED)) {
            JSONArray mjsonArray = jo.getJSONArray("data");
            list = new ArrayList<GoodsList>();
            for (int i = 0; i < mjsonArray.length(); i++) {
                GoodsList goodslist = new GoodsList();
                JSONObject jb = mjsonArray.getJSONObject(i);
                goodslist.setAd_id(jb.optInt("ad_id", 0));
                goodslist.setAd_name(jb.optString("ad_name", ""));
                goodslist.setGoods_brief(jb.optString("goods_brief", ""));
                // Every field is kept as a string, including the id, prices and stock count, with
                // an empty string for any missing key.
                goodslist.setId(jb.optString("goods_id", ""));
                goodslist.setName(jb.optString("goods_name", ""));
                goodslist.setGoodsIcon(jb.optString("goods_thumb", ""));
                goodslist.setGoodsLink(jb.optString("link", ""));
                goodslist.setNumber(jb.optString("goods_number", ""));
                goodslist.setMarket_price(jb.optString("market_price", ""));
                goodslist.setShop_price(jb.optString("shop_price", ""));
                goodslist.setIs_shipping(jb.optString("is_shipping", ""));
                goodslist.setLargeGoodsIcon(jb.optString("goods_img", ""));
                list.add(goodslist);
            }
        }

        return list;
    }
}
