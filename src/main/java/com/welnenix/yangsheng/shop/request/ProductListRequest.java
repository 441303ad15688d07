/*
 * Thin ProductRequest subclass: setQueryCondition forwards to setCondition. The raw cast hands the
 * ArrayList listener to ProductRequest without a compile-time element-type check.
 */
package com.welnenix.yangsheng.shop.request;

import com.android.volley.Response;
import com.welnenix.yangsheng.shop.model.ProductQueryCondition;
import com.welnenix.yangsheng.shop.net.ProductRequest;

import java.util.ArrayList;

/**
 * 按查询条件取商品列表：即ProductRequest，应答是商品的列表
 */
public class ProductListRequest extends ProductRequest {

	@SuppressWarnings({"unchecked", "rawtypes"})
	public ProductListRequest(Response.ErrorListener errorListener, Response.Listener<ArrayList> listener) {
		super(errorListener, (Response.Listener) listener);
	}

	public void setQueryCondition(ProductQueryCondition condition) {
		setCondition(condition);
	}
}
