/*
 * Sends an after-sales application for one order. The order-number field is prefilled from the
 * "orderNo" extra when one is present. A submit click trims both fields and refuses empty ones
 * with a toast. Otherwise it posts user_id, order_sn and reason through the shared queue. A
 * successful result toasts and closes the screen; a failed one stays open with the server message,
 * so the user can submit again.
 */
package com.welnenix.yangsheng.shop;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.activity.Base2Activity;
import com.welnenix.yangsheng.shop.net.AfterSalesRequest;
import com.welnenix.yangsheng.shop.net.BaseResult;

import java.util.HashMap;
import java.util.Map;

/**
 * 售后申请：填写订单号（extra "orderNo"时已填好）和原因，提交给商城
 */
public class SalesApplyActivity extends Base2Activity implements View.OnClickListener {
	private EditText mOrderNoEdit;
	private EditText mReasonEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView2(R.layout.shop_activity_sales_apply);
		setCaption(R.string.sales_apply);
		mOrderNoEdit = (EditText) findViewById2(R.id.edit_apply_order_no);
		mReasonEdit = (EditText) findViewById2(R.id.edit_apply_reason);
		// With no extra, setText receives null and the field shows empty.
		mOrderNoEdit.setText(getIntent().getStringExtra("orderNo"));
		findViewById2(R.id.btn_apply_submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Trimmed, so whitespace-only input counts as empty: "  " becomes "" and is refused.
		String orderNo = mOrderNoEdit.getText().toString().trim();
		String reason = mReasonEdit.getText().toString().trim();
		if (TextUtils.isEmpty(orderNo) || TextUtils.isEmpty(reason)) {
			showToast(R.string.apply_incomplete);
			return;
		}
		AfterSalesRequest request = new AfterSalesRequest(new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				showToast(R.string.cannot_load_data);
			}
		}, new Response.Listener<BaseResult>() {
			@Override
			public void onResponse(BaseResult result) {
				if (result.isResultOk()) {
					showToast(R.string.apply_sent);
					finish();
				} else {
					showToast(result.getMessage());
				}
			}
		});
		Map<String, String> params = new HashMap<String, String>();
		// Taken from the logged-in user's name, so sUserInfo must be set.
		params.put("user_id", MyApp.sUserInfo.mUsername);
		params.put("order_sn", orderNo);
		params.put("reason", reason);
		request.setParams(params);
		ShopModule.getInstance().getRequestQueue().add(request);
	}
}
