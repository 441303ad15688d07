/*
 * A goods category with a string id and name, filled through its setters and read back through its
 * getters.
 */
package com.welnenix.yangsheng.shop.model;

/**
 * 商品分类：id和名称
 */
public class CategoryGoodsList {
	private String cat_id;
	private String cat_name;

	public String getCat_id() {
		return cat_id;
	}

	public void setCat_id(String cat_id) {
		this.cat_id = cat_id;
	}

	public String getCat_name() {
		return cat_name;
	}

	public void setCat_name(String cat_name) {
		this.cat_name = cat_name;
	}
}
