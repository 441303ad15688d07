/*
 * Holds one product. It is built empty, from an id, or by createFromJSON, which gives every field
 * a default when its key is missing. The setters let other types, such as ProductInfo, fill it one
 * field at a time.
 */
package com.welnenix.yangsheng.shop.model;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * 商品
 */
public class Product implements Serializable {
	private String id;
	private String name;
	private String imageUrl;
	private String thumbUrl;
	private String linkUrl;
	private String shareUrl;
	private String attrString;
	private String description;
	private float unitPrice;
	private float salePrice;
	private int inventory;

	public Product() {
	}

	public Product(String id) {
		this.id = id;
	}

	public static Product createFromJSON(JSONObject object) {
		Product product = new Product();
		// Missing text keys become empty strings, so a parsed product has no null text fields.
		product.id = object.optString("id", "");
		product.name = object.optString("name", "");
		product.imageUrl = object.optString("image_url", "");
		product.thumbUrl = object.optString("thumb_url", "");
		product.linkUrl = object.optString("link_url", "");
		product.shareUrl = object.optString("share_url", "");
		// The attribute text comes from the attrs key.
		product.attrString = object.optString("attrs", "");
		product.description = object.optString("description", "");
		// A missing unit price or stock count becomes 0.
		product.unitPrice = (float) object.optDouble("unit_price", 0);
		// The sale price defaults to the unit price, so this line has to run after it: a
		// unit_price of 30 with no sale_price gives a sale price of 30.
		product.salePrice = (float) object.optDouble("sale_price", product.unitPrice);
		product.inventory = object.optInt("inventory", 0);
		return product;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setThumbUrl(String thumbUrl) {
		this.thumbUrl = thumbUrl;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public String getAttrString() {
		return attrString;
	}

	public String getDescription() {
		return description;
	}

	public float getUnitPrice() {
		return unitPrice;
	}

	public float getSalePrice() {
		return salePrice;
	}

	public int getInventory() {
		return inventory;
	}
}
