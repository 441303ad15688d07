/*
 * Shows a list of BaseTerms options, one name per row. It keeps the list reference passed to the
 * constructor, so later changes to that list show once the adapter is notified.
 */
package com.welnenix.yangsheng.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.shop.model.BaseTerms;

import java.util.List;

/**
 * 支付方式的列表，每行是一个只显示名称的TextView
 */
public class PaymentAdapter extends BaseAdapter {
	private final List<BaseTerms> mPayments;
	private final Context mContext;

	public PaymentAdapter(List<BaseTerms> payments, Context context) {
		mPayments = payments;
		mContext = context;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are built.
		return mPayments == null ? 0 : mPayments.size();
	}

	@Override
	public BaseTerms getItem(int position) {
		return mPayments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is; the layout's root must be a TextView or the cast
		// fails.
		TextView tv = (TextView) (convertView != null ? convertView
				: LayoutInflater.from(mContext).inflate(R.layout.list_item_single_line, parent, false));
		tv.setText(getItem(position).getName());
		return tv;
	}
}
