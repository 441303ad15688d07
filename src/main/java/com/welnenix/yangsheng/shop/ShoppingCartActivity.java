/*
 * Shows the general cart by settling it on every onResume, so the list and total are refetched
 * each time the screen returns, for example after login. onSettlement is overridden to show the
 * result here instead of opening the order check. The settle button then opens OrderVerifyActivity
 * with the stored result.
 */
package com.welnenix.yangsheng.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.shop.adapter.OrderVerfiyAdapter;
import com.welnenix.yangsheng.shop.net.SettlementResult;

/**
 * 购物车（结算中心）：列出购物车里的商品和合计金额，点结算到确认订单界面。
 */
public class ShoppingCartActivity extends SettlementBaseActivity implements View.OnClickListener {
	private ListView mListView;
	private TextView mTotalView;
	private TextView mEmptyView;
	private View mSettleButton;
	private SettlementResult mResult;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView2(R.layout.shop_activity_shopping_cart);
		setCaption(R.string.settlement_center);
		mListView = (ListView) findViewById2(R.id.lv_shopping_cart);
		mTotalView = (TextView) findViewById2(R.id.text_cart_total);
		mEmptyView = (TextView) findViewById2(R.id.text_cart_empty);
		mListView.setEmptyView(mEmptyView);
		mSettleButton = findViewById2(R.id.btn_settle);
		mSettleButton.setOnClickListener(this);
		// Stays disabled until a settlement result with at least one item arrives.
		mSettleButton.setEnabled(false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		doSettlement(ShoppingCartType.CART_GENERAL);
	}

	/**
	 * 登录界面没登录就返回：关掉购物车，不然回到这里又结算、又去登录
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK && !MyApp.isLoginOK()) {
			finish();
		}
	}

	@Override
	protected void onSettlement(SettlementResult result) {
		// Keeps only the latest result, for the settle button.
		mResult = result;
		mListView.setAdapter(new OrderVerfiyAdapter(this, result.getShoppingCart().getItems()));
		// The total is goods_amount after the currency symbol, as returned.
		mTotalView.setText(getString(R.string.rmb_symbol_text) + result.getTotals().getGoods_amount());
		mSettleButton.setEnabled(!result.getShoppingCart().getItems().isEmpty());
	}

	@Override
	public void onClick(View v) {
		// mResult is null until the first settlement succeeds, so an earlier click does nothing.
		if (v.getId() == R.id.btn_settle && mResult != null) {
			openOrderVerify(mResult);
		}
	}
}
