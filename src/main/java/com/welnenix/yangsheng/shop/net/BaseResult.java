/*
 * Holds a reply's status code and message. Subclasses add their own fields and can reuse
 * readStatus to parse the shared part.
 */
package com.welnenix.yangsheng.shop.net;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * 商城接口的应答：状态码（200为成功）和提示信息
 */
public class BaseResult implements Serializable {
	public static final int STATUS_OK = 200;

	/**
	 * Stays -1 until a status is read, so an unparsed result is not ok.
	 */
	private int statusCode = -1;
	private String message = "";

	/**
	 * 状态码取"status"，没有时取"error"
	 */
	public static BaseResult createFrom(JSONObject jsonObj) throws JSONException {
		BaseResult result = new BaseResult();
		result.readStatus(jsonObj);
		return result;
	}

	protected void readStatus(JSONObject jsonObj) {
		// For {"error":200} the code is 200; with neither key it is -1. A missing msg gives an
		// empty message.
		statusCode = jsonObj.optInt("status", jsonObj.optInt("error", -1));
		message = jsonObj.optString("msg", "");
	}

	public boolean isResultOk() {
		return statusCode == STATUS_OK;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
