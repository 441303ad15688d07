/*
 * Cancels an after-sales application named by its back_sn by posting that single field, and wraps
 * the JSON reply with BaseResult.createFrom.
 */
package com.welnenix.yangsheng.shop.net;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.welnenix.yangsheng.shop.ShopModule;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 取消售后申请
 *
 */
public class CancelApplyRequest extends JSONRequest<BaseResult> {

	private static final String CANCEL_APPLY_URI = "mobile/index.php?m=custom&c=service&a=cancelApply";

	/**
	 * Set through setBackSn before the request is queued; if it is left null, the "back_sn" entry
	 * maps to null.
	 */
	private String backSn;
	
	public void setBackSn(String backSn) {
		this.backSn = backSn;
	}

	public CancelApplyRequest(Response.ErrorListener listener,
			Response.Listener<BaseResult> responseListener) {
		super(Method.POST, ShopModule.getBaseUrl() + CANCEL_APPLY_URI, listener, responseListener);
	}
	
	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		Map<String,String> params = new HashMap<String,String>();
		params.put("back_sn", backSn);
		return params;
	}

	@Override
	public BaseResult parseJSON(String json) throws Exception {
		JSONObject jsonObj = new JSONObject(json);
		return BaseResult.createFrom(jsonObj);
	}

}
