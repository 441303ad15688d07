/*
 * Lists the goods of one category and opens a product's details on tap. The fragment must be
 * created with arguments holding "cat_id". onCreateView builds the list and adapter, then requests
 * that category's goods on the shared queue, and the response replaces the adapter's rows. A tap
 * rebuilds a Product from the tapped row and passes it to ProductDetailsActivity as the "product"
 * extra.
 */
package com.welnenix.yangsheng.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.shop.adapter.ImageLoadBaseAdapter;
import com.welnenix.yangsheng.shop.model.ClassifyGoods;
import com.welnenix.yangsheng.shop.model.Product;
import com.welnenix.yangsheng.shop.net.ClassifyGoodsRequest;

import java.util.List;

/**
 * 一个分类（参数cat_id）的商品列表，点商品看商品详情
 */
public class GoodsListFragment extends Fragment implements AdapterView.OnItemClickListener {
	private GoodsAdapter mAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView listView = new ListView(getActivity());
		mAdapter = new GoodsAdapter(getActivity());
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(this);
		// getArguments() must be non-null and contain "cat_id". Each call of onCreateView sends a
		// fresh request.
		loadGoods(getArguments().getString("cat_id"));
		return listView;
	}

	private void loadGoods(String catId) {
		ClassifyGoodsRequest request = new ClassifyGoodsRequest(new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
			}
		}, new Response.Listener<List<ClassifyGoods>>() {
			@Override
			public void onResponse(List<ClassifyGoods> goods) {
				// Clear then addAll, so the rows become exactly the server's list.
				mAdapter.clear();
				mAdapter.addAll(goods);
			}
		});
		request.setCatId(catId);
		ShopModule.getInstance().getRequestQueue().add(request);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ClassifyGoods goods = mAdapter.getItem(position);
		// Only id, name and link are copied into the Product passed on.
		Product product = new Product(goods.getId());
		product.setName(goods.getName());
		product.setLinkUrl(goods.getGoodsLink());
		Intent intent = new Intent(getActivity(), ProductDetailsActivity.class);
		intent.putExtra("product", product);
		startActivity(intent);
	}

	/**
	 * A static nested class, so it keeps no reference to the fragment. It reaches the context,
	 * image loader and display options through ImageLoadBaseAdapter.
	 */
	private static class GoodsAdapter extends ImageLoadBaseAdapter<ClassifyGoods> {
		GoodsAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Reuses the order-verify row layout, whose attributes line is hidden below.
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_lv_order_verify, null);
			}
			ClassifyGoods goods = getItem(position);
			((TextView) convertView.findViewById(R.id.text_product_name_item)).setText(goods.getName());
			((TextView) convertView.findViewById(R.id.text_price_and_num_item)).setText(
					getContext().getString(R.string.rmb_symbol_text) + goods.getShop_price());
			// Set on every bind, so a recycled row never shows the attributes line.
			convertView.findViewById(R.id.text_attrs_item).setVisibility(View.GONE);
			getImageLoader().displayImage(goods.getGoodsIcon(),
					(ImageView) convertView.findViewById(R.id.image_product_icon_item), getDisplayOptions());
			return convertView;
		}
	}
}
