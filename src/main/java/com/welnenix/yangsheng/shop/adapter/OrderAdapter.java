/*
 * Shows a list of orders, one row per order, with the first product's picture and name. A
 * single-item order adds a price line, and an order with several items adds a second picture. Each
 * row gets a status label and up to two action buttons. The buttons share this adapter as click
 * listener: the binding step stores a Tag with an action and the row position on each button.
 * onClick turns that tag into a call on the OrderActionListener. The mode field is kept but not
 * read while binding rows.
 */
package com.welnenix.yangsheng.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.adapter.ArrayListAdapter;
import com.welnenix.yangsheng.shop.model.CartItem;
import com.welnenix.yangsheng.shop.model.Order;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class OrderAdapter extends ArrayListAdapter<Order> implements
		android.view.View.OnClickListener {

	public static final int MODE_VIEW = 1;
	public static final int MODE_MANAGE = 2;

	/**
	 * Changed only through changeMode, which also redraws the list.
	 */
	private int mCurrMode = MODE_VIEW;
	private DisplayImageOptions mDisplayImageOptions;
	private OrderActionListener mListener;

	public OrderAdapter(Context context) {
		super(context);
		mDisplayImageOptions = onCreateImageOptions();
	}

	public void setListener(OrderActionListener listener) {
		mListener = listener;
	}

	/**
	 * Does nothing when the list is null or empty. Otherwise the index is passed straight to
	 * remove and the list is redrawn.
	 */
	public void removeItem(int index) {
		if (mList != null && !mList.isEmpty()) {

			mList.remove(index);
			notifyDataSetChanged();
		}
	}

	/**
	 * Returns false and skips the redraw when the mode is already current. Otherwise it stores the
	 * mode, redraws and returns true.
	 */
	public boolean changeMode(int mode) {
		if (mCurrMode == mode) {
			return false;
		}

		mCurrMode = mode;
		notifyDataSetChanged();
		return true;
	}

	public DisplayImageOptions onCreateImageOptions() {
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_empty)
				.showImageForEmptyUri(R.drawable.ic_empty)
				.showImageOnFail(R.drawable.ic_empty)
				.displayer(new RoundedBitmapDisplayer(3))
				.cacheInMemory(true).cacheOnDisk(true).build();
	}

	@Override
	public Order getItem(int position) {

		return mList.get(position);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		// Both buttons get their click listener once, when the row is inflated. Per-row data
		// reaches the click only through the button tags that are set again on every bind.
		if (convertView == null) {

			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.shop_order_list_item, null);
			holder.mOrderStatus = (TextView) convertView
					.findViewById(R.id.order_status);
			holder.mProductIcon = (ImageView) convertView
					.findViewById(R.id.product_icon);
			holder.mProductIcon2 = (ImageView) convertView
					.findViewById(R.id.product_icon2);
			holder.mProductName = (TextView) convertView
					.findViewById(R.id.product_name);
			holder.mOrderTime = (TextView) convertView
					.findViewById(R.id.order_time);
			holder.mDelButton = (Button) convertView
					.findViewById(R.id.del_order);
			holder.mFlowButton = (Button) convertView
					.findViewById(R.id.trade_flow);
			holder.mOrderId = (TextView) convertView
					.findViewById(R.id.order_id);
			holder.mOrderStatusNew = (TextView) convertView
					.findViewById(R.id.order_status_new);
			holder.mActPrice = (TextView) convertView
					.findViewById(R.id.order_acture_price);
			holder.single_order_detail = (RelativeLayout) convertView
					.findViewById(R.id.single_order_detail);
			holder.mFlowButton.setOnClickListener(this);
			holder.mDelButton.setOnClickListener(this);
			convertView.setTag(holder);
		} else {

			holder = (ViewHolder) convertView.getTag();
		}

		Order order = getItem(position);
		ImageLoader.getInstance().displayImage(getFirstProductImage(order),
				holder.mProductIcon, mDisplayImageOptions);
		setDelButton(holder.mDelButton, order, position);
		setFlowAction(holder.mFlowButton, order, position);
		holder.mProductName.setText(getFirstProductName(order));
		List<CartItem> goodsList = order.getGoodsList();

		// With one item, the row shows its description and a price line. That line joins the sale
		// price, "x", the quantity, "=" and price times quantity. For example, price 12.5 and
		// quantity 2 show 12.5, x2 and the product 25.
		if (goodsList.size() == 1) {
			holder.mOrderTime.setText(goodsList.get(0).getProduct()
					.getDescription());

			holder.mOrderStatus.setText("￥"
					+ goodsList.get(0).getProduct().getSalePrice() + "x"
					+ goodsList.get(0).getQuantity() + "="
					+ goodsList.get(0).getQuantity()
					* goodsList.get(0).getProduct().getSalePrice());

			holder.single_order_detail.setVisibility(View.VISIBLE);
			holder.mProductIcon2.setVisibility(View.GONE);
		} else {

			holder.mOrderTime.setText("多件商品");
			holder.single_order_detail.setVisibility(View.GONE);
			holder.mProductIcon2.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(
					getSecondProductImage(order), holder.mProductIcon2,
					mDisplayImageOptions);
		}

		holder.mOrderId.setText("订单号："+order.getOrderNo());

		// Closed wins first, then unpaid. A paid order reads awaiting shipment while unshipped or
		// preparing, and awaiting receipt otherwise.
		if (order.isClosed()) {
			holder.mOrderStatusNew.setText("交易关闭");
		} else if (order.getPayStatus() != Order.PayStatus.PAYED) {
			holder.mOrderStatusNew.setText("等待付款");
		} else {
			if (order.getShippingStatus() == Order.ShippingStatus.UNSHIPPED
					|| order.getShippingStatus() == Order.ShippingStatus.PREPARING) {
				holder.mOrderStatusNew.setText("等待发货");
			} else {
				holder.mOrderStatusNew.setText("等待收货");
			}

			// A received shipment overrides the waiting-for-receipt label just set, so a paid and
			// received order reads as complete.
			if (order.getShippingStatus() == Order.ShippingStatus.RECEIVED) {
				holder.mOrderStatusNew.setText("交易完成");
			}
		}

		holder.mActPrice.setText("实付款：￥" + order.getPaidAmount());
		return convertView;
	}

	/**
	 * Cancelling takes precedence over deleting. When neither applies, the button is hidden and
	 * its tag is null, so a click on it does nothing.
	 */
	private void setDelButton(Button button, Order order, int position) {

		String text = "";
		Tag tag = null;
		button.setVisibility(View.VISIBLE);
		if (order.isCancellable()) {
			text = "取消订单";
			tag = new Tag(ActionType.CANCEL, position);
		} else if (order.isDeletable()) {

			text = "删除订单";
			tag = new Tag(ActionType.DELEETE, position);
		} else {
			button.setVisibility(View.GONE);
		}

		button.setText(text);
		button.setTag(tag);
	}

	/**
	 * The checks run in order, and the first match wins: awaiting payment gives pay, then
	 * confirmable or paid-but-not-received gives confirm receipt. Only after those is an
	 * appraisable order checked: with no evaluations yet it gets appraise, otherwise buy again.
	 */
	private void setFlowAction(Button button, Order order, int position) {

		String text = "";
		Tag tag = null;
		button.setVisibility(View.VISIBLE);
		if (order.isWaitingPay()) {
			text = "立即支付";
			tag = new Tag(ActionType.PAY, position);
		} else if (order.isConfirmable()
				|| (order.getPayStatus() == Order.PayStatus.PAYED && order
						.getShippingStatus() != Order.ShippingStatus.RECEIVED)) {

			text = "确认收货";
			tag = new Tag(ActionType.CONFIRM, position);
		} else if (order.isAppraiseable()) {
			if (order.getEvaluateCount() <= 0) {
				text = "评价晒单";
				tag = new Tag(ActionType.APPRAISE, position);
			} else {
				text = "再次购买";
				tag = new Tag(ActionType.BUY_AGAIN, position);
			}
		} else {
			button.setVisibility(View.GONE);
		}

		button.setText(text);
		button.setTag(tag);
	}

	/**
	 * Checks closed, then waiting for payment. Next come the preparing and shipped shipping
	 * states, then waiting for shipment and completed. An empty string means none matched.
	 */
	private String getDisplayStatus(Order order) {
		if (order.isClosed()) {
			return "交易关闭";
		} else if (order.isWaitingPay()) {
			return "等待付款";
		} else if (order.getShippingStatus() == Order.ShippingStatus.PREPARING) {
			return "正在发货";
		} else if (order.getShippingStatus() == Order.ShippingStatus.SHIPPED) {
			return "已发货";
		} else if (order.isWaitingShipping()) {
			return "等待发货";
		} else if (order.isCompleted()) {
			return "交易完成";
		} else {
			return "";
		}
	}

	/**
	 * Returns "" for a null order or an empty or null goods list. Otherwise the first item's
	 * product must be non-null.
	 */
	private String getFirstProductImage(Order order) {

		if (order == null) {
			return "";
		}

		List<CartItem> goodsList = order.getGoodsList();
		if (goodsList == null || goodsList.isEmpty()) {
			return "";
		}

		CartItem cartItem = goodsList.get(0);
		return cartItem.getProduct().getImageUrl();
	}

	/**
	 * Reads index 1 once the list is known to be non-empty. getView calls it only when the list
	 * size is not one.
	 */
	private String getSecondProductImage(Order order) {
		if (order == null) {
			return "";
		}

		List<CartItem> goodsList = order.getGoodsList();
		if (goodsList == null || goodsList.isEmpty()) {
			return "";
		}

		CartItem cartItem = goodsList.get(1);
		return cartItem.getProduct().getImageUrl();
	}

	private String getFirstProductName(Order order) {

		if (order == null) {
			return "";
		}

		List<CartItem> goodsList = order.getGoodsList();
		if (goodsList == null || goodsList.isEmpty()) {
			return "";
		}

		CartItem cartItem = goodsList.get(0);
		return cartItem.getProduct().getName();
	}

	/**
	 * Does nothing when no listener is set or the button had no tag. The position is the one
	 * stored at the last bind of that row. PAY is reported through doShow.
	 */
	private void notifyOnPerformAction(Tag tag) {

		if (mListener == null || tag == null) {
			return;
		}

		int position = tag.position;
		switch (tag.actType) {
		case CANCEL:
			mListener.doCancel(position);
			break;
		case DELEETE:
			mListener.doDelete(position);
			break;
		case CONFIRM:
			mListener.doConfirm(position);
			break;
		case APPRAISE:
			mListener.doAppraise(position);
			break;
		case PAY:
			mListener.doShow(position);
			break;
		case SHIPPING:
			mListener.doShipping(position);
			break;
		case BUY_AGAIN:
			mListener.doBuyAgain(position);
			break;
		}
	}

	/**
	 * Both row buttons share this listener, so the view id filters out any other view that might
	 * call it.
	 */
	@Override
	public void onClick(View v) {

		int id = v.getId();
		if (id == R.id.trade_flow || id == R.id.del_order) {
			notifyOnPerformAction((Tag) v.getTag());
		}
	}

	/**
	 * Each method gets the adapter position of the row whose button was clicked.
	 */
	public interface OrderActionListener {
		public void doCancel(int position);

		public void doDelete(int position);

		public void doShipping(int position);

		public void doShow(int position);

		public void doConfirm(int position);

		public void doAppraise(int position);

		public void doAfterSales(int position);
		public void doBuyAgain(int position);
	}

	public enum ActionType {
		DELEETE, CANCEL, PAY, CONFIRM, APPRAISE, SHIPPING,BUY_AGAIN
	}

	/**
	 * Stored on a button by setTag so that a recycled row carries the action and position of its
	 * latest bind.
	 */
	private class Tag {
		public ActionType actType;
		public int position;

		public Tag(ActionType type, int position) {
			this.actType = type;
			this.position = position;
		}
	}

	private class ViewHolder {
		private ImageView mProductIcon;
		private ImageView mProductIcon2;
		private TextView mProductName;
		private TextView mOrderId;
		private TextView mOrderStatus;
		private TextView mOrderTime;
		private Button mDelButton;
		private Button mFlowButton;

		private TextView mOrderStatusNew;
		private RelativeLayout single_order_detail;
		private TextView mActPrice;
	}

}
