/*
 * A message in an after-sale request, with content and time strings, parsed one at a time or as a
 * list.
 */
package com.welnenix.yangsheng.shop.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 售后申请里的一条留言：内容和时间
 */
public class Message implements Serializable {
	private String content;
	private String addTime;

	public static Message createFrom(JSONObject obj) {
		Message message = new Message();
		// The content comes from the message key, and missing keys become empty strings.
		message.content = obj.optString("message", "");
		message.addTime = obj.optString("add_time", "");
		return message;
	}

	public static ArrayList<Message> createListFrom(JSONArray array) throws JSONException {
		ArrayList<Message> messages = new ArrayList<Message>();
		// A null array gives an empty list; an entry that is not an object throws JSONException.
		for (int i = 0; array != null && i < array.length(); i++) {
			messages.add(createFrom(array.getJSONObject(i)));
		}
		return messages;
	}
}
