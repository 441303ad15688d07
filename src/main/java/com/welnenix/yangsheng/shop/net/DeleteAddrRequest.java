/*
 * Deletes a consignee with a GET that carries the id in the query string, and hands the raw reply
 * text to the listener without parsing it.
 */
package com.welnenix.yangsheng.shop.net;

import com.android.volley.Response;
import com.welnenix.yangsheng.shop.ShopModule;

public class DeleteAddrRequest extends JSONRequest<String> {

	private static final String URL = "mobile/index.php?&m=custom&c=user&a=deleteConsignee";
	
	public DeleteAddrRequest(Response.ErrorListener listener, Response.Listener<String> responseListener, String consigneeId) {
		super(Method.GET, ShopModule.getBaseUrl() + URL+"&conisgneeId="+consigneeId, listener, responseListener);
		
	}


	@Override
	public String parseJSON(String json) throws Exception {
		return json;
	}

}
