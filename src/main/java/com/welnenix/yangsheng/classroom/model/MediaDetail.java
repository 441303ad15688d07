/*
 * Parses a lesson detail from one JSON object, which feeds Media.createFrom for the lesson fields
 * and also supplies "intro", defaulting to an empty string.
 */
package com.welnenix.yangsheng.classroom.model;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * 一节课的详情：课本身和它的简介
 */
public class MediaDetail implements Serializable {
	private Media media;
	private String introduction;

	public static MediaDetail createFrom(JSONObject obj) throws JSONException {
		MediaDetail detail = new MediaDetail();
		detail.media = Media.createFrom(obj);
		detail.introduction = obj.optString("intro", "");
		return detail;
	}
}
