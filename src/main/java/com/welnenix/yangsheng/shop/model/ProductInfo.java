/*
 * A Product whose setLink and setProductId store into the inherited link and id fields.
 */
package com.welnenix.yangsheng.shop.model;

/**
 * 由广告链接得到的商品：商品号和商品页地址
 */
public class ProductInfo extends Product {

	public void setLink(String link) {
		setLinkUrl(link);
	}

	public void setProductId(String productId) {
		setId(productId);
	}
}
