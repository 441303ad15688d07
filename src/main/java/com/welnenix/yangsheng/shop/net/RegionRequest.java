/*
 * Volley GET that lists the child regions of a parent region. The URL is rebuilt on every getUrl
 * call from the type and parent id set on the request. Each array element becomes an AddressPart
 * tagged with the request's own type.
 */
package com.welnenix.yangsheng.shop.net;

import com.android.volley.Response;
import com.welnenix.yangsheng.shop.ShopModule;
import com.welnenix.yangsheng.shop.model.AddressPart;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 取某个地区下一级的地区（省、市或区县）。应答是地区的数组，每项有region_id和region_name。
 */
public class RegionRequest extends JSONRequest<ArrayList<AddressPart>> {
	private static final String REGION_URL = "mobile/index.php?&m=custom&c=region&a=get_regions";
	private int type;
	private int parentId;

	public RegionRequest(Response.ErrorListener errorListener,
			Response.Listener<ArrayList<AddressPart>> listener) {
		// An empty URL is passed because getUrl is overridden and builds the real address.
		super(Method.GET, "", errorListener, listener);
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setParentId(int parentId) {
		this.parentId = parentId;
	}

	@Override
	public String getUrl() {
		// The setters must run before the request is queued, since Volley reads the address
		// through this method. Example: type 2 and parent 10 give the base URL + REGION_URL +
		// "&type=2&parent_id=10".
		return ShopModule.getBaseUrl() + REGION_URL + "&type=" + type + "&parent_id=" + parentId;
	}

	@Override
	public ArrayList<AddressPart> parseJSON(String json) throws Exception {
		// The body is a bare JSON array, not an object with status fields, so no readStatus check
		// happens here.
		JSONArray array = new JSONArray(json);
		ArrayList<AddressPart> list = new ArrayList<AddressPart>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = array.getJSONObject(i);
			// getInt and getString throw JSONException for a missing field, and that fails the
			// whole parse rather than skipping the element.
			list.add(new AddressPart(obj.getInt("region_id"), obj.getString("region_name"), type));
		}
		return list;
	}
}
