package com.other.acupointEx;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The acupoint page under the name the older screens start. It hands its extras (the acupoint
 * name under the package-name key) on to the app's acupoint page, the same way HaItemContent
 * opens it, by the action ACTION_XUEWEI_SCROLL.
 */
public class XueWeiActivity extends Activity {
	static final String ACTION_XUEWEI_SCROLL = "com.welnenix.action.XueWeiScroll";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = new Intent(ACTION_XUEWEI_SCROLL);
		intent.setPackage(getPackageName());
		if (getIntent().getExtras() != null) {
			intent.putExtras(getIntent().getExtras());
		}
		startActivity(intent);
		finish();
	}
}
