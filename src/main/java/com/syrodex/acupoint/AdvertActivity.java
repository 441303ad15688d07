/*
 * Shows a web page passed in by Intent extras inside a WebView and decides where each link the
 * page opens should go. setData reads the URL, title and type extras, sets up the WebView and its
 * two clients, then loads the page. The WebViewClient sends pay and custom-scheme links to other
 * apps, adds a Referer header for one pay host, and turns matching product pages into an app deep
 * link. The WebView history and the type extra together decide where back navigation goes, and the
 * WebView is destroyed in onDestroy.
 */
package com.syrodex.acupoint;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welnenix.yangsheng.service.WebService;
import com.welnenix.yangsheng.util.JDFStatService;
import com.welnenix.yangsheng.util.Log;

import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdvertActivity extends Activity implements OnClickListener {
	/**
	 * Request code for the pay-scheme launch; onActivityResult reloads the page only when a result
	 * comes back with this code.
	 */
	private final int REQUEST_WECHAT_PAY = 200;
	private TextView title;
	private WebView adWeb;
	/**
	 * Copied from the "type" extra and -1 when the extra is absent; gotoBack closes the screen
	 * directly only when this is positive.
	 */
	private int type;
	private ImageView goback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_webadvert);
		initUI();
		setData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		JDFStatService.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JDFStatService.onPause(this);
	}

	private void initUI() {
		adWeb = (WebView) findViewById(R.id.web_advert);
		goback = (ImageView) findViewById(R.id.image_return);
		goback.setOnClickListener(this);
		title = (TextView) findViewById(R.id.text_title);
	}

	/**
	 * initUI must run before this, because title and adWeb are used here.
	 */
	private void setData() {
		Intent intent = getIntent();
		String url = intent.getStringExtra("linkUrl");
		String adTitle = intent.getStringExtra("adTitle");
		type = intent.getIntExtra("type", -1);
		title.setText(adTitle == null ? "" : adTitle);

		adWeb.getSettings().setJavaScriptEnabled(true);
		adWeb.getSettings().setDomStorageEnabled(true);

		// Mixed content mode exists only from API 21; compatibility mode lets an HTTPS page load
		// some HTTP content.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			adWeb.getSettings().setMixedContentMode(
					WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		adWeb.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				if (url.indexOf("jd.com") != -1) {
					// indexOf returns -1 when "product/" is missing, so startUrl becomes 7 and
					// fails the >= 8 test below; for ".../product/12345.html" startUrl points just
					// past the slash and the id becomes "12345".
					int startUrl = url.indexOf("product/") + 8;
					int endUrl = url.indexOf(".html");
					// only product pages carry a sku id between "product/" and ".html"
					if (startUrl >= 8 && endUrl >= startUrl) {
						String id = url.substring(startUrl, endUrl);
						url = "openApp.jdMobile://virtual?params={\"category\":\"jump\",\"des\":\"productDetail\",\"skuId\":\""
								+ id
								+ "\",\"sourceType\":\"JSHOP_SOURCE_TYPE\",\"sourceValue\":\"JSHOP_SOURCE_VALUE\"}";
						// Called directly rather than through loadUrl, so the deep link takes the
						// non-http branch and is handed to an external app.
						shouldOverrideUrlLoading(adWeb, url);
					}
				}
			}

			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 微信支付
				if (url.startsWith("weixin://wap/pay?")) {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(url));
					startActivityForResult(intent, REQUEST_WECHAT_PAY);
					return true;
				}
 
				// Pages on this pay host are loaded again with a Referer header from WebService;
				// returning true stops the WebView's own load, which would lack the header.
				if (url.contains("wx.tenpay")) {
					Map<String, String> extraHeaders = new HashMap<>();
					extraHeaders.put(
							"Referer",
							WebService.WECHAT_PAY_REFERER);
					view.loadUrl(url, extraHeaders);
					return true;
				}
				try {
					if (url.startsWith("intent://")) {
						Intent intent;
						try {
							intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
							intent.addCategory("android.intent.category.BROWSABLE");
							intent.setComponent(null);
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
								intent.setSelector(null);
							}
							List<ResolveInfo> resolves = getPackageManager().queryIntentActivities(intent, 0);
							if (resolves.size() > 0) {
								startActivityIfNeeded(intent, -1);
							}
							return true;
						} catch (URISyntaxException e) {
							e.printStackTrace();
						}
					}
					// Any other non-http scheme is first tried as a plain ACTION_VIEW. If that
					// throws, the URL is parsed again as an intent URI and either started or
					// answered with a toast saying the app is not installed. True is returned in
					// both cases; an exception from the second parse reaches the outer catch and
					// then the hit test below.
					if (!url.startsWith("http")) {
						try {
							Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
							startActivity(intent);
						} catch (Exception e) {
							e.printStackTrace();
							Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
							intent.addCategory("android.intent.category.BROWSABLE");
							intent.setComponent(null);
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
								intent.setSelector(null);
							}
							Intent in = getPackageManager().resolveActivity(
									intent, 0) == null ? new Intent(
									Intent.ACTION_VIEW, Uri
											.parse("market://details?id="
													+ intent.getPackage()))
									: intent;
							if (in.getPackage() != null) {
								AdvertActivity.this.startActivity(in);
							} else {
								Toast.makeText(AdvertActivity.this, "您所打开的第三方App未安装！", Toast.LENGTH_SHORT).show();
							}
						}
						return true;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// For http(s) URLs, a null hit test or UNKNOWN_TYPE returns false so the WebView
				// loads the URL itself; otherwise, below API 26, the URL is loaded here and true
				// is returned.
				WebView.HitTestResult hitTestResult = view.getHitTestResult();
				if (hitTestResult == null) {
					return false;
				}
				if (hitTestResult.getType() == WebView.HitTestResult.UNKNOWN_TYPE) {
					return false;
				} else {
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
						view.loadUrl(url);
						return true;
					}
					return false;
				}
			}
			
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// Cancelling refuses any page with a certificate error; the error is only logged.
				handler.cancel();
				Log.e(error.toString(), true, WebViewClient.class);
			}
		});
		adWeb.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title_) {
				// The page title replaces the adTitle extra once the page reports a non-empty one.
				if (!TextUtils.isEmpty(title_) && title != null) {
					title.setText(title_);
				}
			}
		});
		adWeb.loadUrl(url);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_WECHAT_PAY) {
			adWeb.reload();
		}
	}

	@Override
	public void onClick(View v) {
		gotoBack();
	}

	private void gotoBack() {
		// Back steps through WebView history first. Once the history is empty, a positive type
		// just closes the screen, while -1 or any other non-positive value opens NewMainActivity
		// before closing.
		if (adWeb.canGoBack()) {
			adWeb.goBack();
		} else {
			if (type > 0) {
				finish();
			} else {

				Intent intent = new Intent(AdvertActivity.this,
						NewMainActivity.class);
				startActivity(intent);
				System.out.println("ad---jump----" + System.currentTimeMillis());
				finish();
			}
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed so it follows the same path as the return icon instead of
		// finishing at once.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			gotoBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroyWebView();
	}

	private void destroyWebView() {
		if (adWeb != null) {
			adWeb.destroy();
		}
	}
}
