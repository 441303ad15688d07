/*
 * Lists the logged-in user's orders and turns each row action into a screen or a shop request.
 * loadOrders fetches the list and replaces the adapter's contents; it runs at creation and again
 * after a confirmed receipt. Delete and confirm share errorListener and resultListener, which run
 * the success step only on an ok result. A row tap, show, cancel and shipping all open
 * OrderDetailActivity. Appraise and buy-again open the order's first product, and after-sales
 * opens SalesApplyActivity with the order number.
 */
package com.welnenix.yangsheng.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.activity.Base2Activity;
import com.welnenix.yangsheng.shop.adapter.OrderAdapter;
import com.welnenix.yangsheng.shop.model.Order;
import com.welnenix.yangsheng.shop.net.BaseResult;
import com.welnenix.yangsheng.shop.net.ConfirmReceivedRequest;
import com.welnenix.yangsheng.shop.net.DeleteOrderRequest;
import com.welnenix.yangsheng.shop.net.OrderListRequest;
import com.welnenix.yangsheng.shop.net.OrderListResult;

/**
 * 我的订单：登录用户的订单。行和"立即支付"打开订单详情，删除和确认收货发给商城，
 * 评价和再次购买打开商品
 */
public class OrderListActivity extends Base2Activity implements OrderAdapter.OrderActionListener,
		AdapterView.OnItemClickListener {
	private OrderAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView2(R.layout.shop_activity_order_list);
		setCaption(R.string.my_orders);
		ListView list = (ListView) findViewById2(R.id.lv_orders);
		mAdapter = new OrderAdapter(this);
		mAdapter.setListener(this);
		list.setAdapter(mAdapter);
		list.setOnItemClickListener(this);
		loadOrders();
	}

	private void loadOrders() {
		OrderListRequest request = new OrderListRequest(new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				showToast(R.string.cannot_load_data);
			}
		}, new Response.Listener<OrderListResult>() {
			@Override
			public void onResponse(OrderListResult result) {
				if (result.isResultOk()) {
					mAdapter.setList(result.getOrders());
				} else {
					showToast(result.getMessage());
				}
			}
		});
		// Reads MyApp.sUserInfo directly, so a user must be logged in before this screen opens.
		request.setUserId(MyApp.sUserInfo.mUsername);
		// Sent through the request's own perform() rather than added to the shared queue here,
		// unlike the other requests.
		request.perform();
	}

	private Response.ErrorListener errorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				showToast(R.string.cannot_load_data);
			}
		};
	}

	/**
	 * Gives delete and confirm the same handling of a not-ok result: the success step is skipped
	 * and the server message is shown.
	 */
	private Response.Listener<BaseResult> resultListener(final Runnable onDone) {
		return new Response.Listener<BaseResult>() {
			@Override
			public void onResponse(BaseResult result) {
				if (result.isResultOk()) {
					onDone.run();
				} else {
					showToast(result.getMessage());
				}
			}
		};
	}

	private Order getOrder(int position) {
		return mAdapter.getItem(position);
	}

	/**
	 * Linear search by order id. Returns -1 when no row has that id, for example if the list
	 * changed while a delete was in flight.
	 */
	private int indexOfOrder(String orderId) {
		for (int i = 0; i < mAdapter.getCount(); i++) {
			if (orderId.equals(getOrder(i).getOrderId())) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Only the first goods item of the order is used. An order with no goods opens nothing.
	 */
	private void startWithProduct(Class<?> cls, int position) {
		Order order = getOrder(position);
		if (!order.getGoodsList().isEmpty()) {
			startActivity(new Intent(this, cls).putExtra("product", order.getGoodsList().get(0).getProduct()));
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		doShow(position);
	}

	@Override
	public void doShow(int position) {
		startActivity(new Intent(this, OrderDetailActivity.class).putExtra("orderId", getOrder(position).getOrderId()));
	}

	@Override
	public void doCancel(int position) {
		doShow(position);
	}

	@Override
	public void doShipping(int position) {
		doShow(position);
	}

	@Override
	public void doDelete(final int position) {
		// The id is captured now because, by the time the response arrives, the position may point
		// at another order. The success step finds the row again by id.
		final String orderId = getOrder(position).getOrderId();
		DeleteOrderRequest request = new DeleteOrderRequest(errorListener(), resultListener(new Runnable() {
			@Override
			public void run() {
				int index = indexOfOrder(orderId);
				if (index >= 0) {
					mAdapter.removeItem(index);
				}
			}
		}));
		request.setOrderId(getOrder(position).getOrderId());
		ShopModule.getInstance().getRequestQueue().add(request);
	}

	@Override
	public void doConfirm(int position) {
		ConfirmReceivedRequest request = new ConfirmReceivedRequest(errorListener(), resultListener(new Runnable() {
			@Override
			public void run() {
				// After a confirmed receipt the whole list is reloaded, so the row's new status
				// comes from the server.
				loadOrders();
			}
		}));
		request.setOrderId(getOrder(position).getOrderId());
		ShopModule.getInstance().getRequestQueue().add(request);
	}

	@Override
	public void doAppraise(int position) {
		startWithProduct(CommentListActivity.class, position);
	}

	@Override
	public void doBuyAgain(int position) {
		startWithProduct(ProductDetailsActivity.class, position);
	}

	@Override
	public void doAfterSales(int position) {
		// Passes the order number, not the order id. SalesApplyActivity prefills its order-number
		// field with it.
		startActivity(new Intent(this, SalesApplyActivity.class).putExtra("orderNo", getOrder(position).getOrderNo()));
	}
}
