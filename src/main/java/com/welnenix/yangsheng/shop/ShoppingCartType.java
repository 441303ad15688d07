/*
 * Two values, each settled through SettlementBaseActivity.doSettlement.
 */
package com.welnenix.yangsheng.shop;

/**
 * 购物车的种类，以序号发给服务器：普通购物车，或立即购买用的购物车
 */
public enum ShoppingCartType {
	/**
	 * Ordinal 0; the cart screen settles it on each resume.
	 */
	CART_GENERAL,
	/**
	 * Ordinal 1; the default of doSettlement() with no argument.
	 */
	CART_DIRECT
}
