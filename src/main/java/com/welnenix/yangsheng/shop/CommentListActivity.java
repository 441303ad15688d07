/*
 * Shows a product's comments as a header with the count, then one two-line row per comment. The
 * product comes from the base class, which reads the intent extra before this onCreate body runs.
 * onCreate builds the list and then fires two independent requests on the shared queue: one fills
 * the header and the other refills the backing list and notifies the adapter. Either request may
 * finish first.
 */
package com.welnenix.yangsheng.shop;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.shop.model.CommentCountItem;
import com.welnenix.yangsheng.shop.model.CommentItem;
import com.welnenix.yangsheng.shop.model.Product;
import com.welnenix.yangsheng.shop.net.GetCommentCountRequest;
import com.welnenix.yangsheng.shop.net.JSONRequest;
import com.welnenix.yangsheng.util.DateUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品的评价（extra "product"）：评价条数和每条评价的昵称、时间、内容
 */
public class CommentListActivity extends SettlementBaseActivity {
	private static final String COMMENT_LIST_URL = "mobile/index.php?&m=custom&c=comment&a=get_list";
	/**
	 * The adapter reads this list directly, so responses change it in place and then notify
	 * instead of replacing it.
	 */
	private final ArrayList<CommentItem> mComments = new ArrayList<CommentItem>();
	private ArrayAdapter<CommentItem> mAdapter;
	private TextView mCountView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCaption(R.string.goods_comments);
		ListView listView = new ListView(this);
		mCountView = new TextView(this);
		mCountView.setPadding(24, 24, 24, 24);
		// The false flag makes the header row unselectable and unclickable, and it is added before
		// setAdapter.
		listView.addHeaderView(mCountView, null, false);
		mAdapter = new ArrayAdapter<CommentItem>(this, android.R.layout.simple_list_item_2,
				android.R.id.text1, mComments) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// The super call inflates simple_list_item_2 and fills text1 from the item. Both
				// lines are overwritten just below.
				View row = super.getView(position, convertView, parent);
				CommentItem item = getItem(position);
				((TextView) row.findViewById(android.R.id.text1)).setText(
						item.getCommentator().getNickname() + "  "
								+ DateUtils.date2str(item.getCommentTime()));
				((TextView) row.findViewById(android.R.id.text2)).setText(item.getCommentContent());
				return row;
			}
		};
		listView.setAdapter(mAdapter);
		setContentView2(listView);
		loadCount();
		loadComments();
	}

	private void loadCount() {
		GetCommentCountRequest request = new GetCommentCountRequest(null,
				new Response.Listener<CommentCountItem>() {
					@Override
					public void onResponse(CommentCountItem item) {
						mCountView.setText(getString(R.string.comment_count, item.getCount()));
					}
				});
		// Must be set before the request is queued.
		request.setProduct(getProduct());
		mRequestQueue.add(request);
	}

	private void loadComments() {
		// Captured as final so getParams, which Volley calls later when it builds the POST body,
		// can read it.
		final Product product = getProduct();
		mRequestQueue.add(new JSONRequest<List<CommentItem>>(Request.Method.POST,
				ShopModule.getBaseUrl() + COMMENT_LIST_URL, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						showToast(R.string.cannot_load_data);
					}
				}, new Response.Listener<List<CommentItem>>() {
					@Override
					public void onResponse(List<CommentItem> list) {
						// Clear plus addAll replaces the rows with the server's list. An empty
						// list leaves only the header.
						mComments.clear();
						mComments.addAll(list);
						mAdapter.notifyDataSetChanged();
					}
				}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				params.put("pid", product.getId());
				return params;
			}

			@Override
			public List<CommentItem> parseJSON(String json) throws Exception {
				// Expects a JSON object whose "comments" array holds the comments. Any other shape
				// makes org.json throw here.
				return CommentItem.createListFrom(new JSONObject(json).getJSONArray("comments"));
			}
		});
	}
}
