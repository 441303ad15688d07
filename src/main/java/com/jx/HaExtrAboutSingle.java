package com.jx;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows whole the extra articles whose indexes come in subIndexArray, under the title subTitle.
 */
public class HaExtrAboutSingle extends Activity {
	static final String SUB_TITLE = "com.jx.healthaadvisor.subTitle";
	static final String SUB_INDEX_ARRAY = "com.jx.healthaadvisor.subIndexArray";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.detail);
		findViewById(R.id.detail_slbtn).setVisibility(View.GONE);
		findViewById(R.id.detail_split).setVisibility(View.GONE);
		((Button) findViewById(R.id.btn_return)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.title_text)).setText(getIntent().getStringExtra(SUB_TITLE));

		ArrayList<String> rows = new ArrayList<String>();
		HaDataFactory dataF = ((HaApp) getApplication()).getDataFactory(this, true);
		int[] indexes = getIndexes();
		if (dataF != null && indexes != null) {
			for (int index : indexes) {
				rows.add(rowText(dataF, index));
			}
		}
		((ListView) findViewById(R.id.detail_lv)).setAdapter(
				new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
	}

	protected int[] getIndexes() {
		return getIntent().getIntArrayExtra(SUB_INDEX_ARRAY);
	}

	protected String rowText(HaDataFactory dataF, int index) {
		return dataF.getExtrTitle(index) + "\n" + dataF.getExtrContent(index);
	}
}
