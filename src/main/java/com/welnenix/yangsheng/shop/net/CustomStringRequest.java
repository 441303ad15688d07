/*
 * A Volley string request whose form parameters are given after construction through setParams and
 * returned when Volley builds the body.
 */
package com.welnenix.yangsheng.shop.net;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

/**
 * 带表单参数的字符串请求
 */
public class CustomStringRequest extends StringRequest {
	private Map<String, String> mParams;

	public CustomStringRequest(int method, String url, Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

	public void setParams(Map<String, String> params) {
		mParams = params;
	}

	@Override
	protected Map<String, String> getParams() {
		// Null until setParams is called; while it is null, Volley sends no form body.
		return mParams;
	}
}
