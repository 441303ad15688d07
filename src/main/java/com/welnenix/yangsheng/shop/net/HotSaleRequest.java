/*
 * Posts to a goods list endpoint and maps each entry of the reply's data array into a GuessLike.
 * The default endpoint is the hot-sale list. The second constructor appends any relative path to
 * the shop base URL, such as addPrice, so replies of the same shape from other endpoints are
 * parsed the same way.
 */
package com.welnenix.yangsheng.shop.net;

import com.android.volley.Response;
import com.welnenix.yangsheng.shop.ShopModule;
import com.welnenix.yangsheng.shop.model.GuessLike;
import com.welnenix.yangsheng.util.MyLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HotSaleRequest extends JSONRequest<List<GuessLike>> {

    private final static String url = "mobile/index.php?m=custom&c=goods&a=hotList";
    /**
     * Public so callers can pass it to the second constructor as build_Url.
     */
    public final static String addPrice = "mobile/index.php?m=custom&c=flow&a=fittingList";

    public HotSaleRequest(Response.ErrorListener errorListener, Response.Listener<List<GuessLike>> listener) {
        super(Method.POST, ShopModule.getBaseUrl() + url, errorListener, listener);
    }

    public HotSaleRequest(Response.ErrorListener errorListener, Response.Listener<List<GuessLike>> listener, String build_Url) {
        super(Method.POST, ShopModule.getBaseUrl() + build_Url, errorListener, listener);
    }

    @Override
    public List<GuessLike> parseJSON(String json) throws Exception {
        MyLog.log("TAG", "HotSaleRequest:" + json);
        List<GuessLike> list = new ArrayList<GuessLike>();
        JSONObject jo = new JSONObject(json);
        // optString turns a numeric 200 into "200" as well, so either form passes. Any other
        // status, or none, yields an empty list rather than an error.
        if (jo.optString("status", "").equals("200")) {
            JSONArray mjsonArray = jo.getJSONArray("data");
            for (int i = 0; i < mjsonArray.length(); i++) {
                GuessLike guesslike = new GuessLike();
                JSONObject jb = mjsonArray.getJSONObject(i);
                // Missing fields fall back to defaults, -1 for the id, so one incomplete entry
                // does not fail the whole list.
                guesslike.setId(jb.optInt("goods_id", -1));
                guesslike.setImgUrl(jb.optString("goods_img", ""));
                guesslike.setName(jb.optString("goods_name", ""));
                guesslike.setThumbUrl(jb.optString("goods_thumb", ""));
                guesslike.setShipping(jb.optBoolean("is_shipping", false));
                guesslike.setUrl(jb.optString("link_url", ""));
                guesslike.setMarketPrice((float) jb.optDouble("market_price", 0));
                guesslike.setSaleVolume(jb.optInt("sales_volume", 0));
                guesslike.setShopPrice((float) jb.optDouble("shop_price", 0));
                list.add(guesslike);
            }
        }
        MyLog.logi("TAG", "HotSale list size:" + list.size());
        return list;
    }
}
