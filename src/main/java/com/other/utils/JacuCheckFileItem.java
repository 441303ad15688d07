/*
 * Parses a server file entry with CheckFileItem.build and copies its fields into this subclass, so
 * callers get a JacuCheckFileItem.
 */
package com.other.utils;

import com.welnenix.yangsheng.util.CheckFileItem;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A moxibustion data file the server lists (res/getAijiuDataUrl.php): the app's CheckFileItem.
 */
public class JacuCheckFileItem extends CheckFileItem {

	/**
	 * A JSONException from the base parse reaches the caller unchanged.
	 */
	public static JacuCheckFileItem build(JSONObject json) throws JSONException {
		CheckFileItem base = CheckFileItem.build(json);
		JacuCheckFileItem item = new JacuCheckFileItem();
		item.name = base.name;
		item.version = base.version;
		item.intro = base.intro;
		item.refresh_time = base.refresh_time;
		item.down_url = base.down_url;
		item.fsize = base.fsize;
		return item;
	}
}
