/*
 * Posts a consignee's name, phone and address to the server's saveConsignee endpoint and turns the
 * JSON reply into an EditConsigneeResult. The caller builds the request, calls setConsignee, then
 * queues it; Volley calls getParams to build the form body, and the reply text reaches parseJSON.
 */
package com.welnenix.yangsheng.shop.net;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.welnenix.yangsheng.shop.ShopModule;
import com.welnenix.yangsheng.shop.model.Address;
import com.welnenix.yangsheng.shop.model.ConsigneeInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AddConsigneeRequest extends
		JSONRequest<EditConsigneeResult> {

	private static final String ADD_CONSIGNEE_URL = "mobile/index.php?&m=custom&c=user&a=saveConsignee";
	/**
	 * Must be set before the request is sent, because getParams reads it, its address and the
	 * province, city and district without null checks, so any null among them throws
	 * NullPointerException.
	 */
	private ConsigneeInfo consignee;

	public AddConsigneeRequest(Response.ErrorListener listener,
			Response.Listener<EditConsigneeResult> responseListener) {
		super(Method.POST, ShopModule.getBaseUrl() + ADD_CONSIGNEE_URL, listener, responseListener);
	}

	public void setConsignee(ConsigneeInfo consignee) {
		this.consignee = consignee;
	}
	
	public ConsigneeInfo getConsignee() {
		return consignee;
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		Map<String, String> params = new HashMap<>();
		params.put("id", consignee.getId());
		params.put("consignee", consignee.getName());
		params.put("mobile", consignee.getContactInfo());
		Address address = consignee.getAddress();
		// Only the region ids are sent, as decimal text, not their names.
		params.put("province", String.valueOf(address.getProvince().getId()));
		params.put("city", String.valueOf(address.getCity().getId()));
		params.put("district", String.valueOf(address.getDistrict().getId()));
		params.put("address", String.valueOf(address.getDetailAddr()));
		return params;
	}

	@Override
	public EditConsigneeResult parseJSON(String json) throws Exception {
		JSONObject jsonObj = new JSONObject(json);
		int statusCode = jsonObj.getInt("status");
		// A missing consignee_id becomes an empty string, while a missing status makes getInt
		// throw a JSONException out of parseJSON.
		String consigneeId = jsonObj.optString("consignee_id", "");
		
		EditConsigneeResult result = new EditConsigneeResult();
		result.setStatusCode(statusCode);
		result.setConsigneeId(consigneeId);
		
		return result;
	}
	
}
