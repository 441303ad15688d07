/*
 * Shows the items of an order being confirmed, one row per cart item. Each row has the product
 * picture and name, the chosen attributes and the sale price with quantity. The item list is held
 * as given, and a null list shows no rows.
 */
package com.welnenix.yangsheng.shop.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.shop.ImageOptionsUtils;
import com.welnenix.yangsheng.shop.model.CartItem;
import com.welnenix.yangsheng.shop.model.Product;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Locale;

public class OrderVerfiyAdapter extends BaseAdapter {
	
	private Context context;
	private List<CartItem> data;

	public OrderVerfiyAdapter(Context context,List<CartItem> data){
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		return data == null? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the item id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyHolder holder = null;
		// Views are looked up once per inflated row and kept in the holder stored as the view tag.
		// Recycled rows skip the lookups.
		if (convertView == null) {
			holder = new MyHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_lv_order_verify, null);
			holder.goodsIcon = (ImageView)convertView.findViewById(R.id.image_product_icon_item);
			holder.attrs = (TextView)convertView.findViewById(R.id.text_attrs_item);
			holder.title = (TextView)convertView.findViewById(R.id.text_product_name_item);
			holder.price = (TextView)convertView.findViewById(R.id.text_price_and_num_item);
			convertView.setTag(holder);
		} else {
			holder = (MyHolder) convertView.getTag();
		}
		CartItem item = data.get(position);
		Product product = item.getProduct();
		String selectAttrs = item.getSelectAttrs();
		// TextUtils.isEmpty is true for both null and "", so an item with no chosen attributes
		// hides that line. The VISIBLE branch is needed because a recycled row may have been
		// hidden before.
		if(TextUtils.isEmpty(selectAttrs)){
			holder.attrs.setVisibility(View.GONE);
		}else{
			holder.attrs.setVisibility(View.VISIBLE);
			holder.attrs.setText(selectAttrs);
		}
		holder.title.setText(product.getName());
		// The price is shown with two decimal places, so 12.5 shows as 12.50. The
		// quantity comes after the × sign.
		holder.price.setText("合计：" + String.format(Locale.US, "%.2f", product.getSalePrice()) + " × " + item.getQuantity());
		ImageLoader.getInstance().displayImage(product.getImageUrl(),
				holder.goodsIcon, ImageOptionsUtils.onCreateImageOptions());
		return convertView;
	}
	
	private class MyHolder{
		private ImageView goodsIcon;
		private TextView attrs;
		private TextView title;
		private TextView price;
	}

}
