/*
 * Collects optional product query settings and turns them into request parameters.
 */
package com.welnenix.yangsheng.shop.model;

import java.util.HashMap;
import java.util.Map;

/**
 * 商品查询条件：关键字、排序字段和升降序，只发送设置了的项
 */
public class ProductQueryCondition {
	private String keyword;
	private String orderBy;
	private String sortOrder;

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public void setOrderBy(String orderBy) {
		this.orderBy = orderBy;
	}

	public void setSortOrder(String sortOrder) {
		this.sortOrder = sortOrder;
	}

	public Map<String, String> toHttpParams() {
		Map<String, String> params = new HashMap<String, String>();
		// Null settings are left out, but an empty string is sent as an empty value. Setting a
		// field back to null drops it from maps built afterwards.
		if (keyword != null) {
			params.put("keyword", keyword);
		}
		if (orderBy != null) {
			params.put("order_by", orderBy);
		}
		if (sortOrder != null) {
			params.put("sort_order", sortOrder);
		}
		return params;
	}
}
