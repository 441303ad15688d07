/*
 * Holds one home-page goods entry together with the ad slot id and name it belongs to. All fields
 * are set through setters and none are read back here; most values, prices included, are strings.
 */
package com.welnenix.yangsheng.shop.model;

import java.io.Serializable;

/**
 * 商城首页的一件商品和它所在的广告位
 */
public class GoodsList implements Serializable {
	/**
	 * ad_id is the only integer field; the goods id is a string.
	 */
	private int ad_id;
	private String ad_name;
	private String goods_brief;
	private String id;
	private String name;
	private String goodsIcon;
	private String largeGoodsIcon;
	private String goodsLink;
	/**
	 * number is kept as text.
	 */
	private String number;
	private String market_price;
	private String shop_price;
	/**
	 * is_shipping is a text flag, not a boolean.
	 */
	private String is_shipping;

	public void setAd_id(int ad_id) {
		this.ad_id = ad_id;
	}

	public void setAd_name(String ad_name) {
		this.ad_name = ad_name;
	}

	public void setGoods_brief(String goods_brief) {
		this.goods_brief = goods_brief;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setGoodsIcon(String goodsIcon) {
		this.goodsIcon = goodsIcon;
	}

	public void setLargeGoodsIcon(String largeGoodsIcon) {
		this.largeGoodsIcon = largeGoodsIcon;
	}

	public void setGoodsLink(String goodsLink) {
		this.goodsLink = goodsLink;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public void setMarket_price(String market_price) {
		this.market_price = market_price;
	}

	public void setShop_price(String shop_price) {
		this.shop_price = shop_price;
	}

	public void setIs_shipping(String is_shipping) {
		this.is_shipping = is_shipping;
	}
}
