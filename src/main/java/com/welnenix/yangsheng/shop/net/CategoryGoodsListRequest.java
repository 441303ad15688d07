/*
 * Fetches the list of goods categories with a POST that adds no params of its own, and turns each
 * entry of the reply's categoryList array into a CategoryGoodsList holding its name and id.
 */
package com.welnenix.yangsheng.shop.net;

import com.android.volley.Response;
import com.welnenix.yangsheng.shop.ShopModule;
import com.welnenix.yangsheng.shop.model.CategoryGoodsList;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoryGoodsListRequest extends JSONRequest<ArrayList<CategoryGoodsList>> {

	private static final String classifyGoodsUrl = "mobile/index.php?m=custom&c=goods&a=categoryList";
	public CategoryGoodsListRequest(Response.ErrorListener listener,
			Response.Listener<ArrayList<CategoryGoodsList>> responseListener) {
		super(Method.POST, ShopModule.getBaseUrl() + classifyGoodsUrl, listener, responseListener);
	}

	@Override
	public ArrayList<CategoryGoodsList> parseJSON(String json) throws Exception {
		ArrayList<CategoryGoodsList> categoryGoodsList = new ArrayList<CategoryGoodsList>();
		JSONObject jsonObj = new JSONObject(json);
		// The status is compared as text; optString also turns a numeric 200 into "200", so both
		// forms match.
		String status = jsonObj.optString("status", "");
		// Any other status yields an empty list rather than null.
		if(status.equals("200")){
			// With status 200, a missing categoryList makes getJSONArray throw a JSONException out
			// of parseJSON.
			JSONArray jsonArray = jsonObj.getJSONArray("categoryList");
			for(int i = 0;i < jsonArray.length();i++){
				CategoryGoodsList cgList = new CategoryGoodsList();
				JSONObject jsonOb = jsonArray.getJSONObject(i);
				cgList.setCat_name(jsonOb.optString("cat_name",""));
				cgList.setCat_id(jsonOb.optString("cat_id",""));
				categoryGoodsList.add(cgList);
			}
		}
		return categoryGoodsList;
	}

}
