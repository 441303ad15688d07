/*
 * Submits an after-sales application by posting whatever form map the caller supplies, then wraps
 * the JSON reply with BaseResult.createFrom.
 */
package com.welnenix.yangsheng.shop.net;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.welnenix.yangsheng.shop.ShopModule;

import java.util.Map;

import org.json.JSONObject;

/**
 * 售后服务
 *
 */
public class AfterSalesRequest extends JSONRequest<BaseResult> {

	private static final String SERVICE_URL = "mobile/index.php?m=custom&c=service&a=submitApply";
	/**
	 * Handed to Volley as the form body exactly as set; the caller chooses every key and value,
	 * and setParams must run before the request is queued.
	 */
	private Map<String, String> params;
	
	public AfterSalesRequest(Response.ErrorListener listener,
			Response.Listener<BaseResult> responseListener) {
		super(Method.POST, ShopModule.getBaseUrl() + SERVICE_URL, listener, responseListener);
	}

	public void setParams(Map<String, String> params) {
		this.params = params;
	}
	
	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		return params;
	}

	@Override
	public BaseResult parseJSON(String json) throws Exception {
		// The raw reply is printed to standard output before parsing.
		System.out.println("json:" + json);
		JSONObject jsonObj = new JSONObject(json);
		return BaseResult.createFrom(jsonObj);
	}

}
