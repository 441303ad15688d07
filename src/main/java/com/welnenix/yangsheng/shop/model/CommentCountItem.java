/*
 * A mutable holder for a single comment count.
 */
package com.welnenix.yangsheng.shop.model;

/**
 * 商品的评价条数
 */
public class CommentCountItem {
	private int count;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
