package com.jx;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * Lists the titles of the extra articles in subIndexArray; tapping one shows it in
 * HaExtrAboutSingle.
 */
public class HaExtrAboutBrowser extends HaExtrAboutSingle implements AdapterView.OnItemClickListener {

	@Override
	public void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((ListView) findViewById(R.id.detail_lv)).setOnItemClickListener(this);
	}

	@Override
	protected String rowText(HaDataFactory dataF, int index) {
		return dataF.getExtrTitle(index);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int index = getIndexes()[position];
		Intent intent = new Intent(this, HaExtrAboutSingle.class);
		intent.putExtra(SUB_TITLE, parent.getItemAtPosition(position).toString());
		intent.putExtra(SUB_INDEX_ARRAY, new int[] { index });
		startActivity(intent);
		overridePendingTransition(R.anim.a2, R.anim.a1);
	}
}
