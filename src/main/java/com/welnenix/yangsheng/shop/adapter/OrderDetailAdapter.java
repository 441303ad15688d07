/*
 * Lists the items of one order: product picture, name, attribute text, and the sale price with
 * quantity, each row with a buy-again button. Clicks on that button go to a MyOnClickListener set
 * through setListener, along with the row position. The mode field is stored and changing it
 * redraws the list, but rows do not read it.
 */
package com.welnenix.yangsheng.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.adapter.ArrayListAdapter;
import com.welnenix.yangsheng.shop.model.CartItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.text.DecimalFormat;

public class OrderDetailAdapter extends ArrayListAdapter<CartItem> {

	public static final int MODE_VIEW = 1;
	public static final int MODE_MANAGE = 2;

	private int mCurrMode = MODE_VIEW;
	private DisplayImageOptions mDisplayImageOptions;
	private ImageLoader mImageLoader;
	private DecimalFormat df;

	public OrderDetailAdapter(Context context) {
		super(context);
		mImageLoader = ImageLoader.getInstance();
		// The pattern forces at least one integer digit and exactly two decimals, so 5 formats as
		// "5.00" and 0.5 as "0.50".
		df = new DecimalFormat("######0.00");
		mDisplayImageOptions = onCreateImageOptions();
	}

	public void removeItem(int index) {
		if (mList != null && !mList.isEmpty()) {

			mList.remove(index);
			notifyDataSetChanged();
		}
	}

	/**
	 * Returns false with no redraw when the mode is unchanged. Otherwise it stores the mode,
	 * redraws and returns true.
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
				.displayer(new RoundedBitmapDisplayer(3)).cacheInMemory(true)
				.cacheOnDisk(true).build();
	}

	/**
	 * The position must be within the list.
	 */
	@Override
	public CartItem getItem(int position) {

		return mList.get(position);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if (convertView == null) {

			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.shop_order_detail_item, null);
			holder.mPooductPrice = (TextView) convertView
					.findViewById(R.id.order_status);
			holder.mProductIcon = (ImageView) convertView
					.findViewById(R.id.product_icon);
			holder.mProductName = (TextView) convertView
					.findViewById(R.id.product_name);
			holder.mProductDesc = (TextView) convertView
					.findViewById(R.id.order_time);

			holder.mBuyAgain = (Button) convertView
					.findViewById(R.id.buy_again);
			convertView.setTag(holder);
		} else {

			holder = (ViewHolder) convertView.getTag();
		}

		CartItem cartItem = getItem(position);
		mImageLoader.init(ImageLoaderConfiguration.createDefault(mContext));
		mImageLoader.displayImage(cartItem.getProduct().getImageUrl(),
				holder.mProductIcon, mDisplayImageOptions);
		holder.mProductName.setText(cartItem.getProduct().getName());
		holder.mProductDesc.setText(cartItem.getProduct().getAttrString());
		holder.mPooductPrice.setText("￥"
				+ df.format(cartItem.getProduct().getSalePrice()) + "x"
				+ cartItem.getQuantity());
		// A new listener is set on every bind so that it holds this call's position. A recycled
		// row therefore reports the row it now shows. Nothing happens until setListener has been
		// called.
		holder.mBuyAgain.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(v, position);
				}
			}
		});

		return convertView;
	}

	public interface MyOnClickListener {
		public void onClick(View v, int position);
	}

	private MyOnClickListener listener;

	public void setListener(MyOnClickListener listener) {
		this.listener = listener;
	}

	/**
	 * The price text view is taken from the order_status id of the item layout, and the
	 * description from order_time.
	 */
	private class ViewHolder {
		private ImageView mProductIcon; // 소개사진
		private TextView mProductName; // 제목
		private TextView mProductDesc; // 특징설명
		private TextView mPooductPrice;// 현재가격

		private Button mBuyAgain;
	}

}
