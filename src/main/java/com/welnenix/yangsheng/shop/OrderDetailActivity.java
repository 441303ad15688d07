/*
 * Shows one order's number, status line, consignee, total and goods. The order id comes from the
 * "orderId" extra. loadOrder requests that order on the shared queue, and showOrder fills the
 * views from the response. loadOrder is protected, so a subclass can reload the same order later.
 * Tapping a goods row opens ProductDetailsActivity with that row's product.
 */
package com.welnenix.yangsheng.shop;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.activity.Base2Activity;
import com.welnenix.yangsheng.shop.adapter.OrderDetailAdapter;
import com.welnenix.yangsheng.shop.model.Address;
import com.welnenix.yangsheng.shop.model.ConsigneeInfo;
import com.welnenix.yangsheng.shop.model.Order;
import com.welnenix.yangsheng.shop.net.OrderDetailsRequest;
import com.welnenix.yangsheng.shop.net.OrderDetailsResult;
import com.welnenix.yangsheng.util.StatusTranslator;

/**
 * 订单详情（extra "orderId"）：订单号、订单/支付/配送状态、收货人、金额和商品。
 */
public class OrderDetailActivity extends Base2Activity {
	/**
	 * Read once in onCreate. When the extra is absent this stays null, and loadOrder then sends
	 * nothing.
	 */
	private String mOrderId;
	private TextView mOrderNoView;
	private TextView mStatusView;
	private TextView mConsigneeView;
	private TextView mTotalView;
	private OrderDetailAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView2(R.layout.shop_activity_order_detail);
		setCaption(R.string.order_detail);
		mOrderId = getIntent().getStringExtra("orderId");
		mOrderNoView = (TextView) findViewById2(R.id.text_order_no);
		mStatusView = (TextView) findViewById2(R.id.text_order_status);
		mConsigneeView = (TextView) findViewById2(R.id.text_order_consignee);
		mTotalView = (TextView) findViewById2(R.id.text_order_total);
		mAdapter = new OrderDetailAdapter(this);
		// The row's item is looked up in the adapter at click time.
		mAdapter.setListener((v, position) -> startActivity(new Intent(this, ProductDetailsActivity.class)
				.putExtra("product", mAdapter.getItem(position).getProduct())));
		((ListView) findViewById2(R.id.lv_order_goods)).setAdapter(mAdapter);
		loadOrder();
	}

	protected void loadOrder() {
		// Without an id nothing is requested and no error is shown.
		if (TextUtils.isEmpty(mOrderId)) {
			return;
		}
		OrderDetailsRequest request = new OrderDetailsRequest(new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				showToast(R.string.cannot_load_data);
			}
		}, new Response.Listener<OrderDetailsResult>() {
			@Override
			public void onResponse(OrderDetailsResult result) {
				// Needs both an ok flag and a non-null order. An ok result with no order also ends
				// up as a toast of the server message.
				if (result.isResultOk() && result.getOrder() != null) {
					showOrder(result.getOrder());
				} else {
					showToast(result.getMessage());
				}
			}
		});
		request.setOrderId(mOrderId);
		ShopModule.getInstance().getRequestQueue().add(request);
	}

	private void showOrder(Order order) {
		mOrderNoView.setText(order.getOrderNo());
		// Order, pay and shipping statuses, each passed through StatusTranslator and joined by
		// single spaces.
		mStatusView.setText(StatusTranslator.translate(this, order.getOrderStatus()) + " "
				+ StatusTranslator.translate(this, order.getPayStatus()) + " "
				+ StatusTranslator.translate(this, order.getShippingStatus()));
		ConsigneeInfo consignee = order.getConsignee();
		// With no consignee, the consignee view keeps the text it already had.
		if (consignee != null) {
			Address addr = consignee.getAddress();
			// Two lines: name and contact info, then province, city, district and detail address
			// separated by spaces.
			mConsigneeView.setText(consignee.getName() + " " + consignee.getContactInfo() + "\n"
					+ addr.getProvince().getName() + " " + addr.getCity().getName() + " "
					+ addr.getDistrict().getName() + " " + addr.getDetailAddr());
		}
		// The total fee is appended after the currency symbol as returned, unformatted.
		mTotalView.setText(getString(R.string.rmb_symbol_text) + order.getTotalFee());
		mAdapter.setList(order.getGoodsList());
	}
}
