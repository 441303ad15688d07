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
 * Lists the diseases viewed lately, newest first (HaItemContent records them). Tapping one opens
 * it again.
 */
public class HaRvBrowser extends Activity implements AdapterView.OnItemClickListener {

	private GridView mGridView = null;
	private HaBwAdapter mAdapter = null;
	private final ArrayList<String> mNameLst = new ArrayList<String>();
	private final ArrayList<Integer> mAddrLst = new ArrayList<Integer>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.kmbrowser);
		((TextView) findViewById(R.id.title_text)).setText(R.string.ha_recent_title);
		((Button) findViewById(R.id.btn_return)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ArrayList<String> path = new ArrayList<String>();
		path.add(getString(R.string.ha_recent_title));
		((HaClickTextView) findViewById(R.id.hist_dir)).setNodeLst1(path);

		mGridView = (GridView) findViewById(R.id.list_dir);
		mAdapter = new HaBwAdapter(this, mNameLst, R.layout.diritem, mGridView);
		mAdapter.setOnItemClickListener(this);
		mGridView.setAdapter(mAdapter);
		mGridView.setOnItemClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reread on every return, since the disease just viewed is now the newest.
		mNameLst.clear();
		mAddrLst.clear();
		HaDataFactory dataF = ((HaApp) getApplication()).getDataFactory(this, true);
		if (dataF != null) {
			dataF.externGetRecents(mAddrLst, mNameLst);
			if (mNameLst.isEmpty()) {
				Toast.makeText(this, R.string.ha_recent_none, Toast.LENGTH_SHORT).show();
			}
		}
		mAdapter.setDataLst(mNameLst);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, HaItemContent.class);
		intent.putExtra("com.jx.healthaadvisor.contentIndex", mAddrLst.get(position));
		intent.putExtra("com.jx.healthaadvisor.contentName", mNameLst.get(position));
		startActivity(intent);
		overridePendingTransition(R.anim.a2, R.anim.a1);
	}
}
