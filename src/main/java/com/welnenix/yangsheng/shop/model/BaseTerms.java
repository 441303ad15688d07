/*
 * A selectable option parsed from JSON, with an id and a name.
 */
package com.welnenix.yangsheng.shop.model;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * 一个可选项（如一种支付方式）：id和名称
 */
public class BaseTerms implements Serializable {
	private int id;
	private String name;

	public static BaseTerms createFrom(JSONObject obj) {
		BaseTerms terms = new BaseTerms();
		// A missing id becomes -1 and a missing name becomes an empty string.
		terms.id = obj.optInt("id", -1);
		terms.name = obj.optString("name", "");
		return terms;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
