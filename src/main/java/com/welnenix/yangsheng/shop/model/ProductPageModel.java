/*
 * Paging that also keeps a byte list type set at construction.
 */
package com.welnenix.yangsheng.shop.model;

/**
 * 商品列表的分页，带列表的种类
 */
public class ProductPageModel extends PageModel {
	private final byte listType;

	public ProductPageModel(int totalCount, byte listType) {
		super(totalCount);
		this.listType = listType;
	}
}
