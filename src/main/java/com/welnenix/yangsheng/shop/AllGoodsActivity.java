/*
 * Shows one page per goods category in a ViewPager. onCreate sets up the layout and then queues a
 * CategoryGoodsListRequest on the shared shop queue. The pager gets its GoodsListPagerAdapter,
 * built from the returned categories, only when that request answers, so it stays empty until
 * then. A failure leaves it empty and only shows a toast.
 */
package com.welnenix.yangsheng.shop;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.activity.Base2Activity;
import com.welnenix.yangsheng.shop.adapter.GoodsListPagerAdapter;
import com.welnenix.yangsheng.shop.model.CategoryGoodsList;
import com.welnenix.yangsheng.shop.net.CategoryGoodsListRequest;

import java.util.ArrayList;

/**
 * 全部商品：每个商品分类一页，页里是该分类的商品
 */
public class AllGoodsActivity extends Base2Activity {
	/**
	 * Gets an adapter only in the response callback, not in onCreate.
	 */
	private ViewPager mViewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView2(R.layout.shop_activity_all_goods);
		setCaption(R.string.shangcheng);
		mViewPager = (ViewPager) findViewById2(R.id.vp_all_goods);
		ShopModule.getInstance().getRequestQueue().add(new CategoryGoodsListRequest(
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						showToast(R.string.cannot_load_data);
					}
				}, new Response.Listener<ArrayList<CategoryGoodsList>>() {
					@Override
					public void onResponse(ArrayList<CategoryGoodsList> categories) {
						mViewPager.setAdapter(new GoodsListPagerAdapter(
								getSupportFragmentManager(), categories));
					}
				}));
	}
}
