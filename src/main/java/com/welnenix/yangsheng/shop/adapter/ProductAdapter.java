/*
 * Binds each Product to a row of the order-verify item layout: the name, the sale price with two
 * decimals after the currency symbol string, and an image loaded from the product's URL. The
 * attributes text is hidden.
 */
package com.welnenix.yangsheng.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.shop.model.Product;

/**
 * 商品列表：图片、名称和价格
 */
public class ProductAdapter extends ImageLoadBaseAdapter<Product> {

	public ProductAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated with no parent, so the layout parameters of the layout's root are dropped.
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_lv_order_verify, null);
		}
		Product product = getItem(position);
		((TextView) convertView.findViewById(R.id.text_product_name_item)).setText(product.getName());
		((TextView) convertView.findViewById(R.id.text_price_and_num_item)).setText(
				getContext().getString(R.string.rmb_symbol_text) + String.format("%.2f", product.getSalePrice()));
		convertView.findViewById(R.id.text_attrs_item).setVisibility(View.GONE);
		getImageLoader().displayImage(product.getImageUrl(),
				(ImageView) convertView.findViewById(R.id.image_product_icon_item), getDisplayOptions());
		return convertView;
	}
}
