/*
 * Deletes a saved consignee by posting its id to the flow module's del_consignee endpoint, and
 * wraps the reply with BaseResult.createFrom.
 */
package com.welnenix.yangsheng.shop.net;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.welnenix.yangsheng.shop.ShopModule;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 删除收货人信息
 * 
 */
public class DelConsigneeRequest extends JSONRequest<BaseResult> {

	private static final String DEL_CONSIGNEE_URL = "mobile/index.php?m=custom&c=flow&a=del_consignee";
	
	/**
	 * Sent as the "id" field; set it with setConsigneeId before queueing, or the map carries a
	 * null value.
	 */
	private String consigneeId;

	public DelConsigneeRequest(Response.ErrorListener listener,
			Response.Listener<BaseResult> responseListener) {
		super(Method.POST, ShopModule.getBaseUrl() + DEL_CONSIGNEE_URL, listener, responseListener);
	}

	public void setConsigneeId(String consigneeId) {
		this.consigneeId = consigneeId;
	}
	
	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		Map<String, String> params = new HashMap<>();
		params.put("id", consigneeId);
		return params;
	}

	@Override
	public BaseResult parseJSON(String json) throws Exception {
		JSONObject jsonObj = new JSONObject(json);
		return BaseResult.createFrom(jsonObj);
	}

}
