/*
 * Sets the quantity of one cart line by posting its rec_id and the new goods_number, then reads
 * back the status and the inventory count.
 */
package com.welnenix.yangsheng.shop.net;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.welnenix.yangsheng.shop.ShopModule;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ChangeGoodsNumberRequest extends
		JSONRequest<ChangeGoodsNumResult> {

	private static final String CHG_GOODS_NUM_URL = "mobile/index.php?m=custom&c=flow&a=changeGoodsNum";
	/**
	 * The cart line id, sent as rec_id; it stays null unless setCartItemId is called.
	 */
	private String cartItemId;
	private int goodsNum;

	public ChangeGoodsNumberRequest(Response.ErrorListener listener,
			com.android.volley.Response.Listener<ChangeGoodsNumResult> responseListener) {
		super(Method.POST, ShopModule.getBaseUrl() + CHG_GOODS_NUM_URL, listener, responseListener);
	}

	public void setCartItemId(String cartItemId) {
		this.cartItemId = cartItemId;
	}

	public void setGoodsNum(int goodsNum) {
		this.goodsNum = goodsNum;
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		Map<String, String> params = new HashMap<>();
		params.put("rec_id", cartItemId);
		// The count goes out as decimal text; nothing here rejects zero or negative values.
		params.put("goods_number", String.valueOf(goodsNum));
		return params;
	}

	@Override
	public ChangeGoodsNumResult parseJSON(String json) throws Exception {
		Log.d("DEBUG", "RESP:" + json);
		JSONObject jsonObj = new JSONObject(json);
		
		ChangeGoodsNumResult result = new ChangeGoodsNumResult();
		// optInt turns a missing or non-numeric status or inv_num into 0 instead of throwing,
		// unlike the getInt calls in the add-to-cart and add-consignee requests.
		result.setStatusCode(jsonObj.optInt("status", 0));
		result.setInvNum(jsonObj.optInt("inv_num", 0));
		
		return result;
	}
	
}
