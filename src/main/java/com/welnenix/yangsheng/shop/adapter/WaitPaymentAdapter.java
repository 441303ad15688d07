/*
 * Renders a list of shop orders as rows that show the first product, or the first two product
 * images when an order holds several items, along with the order number, a status text, the paid
 * total and up to two action buttons. getView fills a recycled row through ViewHolder.
 * setDelButton and setFlowAction then choose each button's text and visibility, and give it a Tag
 * that pairs an ActionType with the row position. Both buttons use this adapter as their click
 * listener: onClick reads the Tag back, and notifyOnPerformAction routes it to the matching
 * OrderActionListener callback. Clicks do nothing until setListener has supplied a listener.
 */
package com.welnenix.yangsheng.shop.adapter;

import android.content.Context;
import android.util.Log;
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
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.text.DecimalFormat;
import java.util.List;

/**
 * One adapter instance is the click listener for every action button in every row; which order a
 * click belongs to is carried only by the button's tag.
 */
public class WaitPaymentAdapter extends ArrayListAdapter<Order> implements
		View.OnClickListener {

	private DisplayImageOptions mDisplayImageOptions;
	private ImageLoader mImageLoader;
	private OrderActionListener mListener;
	/**
	 * Always prints two decimals and at least one integer digit, so 12.5 becomes "12.50" and 0.3
	 * becomes "0.30".
	 */
	private DecimalFormat df = new DecimalFormat("######0.00");

	public WaitPaymentAdapter(Context context) {
		super(context);
		// The options are built once here and shared by every image load in every row.
		mDisplayImageOptions = onCreateImageOptions();
		mImageLoader = ImageLoader.getInstance();
	}

	public void setListener(OrderActionListener listener) {
		mListener = listener;
	}

	/**
	 * Callbacks receive the adapter position captured when the row was last bound. PAY clicks
	 * arrive at doShow and REMIND clicks at doRemain; no ActionType is routed to doAfterSales.
	 */
	public static interface OrderActionListener {

		// 可以添加更多的动作
		public void doDelete(int position);

		public void doCancel(int position);

		public void doShow(int position);

		public void doConfirm(int position);

		public void doAppraise(int position);

		public void doAfterSales(int position);

		public void doShipping(int position);

		public void doBuyAgain(int position);

		public void doRemain(int position);
	}

	/**
	 * Does nothing when the list is null or empty; otherwise pos must be a valid index, or
	 * List.remove throws IndexOutOfBoundsException. The list is refreshed afterwards.
	 */
	public void removeItem(int pos) {
		if (mList == null || mList.isEmpty()) {
			return;
		}
		mList.remove(pos);
		notifyDataSetChanged();
	}

	/**
	 * Uses ic_empty while loading, for an empty URI and on failure, rounds corners with a radius
	 * of 3, and caches results in memory and on disk.
	 */
	public DisplayImageOptions onCreateImageOptions() {
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_empty)
				.showImageForEmptyUri(R.drawable.ic_empty)
				.showImageOnFail(R.drawable.ic_empty)
				.displayer(new RoundedBitmapDisplayer(3)).cacheInMemory(true)
				.cacheOnDisk(true).build();
	}

	@Override
	public Order getItem(int position) {
		return mList.get(position);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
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
			holder.mOrderId = (TextView) convertView.findViewById(R.id.order_id);
			holder.mOrderStatusNew = (TextView) convertView.findViewById(R.id.order_status_new);
			holder.mActPrice = (TextView) convertView.findViewById(R.id.order_acture_price);
			holder.single_order_detail=(RelativeLayout) convertView.findViewById(R.id.single_order_detail);

			// Listeners are attached only when a row is first inflated. Each bind rewrites the
			// button tags, so a recycled row reports its current order's position rather than a
			// stale one.
			holder.mFlowButton.setOnClickListener(this);
			holder.mDelButton.setOnClickListener(this);

			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		Order order = getItem(position);
		mImageLoader.displayImage(getFirstProductImage(order),
				holder.mProductIcon, mDisplayImageOptions);
		// NOTE: delete button & cancel button are the same button.
		setDelButton(holder.mDelButton, order, position);
		setFlowAction(holder.mFlowButton, order, position);
		holder.mProductName.setText(getFirstProductName(order));
		List<CartItem> itemList = order.getGoodsList();
		// The goods list must not be null here. With exactly one item the row shows its attributes
		// and a price line; a sale price of 12.5 with quantity 2 reads "￥12.50x2".
		if(itemList.size() == 1)
		{
			holder.mOrderTime.setText(itemList.get(0).getProduct().getAttrString());
			holder.mOrderStatus.setText("￥"+df.format(itemList.get(0).getProduct().getSalePrice())+"x"+itemList.get(0).getQuantity());
			holder.single_order_detail.setVisibility(View.VISIBLE);
			holder.mProductIcon2.setVisibility(View.GONE);
		}
		else
		{
			// With several items, the single-item detail block is hidden and a second thumbnail is
			// shown instead.
			holder.single_order_detail.setVisibility(View.GONE);
			holder.mProductIcon2.setVisibility(View.VISIBLE);
			mImageLoader.init(ImageLoaderConfiguration
					.createDefault(mContext));
			mImageLoader.displayImage(getSecondProductImage(order),
					holder.mProductIcon2, mDisplayImageOptions);
		}
		holder.mOrderId.setText("订单号："+order.getOrderNo());
		
		// Status precedence: closed first. A paid order, or one with pay code "cod" (treated like
		// paid), shows waiting-for-shipment while UNSHIPPED or PREPARING and waiting-for-receipt
		// otherwise, and RECEIVED then overrides that text with trade complete. Anything else
		// shows waiting for payment.
		if(order.isClosed())
		{
			holder.mOrderStatusNew.setText("交易关闭");
		}else if((order.getPayStatus()==Order.PayStatus.PAYED)||(order.getPayCode()!=null && order.getPayCode().equals("cod")))
		{
			if(order.getShippingStatus()==Order.ShippingStatus.UNSHIPPED||order.getShippingStatus()==Order.ShippingStatus.PREPARING)
				holder.mOrderStatusNew.setText("等待发货");
			else
				holder.mOrderStatusNew.setText("等待收货");
			if(order.getShippingStatus()==Order.ShippingStatus.RECEIVED)
				holder.mOrderStatusNew.setText("交易完成");
		}else
		{
			holder.mOrderStatusNew.setText("等待付款");
		}
		holder.mActPrice.setText("实付款：￥"+df.format(order.getTotalFee()));
		return convertView;
	}

	/**
	 * Visibility is reset first because a recycled button may have been hidden by an earlier
	 * order. Cancel wins over delete. Otherwise a paid or "cod" order in SHIPPED state gets the
	 * view-logistics action; every other case hides the button.
	 */
	private void setDelButton(Button delBtn, Order order, int position) {
		delBtn.setVisibility(View.VISIBLE);
		Tag tag = null;
		String btnText = "";
		if (order.isCancellable()) {
			tag = new Tag(ActionType.CANCEL, position);
			btnText = "取消订单";
		} else if (order.isDeletable()) {
			tag = new Tag(ActionType.DELEETE, position);
			btnText = "删除订单";
		} else {
			if ((order.getPayStatus() == Order.PayStatus.PAYED) || (order.getPayCode()!=null && order.getPayCode().equals("cod"))) {
				if (order.getShippingStatus() == Order.ShippingStatus.SHIPPED) {
					tag = new Tag(ActionType.SHIPPING, position);
					btnText = "查看物流";
				}else{
					delBtn.setVisibility(View.GONE);
				}
			} else
				delBtn.setVisibility(View.GONE);
		}
		// Text and tag are always overwritten, to an empty string and null when hidden, so a
		// recycled button never keeps another order's action.
		delBtn.setText(btnText);
		delBtn.setTag(tag);
	}

	/**
	 * Checks run in a fixed priority. An order waiting for payment with pay code "cod" gets
	 * remind-to-ship while UNSHIPPED or PREPARING and is hidden otherwise; without "cod" it gets
	 * pay now. Next comes confirm receipt, then remind-to-ship for paid or "cod" orders not yet
	 * shipped, then appraise. Appraise reads as a follow-up review when evaluateCount is above
	 * zero.
	 */
	private void setFlowAction(Button flowBtn, Order order, int position) {
		flowBtn.setVisibility(View.VISIBLE);
		String btnText = "";
		Tag tag = null;
		if (order.isWaitingPay()) {
				if(order.getPayCode()!=null && order.getPayCode().equals("cod")){
					if(order.getShippingStatus() == Order.ShippingStatus.UNSHIPPED || order.getShippingStatus() == Order.ShippingStatus.PREPARING)
					{
						tag = new Tag(ActionType.REMIND, position);
						btnText = "提醒发货";
					}
					else
					{
						flowBtn.setVisibility(View.GONE);
					}
				}else{
					tag = new Tag(ActionType.PAY, position);
					btnText = "立即支付";	
				}
		} else if (order.isConfirmable()) {
			tag = new Tag(ActionType.CONFIRM, position);
			btnText = "确认收货";
		} 
		else if(((order.getPayStatus() == Order.PayStatus.PAYED) || (order.getPayCode()!=null && order.getPayCode().equals("cod"))) && (order.getShippingStatus() == Order.ShippingStatus.UNSHIPPED || order.getShippingStatus() == Order.ShippingStatus.PREPARING))
		{
			tag = new Tag(ActionType.REMIND, position);
			btnText = "提醒发货";
		}
		else if (order.isAppraiseable()) {
			tag = new Tag(ActionType.APPRAISE, position);
			if (order.getEvaluateCount() > 0)
				btnText = "追加评价";
			else
				btnText = "评价晒单";
		}else
		{
			flowBtn.setVisibility(View.GONE);
		}
		flowBtn.setText(btnText);
		flowBtn.setTag(tag);
	}

	/**
	 * Returns the first matching label in this order and an empty string when none matches;
	 * PREPARING and SHIPPED are tested before isWaitingShipping.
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
		}else if(order.isCompleted()) {
			return "交易完成";
		}
		return "";
	}

	/**
	 * Returns an empty string for a null order or a null or empty goods list.
	 */
	private String getFirstProductImage(Order order) {
		if (order == null)
			return "";

		List<CartItem> list = order.getGoodsList();

		if ((list != null) && (!list.isEmpty()))
			return list.get(0).getProduct().getImageUrl();

		return "";
	}

	/**
	 * getView calls this only when the order does not hold exactly one item; it reads the second
	 * entry of the goods list.
	 */
	private String getSecondProductImage(Order order) {
		if (order == null)
			return "";

		List<CartItem> list = order.getGoodsList();

		if ((list != null) && (!list.isEmpty()))
			return list.get(1).getProduct().getImageUrl();

		return "";
	}

	private String getFirstProductName(Order order) {
		if (order == null)
			return "";
		List<CartItem> list = order.getGoodsList();
		if ((list != null) && (!list.isEmpty()))
			return list.get(0).getProduct().getName();
		return "";
	}

	/**
	 * Caches the view lookups of one inflated row; it is stored as the row's tag and fetched back
	 * when the row is recycled.
	 */
	private class ViewHolder {
		TextView mOrderStatus;
		ImageView mProductIcon;
		ImageView mProductIcon2;
		TextView mProductName;
		TextView mOrderTime;
		Button mDelButton;
		Button mFlowButton;
		TextView mOrderId;
		TextView mOrderStatusNew;
		TextView mActPrice;
		RelativeLayout single_order_detail;
	}

	/**
	 * Set as a button's tag while binding and read back in onClick, linking a click to an action
	 * and an adapter position.
	 */
	private class Tag {
		ActionType actType;
		int position;

		public Tag(ActionType type, int pos) {
			actType = type;
			position = pos;
		}
	}

	public enum ActionType {
		DELEETE, CANCEL, PAY, CONFIRM, APPRAISE, SHIPPING, BUY_AGAIN,REMIND
	}

	/**
	 * Returns silently without a listener or when the tag is null, which is the case for hidden
	 * buttons.
	 */
	private void notifyOnPerformAction(Tag tag) {
		if (mListener == null)
			return;

		if (tag == null)
			return;

		int posi = tag.position;
		Log.i("csl", "adapter-->posi=" + posi);
		switch (tag.actType) {
		case CANCEL:
			mListener.doCancel(posi);
			break;
		case DELEETE:
			mListener.doDelete(posi);
			break;
		case CONFIRM:
			mListener.doConfirm(posi);
			break;
		case APPRAISE:
			mListener.doAppraise(posi);
			break;
		case PAY:
			mListener.doShow(posi);
			break;
		case SHIPPING:
			mListener.doShipping(posi);
			break;
		case BUY_AGAIN:
			mListener.doBuyAgain(posi);
			break;
		case REMIND:
			mListener.doRemain(posi);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Only the two action buttons of a row trigger a callback; clicks from any other view are
		// ignored.
		int id = v.getId();
		if (id == R.id.trade_flow || id == R.id.del_order) {
			notifyOnPerformAction((Tag) v.getTag());
		}
	}
}
