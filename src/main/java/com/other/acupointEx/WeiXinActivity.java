/*
 * Fills the account line by formatting R.string.weixin_account with OFFICIAL_ACCOUNT. The open
 * button runs openWeiXin, which copies the account name to the clipboard. It then launches the app
 * with package WEIXIN_PACKAGE, or shows a toast when the package manager has no launch intent for
 * it.
 */
package com.other.acupointEx;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;


/**
 * The app's WeChat official account: its name, and a button that copies the name and opens
 * WeChat so the user can follow it.
 */
public class WeiXinActivity extends Activity {
	static final String OFFICIAL_ACCOUNT = "news_official";
	static final String WEIXIN_PACKAGE = "com.tencent.mm";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_weixin);
		((TextView) findViewById(R.id.weixin_account)).setText(getString(R.string.weixin_account, OFFICIAL_ACCOUNT));
		findViewById(R.id.id_btn_return).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.weixin_open).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openWeiXin();
			}
		});
	}

	private void openWeiXin() {
		ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		// The clip's label and text are both the account name; copying comes before the install
		// check, so the name is on the clipboard in either case.
		cm.setPrimaryClip(ClipData.newPlainText(OFFICIAL_ACCOUNT, OFFICIAL_ACCOUNT));
		// getLaunchIntentForPackage returns null when the package is not installed or has no
		// launcher activity.
		Intent weixin = getPackageManager().getLaunchIntentForPackage(WEIXIN_PACKAGE);
		if (weixin == null) {
			Toast.makeText(this, R.string.noinstall_weixin, Toast.LENGTH_SHORT).show();
		} else {
			// The toast tells the user the name was copied before the other app takes the
			// foreground.
			Toast.makeText(this, R.string.weixin_account_copied, Toast.LENGTH_SHORT).show();
			startActivity(weixin);
		}
	}
}
