package com.welnenix.common.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrodex.acupoint.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The comment list's rules: headers above, footers below, item changes shifted past the headers. */
@RunWith(RobolectricTestRunner.class)
public class WrapRecyclerViewTest {

	static class Names extends AppAdapter<String> {
		Names(Activity activity) {
			super(activity);
		}

		@Override
		public ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
			return new ViewHolder(R.layout.picker_item) {
				@Override
				public void onBindView(int position) {
					((TextView) itemView).setText(getItem(position));
				}
			};
		}
	}

	@Test
	public void headersAndFootersWrapTheItemsAndChangesShiftPastHeaders() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		WrapRecyclerView list = new WrapRecyclerView(activity);
		list.setLayoutManager(new LinearLayoutManager(activity));
		Names names = new Names(activity);
		list.setAdapter(names);
		list.addHeaderView(R.layout.picker_item);
		list.addFooterView(R.layout.picker_item);
		names.setData(Arrays.asList("合谷", "足三里"));
		RecyclerView.Adapter<?> wrap = list.getAdapter();
		assertEquals(4, wrap.getItemCount());

		final List<Integer> inserted = new ArrayList<Integer>();
		wrap.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
			@Override
			public void onItemRangeInserted(int start, int count) {
				inserted.add(start);
			}
		});
		names.addItem(0, "内关");
		names.addData(Arrays.asList("太冲"));
		assertEquals(Arrays.asList(1, 4), inserted);
		assertEquals(6, wrap.getItemCount());
		assertTrue(wrap.getItemViewType(0) != wrap.getItemViewType(1));
		assertEquals("内关", names.getItem(0));
	}
}
