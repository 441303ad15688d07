/*
 * Adds a product to a shopping cart by posting one "goods" field that holds a JSON object, plus
 * the cart type, then reads the status, message and inventory count from the reply. Callers set
 * the product id, quantity, optional spec ids, parent and cart type before queueing; getParams
 * reads them only when Volley builds the body.
 */
package com.welnenix.yangsheng.shop.net;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.welnenix.yangsheng.shop.ShopModule;
import com.welnenix.yangsheng.shop.ShoppingCartType;
import com.welnenix.yangsheng.util.MyLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddToCartRequest extends JSONRequest<AddToCartResult> {
	private static final String ADD_TO_CART_URI = "mobile/index.php?&m=custom&c=flow&a=addToCart";
	
	private String prouductId;
	private int number;
	private String[] mAttrIds;
	/**
	 * Defaults to the general cart; its ordinal, not its name, is what gets sent.
	 */
	private ShoppingCartType shoppingCartType = ShoppingCartType.CART_GENERAL;
	private int parent = 0;
	
	public AddToCartRequest(Response.ErrorListener listener,
			Response.Listener<AddToCartResult> responseListener) {
		super(Method.POST, ShopModule.getBaseUrl() + ADD_TO_CART_URI, listener, responseListener);
	}
	
	public void setShoppingCartType(ShoppingCartType shoppingCartType) {
		this.shoppingCartType = shoppingCartType;
	}
	
	public void setmAttrIds(String[] attrIds) {
		mAttrIds = attrIds;
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		JSONObject json = new JSONObject();
		try {
			json.put("goods_id", prouductId);
			// quick is always 1 here, whether or not spec ids are given.
			json.put("quick",1);
			JSONArray jsonArray = new JSONArray();
			// A null or empty attribute array still sends "spec" as an empty JSON array, so the
			// key is always present.
			if (mAttrIds != null && mAttrIds.length > 0) {
				for (String id : mAttrIds) {
					jsonArray.put(id);
				}
			}
			json.put("spec",jsonArray);
			json.put("number",number);
			json.put("parent",getParent());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		System.out.println("goods_number:" + number);
		Map<String, String> params = new HashMap<>();
		params.put("goods", json.toString());
		// Because the ordinal is sent, reordering ShoppingCartType's constants changes the value
		// the server receives.
		params.put("cart_type", String.valueOf(shoppingCartType.ordinal()));
		MyLog.log("TAG","AddToCartRequest:MakeJson ="+json.toString());
		return params;
	}

	@Override
	public AddToCartResult parseJSON(String json) throws Exception {
		Log.d("AddTo","result:" + json);
		JSONObject jsonObj = new JSONObject(json);
		// The status stays -1 when the reply has neither "error" nor "status"; when both exist,
		// "error" wins.
		int statusCode = -1;
		if (jsonObj.has("error")) {
			statusCode = jsonObj.getInt("error");
		} else if (jsonObj.has("status")) {
			statusCode = jsonObj.getInt("status");
		}
		AddToCartResult result = new AddToCartResult();
		result.setStatusCode(statusCode);
		result.setMessage(jsonObj.optString("msg", ""));
		// inv_num is read as text and then parsed, so a missing field gives 0 but a non-numeric
		// value throws NumberFormatException out of parseJSON.
		result.setInventory(Integer.parseInt(jsonObj.optString("inv_num", "0")));
		return result;
	}

	public String getProuductId() {
		return prouductId;
	}

	public void setProuductId(String prouductId) {
		this.prouductId = prouductId;
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public int getParent() {
		return parent;
	}

	public void setParent(int parent) {
		this.parent = parent;
	}
}
