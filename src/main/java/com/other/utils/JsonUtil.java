package com.other.utils;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores a list of strings as a JSON array text and reads it back.
 */
public class JsonUtil {

	/** Null when the text is not a JSON array. */
	public static List<String> string2List(String text) {
		try {
			JSONArray array = new JSONArray(text);
			List<String> list = new ArrayList<String>(array.length());
			for (int i = 0; i < array.length(); i++) {
				list.add(array.getString(i));
			}
			return list;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String list2Strng(List<String> list) {
		JSONArray array = new JSONArray();
		for (String s : list) {
			array.put(s);
		}
		return array.toString();
	}
}
