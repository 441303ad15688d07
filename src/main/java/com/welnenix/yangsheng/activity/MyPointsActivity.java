/*
 * Shows the user's avatar and point score and loads the points rules page in a WebView. onCreate
 * builds the UI and then calls loadPoints, and onRestart calls loadPoints again to refresh the
 * score. When logged in, refreshUserInfo shows a wait dialog, calls WebService.getUserInfo in the
 * background, and on a result of 0 writes the score into mScore. Otherwise the score shows 0.
 */
package com.welnenix.yangsheng.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.service.WebService;
import com.welnenix.yangsheng.util.GlideManager;
import com.welnenix.yangsheng.util.UserItem;
import com.welnenix.yangsheng.view.MyWaitDialog;

import java.net.UnknownHostException;

/**
 * 我的积点
 */
public class MyPointsActivity extends Base2Activity{
	private ImageView headIcon;
	private TextView mScore;
	private WebView webView;
	private MyWaitDialog mWaitDialog;
	private String weburl_test = "http://a-sandbox.points-site.example/acupoint/score.html";
	private String weburl_real = "http://a.points-site.example/acupoint/score.html";
	/**
	 * Read once when the activity is created; this same object supplies the avatar and the
	 * displayed score.
	 */
	private UserItem item = MyApp.sUserInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView2(R.layout.activity_mypoints);
		initUI();
		loadPoints();
	}

	private void loadPoints(){
		if(MyApp.isLoginOK()){
			new refreshUserInfo() .execute(MyApp.sUserInfo);
		}else{
			mScore.setText("0");
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();

		loadPoints();
	}

	private void initUI() {
		super.setCaption(R.string.my_points);

		headIcon = (ImageView) findViewById2(R.id.image_headicon_mypoints);
		if (MyApp.isLoginOK()) {
			// 头像加载采用Glide
			GlideManager.loaderCircle(this, item.getHeadIconUrl(),R.drawable.icon_login_default_head,R.drawable.icon_login_default_head,headIcon);
		} else {
			headIcon.setImageDrawable(item.getDefautHeadIcon());
		}

		mScore = (TextView) findViewById2(R.id.text_show_point_mypoints);

		webView = (WebView) findViewById2(R.id.webview_jifen_gz_mypoints);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true); //设置支持javascript脚本
		// With a plain WebViewClient, links open inside this view instead of an external browser.
		webView.setWebViewClient(new WebViewClient());   //在webView中打开网页
		String url = getWebUrl();
		webView.loadUrl(url);
	}

	private String getWebUrl(){
		return weburl_real;
	}

	class refreshUserInfo extends AsyncTask<UserItem, Void, Integer> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog is created once and reused on later refreshes. It cannot be cancelled, so
			// it stays up until onPostExecute dismisses it.
			if (mWaitDialog == null) {
				mWaitDialog = new MyWaitDialog(mContext, 0, R.string.wait_processing);
				mWaitDialog.setCancelable(false);
				mWaitDialog.setCanceledOnTouchOutside(false);
			}
			mWaitDialog.show();
		}
		@Override
		protected Integer doInBackground(UserItem... params) {
			int ret;
			UserItem item = params[0];
			try {
				ret = WebService.getUserInfo(item.getJiuDFname(), item);
			} catch (UnknownHostException e) {
				e.printStackTrace();
				// A failed host lookup becomes a nonzero result, so onPostExecute takes the
				// failure toast branch.
				ret = 10086;
			}
			return ret;
		}
		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			mWaitDialog.dismiss();
			int ret = result.intValue();
			switch (ret) {
				case 0:
					if(mScore!=null) {
						// The score comes from the activity's item field, not from the task
						// parameter.
						mScore.setText("" + item.getScore());
					}
					break;
				default:
					showToast(getString(R.string.get_jiubi_failure_tips_text));
				    break;
			}
		}
	}
}
