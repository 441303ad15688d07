/*
 * Holds one comment about a goods item, article, service or shipping. createFrom and
 * createListFrom build it from a server JSON object, and toJSON turns it back into an object for
 * submission. equals and hashCode both rest only on the numeric comment id.
 */
package com.welnenix.yangsheng.shop.model;

import com.welnenix.yangsheng.util.DateUtils;
import com.welnenix.yangsheng.util.UserItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentItem {
	/**
	 * Values for type; the constructor defaults to TYPE_GOODS.
	 */
	public static final int TYPE_GOODS = 0;
	public static final int TYPE_ARTICLE = 1;
	public static final int TYPE_SERVICE = 2;
	public static final int TYPE_SHIPPING = 3;
	private Product product;
	private UserItem commentator;
	private Date commentTime;
	private String displayTime;
	private String commentContent;
	private float rating;
	private int type;
	private String loadingTime;

	private long id;

	public CommentItem() {
		type = TYPE_GOODS;
	}

	/**
	 * Missing keys fall back to defaults: comment_id 0, product id "", add_time 0, content "",
	 * rank 0, and the anonymous-user nickname. displayTime and loadingTime stay null, and type
	 * stays TYPE_GOODS.
	 */
	public static CommentItem createFrom(JSONObject object) {
		CommentItem item = new CommentItem();
		item.id = object.optLong("comment_id", 0);
		item.product = new Product(object.optString("id_value", ""));
		int time = object.optInt("add_time", 0);
		item.commentTime = DateUtils.gmtime2local(time);
		item.commentContent = object.optString("content", "");
		float rating = (float) object.optDouble("comment_rank", 0);
		item.rating = rating;

		UserItem user = new UserItem();
		user.setNickname(object.optString("nick_name", "匿名用户"));
		item.commentator = user;
		return item;
	}

	/**
	 * Keeps array order and returns an empty list for an empty array; a non-object element makes
	 * getJSONObject throw JSONException.
	 */
	public static List<CommentItem> createListFrom(JSONArray array)
			throws JSONException {
		List<CommentItem> list = new ArrayList<CommentItem>();
		int count = array.length();
		for (int i = 0; i < count; i++) {
			JSONObject obj = array.getJSONObject(i);
			CommentItem item = CommentItem.createFrom(obj);
			list.add(item);
		}
		return list;
	}

	/**
	 * Writes rank and target_id, unlike the comment_rank and id_value keys that createFrom reads.
	 * target_id is added only for TYPE_GOODS, which needs product to be non-null.
	 */
	public JSONObject toJSON() throws JSONException {
		JSONObject obj = new JSONObject();
		obj.put("type", type);
		if (type == TYPE_GOODS) {
			obj.put("target_id", product.getId());
		}
		obj.put("content", commentContent);
		obj.put("rank", (double) rating);
		return obj;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}

	public void setRating(float rating) {
		this.rating = rating;
	}

	public float getRating() {
		return rating;
	}

	public Product getProduct() {
		return product;
	}

	public void setProduct(Product product) {
		this.product = product;
	}

	public void setCommentator(UserItem commentator) {
		this.commentator = commentator;
	}

	public Date getCommentTime() {
		return commentTime;
	}

	public void setCommentTime(Date commentTime) {
		this.commentTime = commentTime;
	}

	public String getDisplayTime() {
		return displayTime;
	}

	public void setDisplayTime(String displayTime) {
		this.displayTime = displayTime;
	}

	public String getCommentContent() {
		return commentContent;
	}

	public void setCommentContent(String content) {
		this.commentContent = content;
	}

	public String getLoadingTime() {
		return loadingTime;
	}

	public void setLoadingTime(String loadingTime) {
		this.loadingTime = loadingTime;
	}

	public UserItem getCommentator() {
		return commentator;
	}

	@Override
	public boolean equals(Object o) {
		if (o == null)
			return false;

		if (!(o instanceof CommentItem))
			return false;

		CommentItem item = (CommentItem) o;

		// Only ids are compared, so two items that both kept the default id 0 are equal.
		return id == item.id;
	}

	@Override
	public int hashCode() {
		// Keeps the low 32 bits of the id; equal ids always hash alike, which keeps this
		// consistent with equals.
		return (int) id;
	}
}
