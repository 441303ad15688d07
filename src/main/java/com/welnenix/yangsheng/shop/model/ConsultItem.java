/*
 * A contact channel parsed from JSON; entries without a type or a value are rejected while
 * parsing.
 */
package com.welnenix.yangsheng.shop.model;

import org.json.JSONObject;

/**
 * 一个咨询方式：类型（qq、tel或其他）、名称和号码（QQ号、电话号码或网址）。
 */
public class ConsultItem {
	private String type;
	private String name;
	private String value;

	/**
	 * @return 缺少类型或号码时为null
	 */
	public static ConsultItem createFrom(JSONObject entry) {
		ConsultItem item = new ConsultItem();
		item.type = entry.optString("type", "");
		item.name = entry.optString("name", "");
		item.value = entry.optString("value", "");
		// The name may be empty. A type of tel with an empty value, for example, returns null, so
		// callers must skip null results.
		if (item.type.length() == 0 || item.value.length() == 0) {
			return null;
		}
		return item;
	}

	public String getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
