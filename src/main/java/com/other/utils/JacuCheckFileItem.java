package com.other.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A moxibustion data file the server lists (res/getAijiuDataUrl.php): the fields of the app's
 * CheckFileItem, all required.
 */
public class JacuCheckFileItem {
	public String name;
	public String version;
	public String intro;
	public String refresh_time;
	public String down_url;
	public long fsize;

	public static JacuCheckFileItem build(JSONObject json) throws JSONException {
		JacuCheckFileItem item = new JacuCheckFileItem();
		item.name = json.getString("name");
		item.version = json.getString("version");
		item.intro = json.getString("intro");
		item.refresh_time = json.getString("refresh_time");
		item.down_url = json.getString("down_url");
		item.fsize = json.getLong("fsize");
		return item;
	}
}
