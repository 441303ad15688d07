/*
 * Adds a paid toast to the order detail screen. On creation and on every new intent it checks the
 * WXPayEntryActivity.KEY_PAID_STATUS flag. A new intent also reloads the order, using the id read
 * when the screen was first created.
 */
package com.welnenix.yangsheng.shop;

import android.content.Intent;
import android.os.Bundle;

import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.wxapi.WXPayEntryActivity;

/**
 * 支付的订单。支付完成后微信支付结果页以动作UPDATE_ORDER回到这里，带已支付标志，订单随之刷新。
 */
public class OrderInfoActivity extends OrderDetailActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showPaidStatus(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		showPaidStatus(intent);
		loadOrder();
	}

	private void showPaidStatus(Intent intent) {
		if (intent.getBooleanExtra(WXPayEntryActivity.KEY_PAID_STATUS, false)) {
			showToast(R.string.ps_paid);
		}
	}
}
