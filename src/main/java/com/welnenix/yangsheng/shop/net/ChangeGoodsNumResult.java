/*
 * A BaseResult that also takes a stock count through its setter.
 */
package com.welnenix.yangsheng.shop.net;

/**
 * 修改购物车商品数量的应答，带商品的库存数
 */
public class ChangeGoodsNumResult extends BaseResult {
	private int invNum;

	public void setInvNum(int invNum) {
		this.invNum = invNum;
	}
}
