/*
 * Holds one news item and rebuilds lists of items from JSON. build copies the server's keys into
 * the fields and gives every new item the fixed tag "noread". getCacheData reads text that
 * WebInfoService stored in WebDatasCache and runs each array element through build. The Gson
 * annotations only affect Gson-based serialization, because build reads the keys by hand.
 */
package com.other.news;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.other.utils.WebDatasCache;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsEntry implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	@SerializedName("id")
	private int id;
	@SerializedName("tag")
	private String tag;
	@SerializedName("title")
	private String title;
	private String summary;
	private String link_url;
	/**
	 * build fills this from the headimg_url key. It has no SerializedName annotation, so Gson
	 * would map it by the field name as written.
	 */
	private String headimg_rul;

	private String action_url;

	public int getId() {
		return id;
	}
	public String getTag() {
		return tag;
	}
	public String getTitle() {
		return title;
	}
	public String getSummary() {
		return summary;
	}
	
	public String getLinkUrl() {
		return link_url;
	}
	
	public String getHeadImgUrl() {
		return headimg_rul;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setLinkUrl(String linkUrl) {
		this.link_url = linkUrl;
	}

	public void setHeadImgUrl(String headimg_rul) {
		this.headimg_rul = headimg_rul;
	}

	
	/**
	 * getInt and getString throw JSONException when id, title, summary, link_url or headimg_url is
	 * missing. action_url is optional, and optString turns a missing key into an empty string.
	 */
	static public NewsEntry build(JSONObject json) throws JSONException{
		NewsEntry entry = new NewsEntry();
		
		entry.id = json.getInt("id");
		// The tag is never read from the JSON, so every freshly parsed item starts as "noread".
		entry.tag = "noread";
		entry.title = json.getString("title");
		entry.summary = json.getString("summary");
		entry.link_url = json.getString("link_url");
		entry.headimg_rul = json.getString("headimg_url");
		entry.action_url = json.optString("action_url");
		return entry;
		
	}
	
	
	/**
	 * Any failure while parsing is caught and yields null, whether the text is not a JSON array or
	 * one element lacks a required key. Callers must handle null as well as an empty list.
	 */
	static public List<NewsEntry> getCacheData(Context context, String cacheId) {
		WebDatasCache mCache = WebDatasCache.getInstance(context);
		String text = mCache.getCacheData(cacheId);
		
		try{
			JSONArray array = new JSONArray(text);
			int count = array.length();
			List<NewsEntry> list = new LinkedList<>();
			for (int i = 0; i < count; i++) {
				list.add(build(array.getJSONObject(i)));
			}
			
			return list;
		}catch(JSONException e) {
			e.printStackTrace();
		}catch(Exception e) {
			e.printStackTrace();
		}
		
		
		return null;
	}

	public String getAction_url() {
		return action_url;
	}

	public void setAction_url(String action_url) {
		this.action_url = action_url;
	}
}
