/*
 * Parses an order from JSON, mapping the numeric status fields to enums by ordinal, and works out
 * from the three statuses and the pay code which actions the order allows. isClosed and
 * isCompleted are the base checks; the other checks combine them with pay and shipping state.
 * Changing either base check therefore also shifts the waiting-pay, cancel, delete and appraise
 * rules.
 */
package com.welnenix.yangsheng.shop.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单：订单号、订单/配送/支付状态、金额、收货人和商品
 */
public class Order implements Serializable {
	/**
	 * 订单状态，序号即服务器的order_status
	 */
	public enum OrderStatus {
		UNCONFIRMED, CONFIRMED, CANCELLED, INVALID, RETURNED, SPLITED, SPLITING_PART, COMPLETED
	}

	/**
	 * 配送状态，序号即服务器的shipping_status
	 */
	public enum ShippingStatus {
		UNSHIPPED, SHIPPED, RECEIVED, PREPARING, SHIPPED_PART, SHIPPED_ING
	}

	/**
	 * 支付状态，序号即服务器的pay_status
	 */
	public enum PayStatus {
		/**
		 * toInt gives back the ordinal, for example 2 for PAYED.
		 */
		UNPAYED, PAYING, PAYED;

		public int toInt() {
			return ordinal();
		}
	}

	private String orderId;
	private String orderNo;
	private OrderStatus orderStatus;
	private ShippingStatus shippingStatus;
	private PayStatus payStatus;
	private float totalFee;
	private String paidAmount;
	private String payCode;
	private int evaluateCount;
	private ConsigneeInfo consignee;
	/**
	 * Starts empty and is never replaced, so getGoodsList returns a non-null list; it returns this
	 * live list itself.
	 */
	private ArrayList<CartItem> goodsList = new ArrayList<CartItem>();

	/**
	 * Returns null for an index out of range. A missing status read as -1, or an unknown code,
	 * leaves the field null instead of throwing.
	 */
	private static <T> T valueOf(T[] values, int index) {
		return index >= 0 && index < values.length ? values[index] : null;
	}

	public static Order createFrom(JSONObject obj) throws JSONException {
		Order order = new Order();
		order.orderId = obj.optString("order_id", "");
		order.orderNo = obj.optString("order_sn", "");
		// For an order_status of 2 this gives CANCELLED.
		order.orderStatus = valueOf(OrderStatus.values(), obj.optInt("order_status", -1));
		order.shippingStatus = valueOf(ShippingStatus.values(), obj.optInt("shipping_status", -1));
		order.payStatus = valueOf(PayStatus.values(), obj.optInt("pay_status", -1));
		// total_fee is read as a double and narrowed to float, while money_paid below stays a
		// string.
		order.totalFee = (float) obj.optDouble("total_fee", 0);
		order.paidAmount = obj.optString("money_paid", "");
		order.payCode = obj.optString("pay_code", "");
		order.evaluateCount = obj.optInt("evaluate_count", 0);
		JSONObject consignee = obj.optJSONObject("consignee");
		if (consignee != null) {
			order.consignee = ConsigneeInfo.createFrom(consignee);
		}
		JSONArray goods = obj.optJSONArray("goods");
		// A missing goods array leaves the list empty; an entry that is not an object throws
		// JSONException.
		for (int i = 0; goods != null && i < goods.length(); i++) {
			order.goodsList.add(CartItem.createFrom(goods.getJSONObject(i)));
		}
		return order;
	}

	public static ArrayList<Order> createListFrom(JSONArray array) throws JSONException {
		ArrayList<Order> orders = new ArrayList<Order>();
		for (int i = 0; array != null && i < array.length(); i++) {
			orders.add(createFrom(array.getJSONObject(i)));
		}
		return orders;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public OrderStatus getOrderStatus() {
		return orderStatus;
	}

	public ShippingStatus getShippingStatus() {
		return shippingStatus;
	}

	public PayStatus getPayStatus() {
		return payStatus;
	}

	public float getTotalFee() {
		return totalFee;
	}

	public String getPaidAmount() {
		return paidAmount;
	}

	/**
	 * @return 支付方式代码，货到付款为"cod"
	 */
	public String getPayCode() {
		return payCode;
	}

	/**
	 * @return 已有的评价数
	 */
	public int getEvaluateCount() {
		return evaluateCount;
	}

	/**
	 * 已取消、无效或退货的订单
	 */
	public boolean isClosed() {
		return orderStatus == OrderStatus.CANCELLED || orderStatus == OrderStatus.INVALID
				|| orderStatus == OrderStatus.RETURNED;
	}

	/**
	 * 已收货或订单已完成
	 */
	public boolean isCompleted() {
		// Closed wins: shipping RECEIVED on a CANCELLED order makes it closed, not complete.
		return !isClosed() && (shippingStatus == ShippingStatus.RECEIVED || orderStatus == OrderStatus.COMPLETED);
	}

	/**
	 * 未关闭且未付款（货到付款的订单在收货前也是未付款）
	 */
	public boolean isWaitingPay() {
		// A null payStatus counts as unpaid, so an open, incomplete order with an unknown
		// pay_status waits for payment.
		return !isClosed() && !isCompleted() && payStatus != PayStatus.PAYED;
	}

	/**
	 * 已付款（或货到付款）而还未发出
	 */
	public boolean isWaitingShipping() {
		// The cod pay code lets an unpaid order wait for shipping. An unpaid cod order that is
		// UNSHIPPED is therefore both waiting to pay and waiting to ship.
		return !isClosed() && (payStatus == PayStatus.PAYED || "cod".equals(payCode))
				&& (shippingStatus == ShippingStatus.UNSHIPPED || shippingStatus == ShippingStatus.PREPARING);
	}

	/**
	 * 未付款且未发货的订单可以取消
	 */
	public boolean isCancellable() {
		// A null shippingStatus is allowed, so an order with an unknown shipping code can still be
		// cancelled while it waits for payment.
		return isWaitingPay() && (shippingStatus == null || shippingStatus == ShippingStatus.UNSHIPPED);
	}

	/**
	 * 关闭或完成的订单可以删除
	 */
	public boolean isDeletable() {
		return isClosed() || isCompleted();
	}

	/**
	 * 已发货而未收货的订单可以确认收货
	 */
	public boolean isConfirmable() {
		// Only SHIPPED counts here; SHIPPED_PART and SHIPPED_ING do not.
		return !isClosed() && shippingStatus == ShippingStatus.SHIPPED;
	}

	/**
	 * 完成的订单可以评价
	 */
	public boolean isAppraiseable() {
		return isCompleted();
	}

	/**
	 * @return 收货人，订单里没有时为null
	 */
	public ConsigneeInfo getConsignee() {
		return consignee;
	}

	public List<CartItem> getGoodsList() {
		return goodsList;
	}
}
