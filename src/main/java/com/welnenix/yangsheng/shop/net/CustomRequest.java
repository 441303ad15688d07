/*
 * Base Volley request that switches off response caching and passes each parsed result to an
 * optional success listener; failures go to the error listener handed to the superclass.
 */
package com.welnenix.yangsheng.shop.net;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;

public abstract class CustomRequest<T> extends Request<T> {

	protected static final String LOG_TAG = "VolleyRequest";
	
	public static final String REQUEST_SUCCEED = "200";
	
	private Response.Listener<T> successListener;

	public CustomRequest(int method, String url,
			Response.ErrorListener errorListener, Response.Listener<T> successListener) {
		super(method, url, errorListener);
		// With caching off, every instance goes to the network instead of being answered from
		// Volley's cache.
		setShouldCache(false);
		this.successListener = successListener;
	}

	@Override
	protected void deliverResponse(T response) {
		// A null success listener is allowed, and the result is then dropped.
		if (successListener != null) {
			successListener.onResponse(response);
		}
	}
	
	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		return null;
	}
}
