/*
 * Stores one goods entry of a category as plain strings, prices and the best, hot and new flags
 * included, so any numeric or yes/no meaning has to be parsed by whoever reads it.
 */
package com.welnenix.yangsheng.shop.model;

/**
 * 分类下的一件商品，各项都是服务器给的文字
 */
public class ClassifyGoods {
	private String id;
	private String name;
	private String brief;
	private String number;
	/**
	 * These three flags are text, not booleans, and they have setters but no getters here.
	 */
	private String is_best;
	private String is_hot;
	private String is_new;
	/**
	 * Prices are strings too; shop_price is the one price with a getter.
	 */
	private String market_price;
	private String promote_price;
	private String sales_volume;
	private String shop_price;
	/**
	 * goodsIcon and largeGoodsIcon hold two image references, and only goodsIcon can be read back.
	 */
	private String goodsIcon;
	private String largeGoodsIcon;
	private String goodsLink;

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

	public void setBrief(String brief) {
		this.brief = brief;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public void setIs_best(String is_best) {
		this.is_best = is_best;
	}

	public void setIs_hot(String is_hot) {
		this.is_hot = is_hot;
	}

	public void setIs_new(String is_new) {
		this.is_new = is_new;
	}

	public void setMarket_price(String market_price) {
		this.market_price = market_price;
	}

	public void setPromote_price(String promote_price) {
		this.promote_price = promote_price;
	}

	public void setSales_volume(String sales_volume) {
		this.sales_volume = sales_volume;
	}

	public String getShop_price() {
		return shop_price;
	}

	public void setShop_price(String shop_price) {
		this.shop_price = shop_price;
	}

	public String getGoodsIcon() {
		return goodsIcon;
	}

	public void setGoodsIcon(String goodsIcon) {
		this.goodsIcon = goodsIcon;
	}

	public void setLargeGoodsIcon(String largeGoodsIcon) {
		this.largeGoodsIcon = largeGoodsIcon;
	}

	public String getGoodsLink() {
		return goodsLink;
	}

	public void setGoodsLink(String goodsLink) {
		this.goodsLink = goodsLink;
	}
}
