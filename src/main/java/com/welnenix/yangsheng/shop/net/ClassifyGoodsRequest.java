/*
 * Loads one page of goods for a category: the category id and page number are posted as form
 * fields, and each element of the reply's goodsList becomes a ClassifyGoods. Call setCatId, and
 * setPage_no for any page after the first, before queueing.
 */
package com.welnenix.yangsheng.shop.net;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.welnenix.yangsheng.shop.ShopModule;
import com.welnenix.yangsheng.shop.model.ClassifyGoods;
import com.welnenix.yangsheng.util.MyLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClassifyGoodsRequest extends
		JSONRequest<List<ClassifyGoods>> {
	
	/**
	 * Pages start at 1, the value sent when setPage_no is never called.
	 */
	private int page_no = 1;
	private String cat_id;

	public ClassifyGoodsRequest(Response.ErrorListener listener,
			Response.Listener<List<ClassifyGoods>> responseListener) {
		// url is a compile-time constant, so it can be used here even though it is declared
		// further down.
		super(Method.POST, ShopModule.getBaseUrl() + url, listener, responseListener);
	}

	@Override
	public List<ClassifyGoods> parseJSON(String json) throws Exception {
		// Stays null unless the status is "200", so callers must handle a null list, unlike
		// CategoryGoodsListRequest, which returns an empty one.
		List<ClassifyGoods> list = null;
		MyLog.log("TAG","ClassifyGoods:"+json);
		JSONObject jsonObj = new JSONObject(json);
		String status = jsonObj.optString("status", "");
		if(status.equals("200")){
			list = new ArrayList<ClassifyGoods>();
			JSONArray jsArray = jsonObj.getJSONArray("goodsList");
			for(int i =0; i< jsArray.length();i++){
				JSONObject jsObj = jsArray.getJSONObject(i);
				ClassifyGoods classifyGoods = new ClassifyGoods();
				classifyGoods.setLargeGoodsIcon(jsObj.optString("goods_img", ""));
				classifyGoods.setBrief(jsObj.optString("brief", ""));
				classifyGoods.setId(jsObj.optString("id",""));
				// inv_num is stored as text through setNumber, and every field falls back to an
				// empty string when absent.
				classifyGoods.setNumber(jsObj.optString("inv_num",""));
				classifyGoods.setIs_best(jsObj.optString("is_best",""));
				classifyGoods.setIs_hot(jsObj.optString("is_hot",""));
				classifyGoods.setIs_new(jsObj.optString("is_new",""));
				classifyGoods.setMarket_price(jsObj.optString("market_price",""));
				classifyGoods.setName(jsObj.optString("name",""));
				classifyGoods.setPromote_price(jsObj.optString("promote_price", ""));
				classifyGoods.setSales_volume(jsObj.optString("sales_volume", ""));
				classifyGoods.setShop_price(jsObj.optString("shop_price", ""));
				// thumb fills the goods icon, while goods_img fills the large icon.
				classifyGoods.setGoodsIcon(jsObj.optString("thumb", ""));
				classifyGoods.setGoodsLink(jsObj.optString("url", ""));
				list.add(classifyGoods);
			}
		}
		return list;
	}

	public void setCatId(String cat_id) {
		this.cat_id = cat_id;
	}
	
	public int getPage_no() {
		return page_no;
	}

	public void setPage_no(int page_no) {
		this.page_no = page_no;
	}

	private static final String url = "mobile/index.php?m=custom&c=goods&a=goods_list";
	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		Map<String, String> params = new HashMap<String, String>();
		params.put("cat_id", cat_id);
		// Concatenating with an empty string turns the page number into decimal text, for example
		// 3 into "3".
		params.put("page_no",  ""+page_no);
		return params;
	}
}
