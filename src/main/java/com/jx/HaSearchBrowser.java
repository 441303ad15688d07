package com.jx;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Lists the diseases whose name contains the search text, in the data's sorted (pinyin) order.
 * Tapping one opens it in HaItemContent.
 */
public class HaSearchBrowser extends Activity implements AdapterView.OnItemClickListener {
	static final String SEARCH_STR = "com.jx.healthaadvisor.searchStr";

	private GridView mGridView = null;
	private HaBwAdapter mAdapter = null;
	private final ArrayList<String> mNameLst = new ArrayList<String>();
	private final ArrayList<Integer> mAddrLst = new ArrayList<Integer>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.kmbrowser);
		String searchStr = getIntent().getStringExtra(SEARCH_STR);
		searchStr = searchStr == null ? "" : searchStr.trim();

		((TextView) findViewById(R.id.title_text)).setText(R.string.ha_search_result);
		((Button) findViewById(R.id.btn_return)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ArrayList<String> path = new ArrayList<String>();
		path.add(searchStr);
		((HaClickTextView) findViewById(R.id.hist_dir)).setNodeLst1(path);

		HaDataFactory dataF = ((HaApp) getApplication()).getDataFactory(this, true);
		if (dataF != null && searchStr.length() > 0) {
			int count = dataF.getDirItemSortNameCount();
			for (int i = 0; i < count; i++) {
				String name = dataF.getDirItemSortName(i);
				if (dataF.getDirItemSortNameType(i) == HaDataFactory.TYPE_ITEM && name.contains(searchStr)) {
					mNameLst.add(name);
					mAddrLst.add(dataF.getDirItemSortNameAddr(i));
				}
			}
		}
		if (dataF != null && mNameLst.isEmpty()) {
			Toast.makeText(this, R.string.ha_search_none, Toast.LENGTH_SHORT).show();
		}

		mGridView = (GridView) findViewById(R.id.list_dir);
		mAdapter = new HaBwAdapter(this, mNameLst, R.layout.diritem, mGridView);
		mAdapter.setOnItemClickListener(this);
		mGridView.setAdapter(mAdapter);
		mGridView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		mAdapter.setSelection(position);
		String name = mNameLst.get(position);
		StatisticsReflexHelper.reflexDiseaseClick(name);
		Intent intent = new Intent(this, HaItemContent.class);
		intent.putExtra("com.jx.healthaadvisor.contentIndex", mAddrLst.get(position));
		intent.putExtra("com.jx.healthaadvisor.contentName", name);
		startActivity(intent);
		overridePendingTransition(R.anim.a2, R.anim.a1);
	}
}
