/*
 * Base for product and cart screens. onCreate sets the shared request queue and the "product"
 * extra, so subclasses can use them after calling super. doSettlement posts the cart type's
 * ordinal to the checkout URL behind a progress dialog. An ok result goes to onSettlement, status
 * 400 starts login for a result, and anything else is toasted. onSettlement opens
 * OrderVerifyActivity by default; subclasses override it to show the result themselves.
 */
package com.welnenix.yangsheng.shop;

import android.content.Intent;
import android.os.Bundle;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.activity.Base2Activity;
import com.welnenix.yangsheng.activity.LoginActivity;
import com.welnenix.yangsheng.shop.model.Product;
import com.welnenix.yangsheng.shop.net.JSONRequest;
import com.welnenix.yangsheng.shop.net.SettlementResult;
import com.welnenix.yangsheng.util.UiUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 商品界面和购物车的基类：界面所示的商品（extra "product"）、登录，以及结算——
 * 结算购物车后到确认订单界面。
 */
public class SettlementBaseActivity extends Base2Activity {
	private static final String SETTLEMENT_URL = "mobile/index.php?&m=custom&c=flow&a=checkout";
	/**
	 * Request code used by login(). Handling the result is left to subclasses' onActivityResult.
	 */
	private static final int REQUEST_LOGIN = 500;
	/**
	 * Status code in a SettlementResult meaning the user is not logged in. It triggers login().
	 */
	private static final int STATUS_NOT_LOGIN = 400;

	protected RequestQueue mRequestQueue;
	private Product mProduct;
	/**
	 * Each doSettlement dismisses the previous dialog before showing a new one, and onDestroy
	 * dismisses it so no dialog outlives the activity.
	 */
	private android.app.Dialog mSettleDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mRequestQueue = ShopModule.getInstance().getRequestQueue();
		mProduct = (Product) getIntent().getSerializableExtra("product");
	}

	@Override
	protected void onDestroy() {
		UiUtils.dismissDialog(mSettleDialog);
		super.onDestroy();
	}

	protected Product getProduct() {
		return mProduct;
	}

	protected DisplayImageOptions getDisplayOptions() {
		// Returns a newly built options object on each call.
		return ImageOptionsUtils.onCreateImageOptions();
	}

	/**
	 * 去登录，登录界面的结果回到本界面
	 */
	protected void login() {
		startActivityForResult(new Intent(this, LoginActivity.class), REQUEST_LOGIN);
	}

	protected void loginWithoutResult() {
		// No request code is passed, so no onActivityResult follows.
		startActivity(new Intent(this, LoginActivity.class));
	}

	/**
	 * 结算立即购买的购物车
	 */
	protected void doSettlement() {
		doSettlement(ShoppingCartType.CART_DIRECT);
	}

	/**
	 * 结算某种购物车。成功时交给onSettlement，未登录时去登录。
	 */
	protected void doSettlement(final ShoppingCartType cartType) {
		UiUtils.dismissDialog(mSettleDialog);
		mSettleDialog = UiUtils.showProgressDialog(this, R.string.prompt_settlementing);
		JSONRequest<SettlementResult> request = new JSONRequest<SettlementResult>(
				com.android.volley.Request.Method.POST, ShopModule.getBaseUrl() + SETTLEMENT_URL,
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						UiUtils.dismissDialog(mSettleDialog);
						showToast(R.string.cannot_load_data);
					}
				}, new Response.Listener<SettlementResult>() {
					@Override
					public void onResponse(SettlementResult result) {
						// Dismissed before branching, so the dialog closes for every result.
						UiUtils.dismissDialog(mSettleDialog);
						if (result.isResultOk()) {
							onSettlement(result);
						} else if (result.getStatusCode() == STATUS_NOT_LOGIN) {
							login();
						} else {
							showToast(result.getMessage());
						}
					}
				}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				// Sends the enum ordinal: CART_GENERAL goes as "0" and CART_DIRECT as "1".
				// Reordering ShoppingCartType changes what the server receives.
				params.put("cart_type", String.valueOf(cartType.ordinal()));
				return params;
			}

			@Override
			public SettlementResult parseJSON(String json) throws Exception {
				return SettlementResult.parseJSON(json);
			}
		};
		mRequestQueue.add(request);
	}

	/**
	 * 结算成功：默认到确认订单界面
	 */
	protected void onSettlement(SettlementResult result) {
		openOrderVerify(result);
	}

	protected void openOrderVerify(SettlementResult result) {
		Intent intent = new Intent(this, OrderVerifyActivity.class);
		intent.putExtra("settlementResult", result);
		startActivity(intent);
	}
}
