/*
 * Shows a teacher's profile page in a WebView. The doctor item must be handed in through the
 * static setter before the activity is created, because onCreate reads its user name to build the
 * page address along with the shared token.
 */
package com.welnenix.yangsheng.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.service.WebService;
import com.welnenix.yangsheng.util.DoctorDatumItem;

public class AboutTeacherActivity extends Base2Activity {
	
	private WebView mWebView= null;
	private String WEBVIEW_URL = null;
	/**
	 * Static so a caller can set it before starting the activity; it is read once in onCreate.
	 */
	private static DoctorDatumItem mItem ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView2(R.layout.about_teacher);
		setCaption(mContext.getResources().getString(R.string.teacher_info));
		// Resulting shape: MAIN_URL + "/doctor/famousInf?token=" + token + "&username=" + user
		// name.
		WEBVIEW_URL = new StringBuilder(WebService.MAIN_URL).append("/doctor/famousInf").append("?token=").append(MyApp.token).
			append("&username=").append(mItem.getmUserName()).toString();
		mWebView = (WebView) findViewById2(R.id.master_webview);
		mWebView.loadUrl(WEBVIEW_URL);
		// Makes sure images fetched over the network are not blocked for this page.
		mWebView.getSettings().setBlockNetworkImage(false);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	public static void setDoctorDatumItem(DoctorDatumItem item) {
		mItem = item;
	}

}
