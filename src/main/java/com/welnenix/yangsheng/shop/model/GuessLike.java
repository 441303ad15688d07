/*
 * Carries one recommended product entry filled from a server JSON object by fromJson, and is
 * Serializable.
 */
package com.welnenix.yangsheng.shop.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class GuessLike implements Serializable{
	/**
	 * Fixed so that instances serialized with this value still deserialize; changing it breaks
	 * that for previously stored forms.
	 */
	private static final long serialVersionUID = 2306973183161549038L;
	private int id;
	private String name;
	private String thumbUrl;
	private String imgUrl;
	private float shopPrice;
	private float marketPrice;
	private boolean isShipping;
	private int saleVolume;
	/**
	 * parentId and parentName are not filled by fromJson and change only through their setters.
	 */
	private int parentId;
	private String parentName;
	private String url;
	public GuessLike(){
		
	}
	public int getParentId() {
		return parentId;
	}
	public void setParentId(int parentId) {
		this.parentId = parentId;
	}
	public String getParentName() {
		return parentName;
	}
	public void setParentName(String parentName) {
		this.parentName = parentName;
	}
	public int getSaleVolume() {
		return saleVolume;
	}

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getThumbUrl() {
		return thumbUrl;
	}
	public void setThumbUrl(String thumbUrl) {
		this.thumbUrl = thumbUrl;
	}
	public String getImgUrl() {
		return imgUrl;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	public float getShopPrice() {
		return shopPrice;
	}
	public void setShopPrice(float shopPrice) {
		this.shopPrice = shopPrice;
	}
	public float getMarketPrice() {
		return marketPrice;
	}
	public void setMarketPrice(float marketPrice) {
		this.marketPrice = marketPrice;
	}
	public boolean isShipping() {
		return isShipping;
	}
	public void setShipping(boolean isShipping) {
		this.isShipping = isShipping;
	}
	public void setSaleVolume(int saleVolume) {
		this.saleVolume = saleVolume;
	}
	
	/**
	 * Lists every field except parentId and parentName.
	 */
	@Override
	public String toString() {
		return "[GuessLike:id=" + id + ",name=" + name + ",thumbUrl=" + thumbUrl + ",imgUrl=" + imgUrl + 
					",shopPrice=" + shopPrice + ",marketPrice=" + marketPrice + ",isShipping=" + isShipping + 
					".saleVolume=" + saleVolume + "，url=" + url + "]";
	}
	
	/**
	 * Each key is read only when present, so a missing key leaves the default of 0, null or false.
	 * A key that is present but cannot be converted makes the getter throw JSONException. Prices
	 * are narrowed from double to float.
	 */
	public static GuessLike fromJson(JSONObject jsonObject) throws JSONException {
		GuessLike guessLike = new GuessLike();
		
		if(jsonObject.has("goods_id")){
			guessLike.setId(jsonObject.getInt("goods_id"));
		}
		if(jsonObject.has("goods_name")){
			guessLike.setName(jsonObject.getString("goods_name"));
		}
		if(jsonObject.has("goods_thumb")){
			guessLike.setThumbUrl(jsonObject.getString("goods_thumb"));
		}
		if(jsonObject.has("goods_img")){
			guessLike.setImgUrl(jsonObject.getString("goods_img"));
		}
		if(jsonObject.has("shop_price")){
			guessLike.setShopPrice((float)jsonObject.getDouble("shop_price"));
		}
		if(jsonObject.has("market_price")){
			guessLike.setMarketPrice((float)jsonObject.getDouble("market_price"));
		}
		if(jsonObject.has("is_shipping")){
			// Any non-zero value counts as shipping, so 2 gives true and 0 gives false.
			if(jsonObject.getInt("is_shipping")!=0){
				guessLike.setShipping(true);
			}else{
				guessLike.setShipping(false);
			}
		}
		if(jsonObject.has("sales_volume")){
			guessLike.setSaleVolume(jsonObject.getInt("sales_volume"));
		}
		if (jsonObject.has("link_url")) {
			guessLike.setUrl(jsonObject.getString("link_url"));
		}
		return guessLike;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	
}
