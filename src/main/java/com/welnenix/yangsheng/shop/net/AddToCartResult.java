/*
 * A BaseResult that also carries the product's stock count.
 */
package com.welnenix.yangsheng.shop.net;

/**
 * 加入购物车的应答，带商品的库存数
 */
public class AddToCartResult extends BaseResult {
	private int inventory;

	public int getInventory() {
		return inventory;
	}

	public void setInventory(int inventory) {
		this.inventory = inventory;
	}
}
