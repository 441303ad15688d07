/*
 * Shows one web page from a link passed in the launching Intent inside a WebView, with a progress
 * bar, title updates and an app-version suffix on the user agent. When the user is logged in, the
 * login token is added to URLs on the app's own server host: on resume, when a "#post/" page
 * finishes, and in a request hook, and the flag isLaterOnTokenOk tells the back handler that a
 * token reload added history. Custom schemes, pay links, ad payloads and intent links are routed
 * to other apps or screens by the WebViewClient's URL override. Ad clicks can open product details
 * or WeChat, and a popup menu and a JavaScript share bridge add page actions.
 */
package com.syrodex.acupoint;

import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.DownloadListener;
import android.webkit.HttpAuthHandler;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.PopupMenu;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.syrodex.acupoint.manager.BrowseJsInterface;
import com.syrodex.acupoint.view.ShareDialog;
import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.service.WebService;
import com.welnenix.yangsheng.service.WebUserService;
import com.welnenix.yangsheng.share.ShareItem;
import com.welnenix.yangsheng.shop.ProductDetailsActivity;
import com.welnenix.yangsheng.shop.model.Product;
import com.welnenix.yangsheng.util.Log;
import com.welnenix.yangsheng.util.UriUtil;
import com.brimezo.demo.ShareFunction;
import com.other.news.NewsEntry;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.net.URISyntaxException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also receives WebView download requests through onDownloadStart, set as the page's
 * DownloadListener in onCreate.
 */
public class WebNewsActivity extends BaseActivity implements DownloadListener {
    public static final String wxAppId = "YOUR_WECHAT_APP_ID";

    private String mTitle;
    private String mLinkUrl;

    private WebView mWebPage;
    private NumberProgressBar mProgressBar;
    private PopupMenu mPopupMenu;
    private Button more;

    private IWXAPI wxApi;
    private ShareFunction function;
    /**
     * Set in onResume when the current page is about to be reloaded with a token, and cleared when
     * back navigation steps through WebView history; onPageFinished and onBackPressed read it.
     */
    private boolean isLaterOnTokenOk = false;
    /**
     * Fixed thumbnail address given to every ShareItem built by JSShareInterface.
     */
    private String thumbUrl = "http://data.example/logo/app.png";


    /**
     * Message code posted by collectNews; arg1 carries the server result code.
     */
    private final int ADD_COLLECT_SUCCEED = 100;
    /**
     * Bound to the thread that creates the activity, so the toast and menu dismissal run there; a
     * result of 0 counts as success and any other value is shown after the error text.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == ADD_COLLECT_SUCCEED) {
                int result = msg.arg1;
                if (result == 0) {
                    mToast(R.string.add_collect_succeed);
                    mPopupMenu.dismiss();
                } else {
                    mToast(getString(R.string.add_collect_error) + result);
                }
            }
        }
    };

    /**
     * Request code for the pay Intent; onActivityResult reloads the page when it returns.
     */
    private final int REQUEST_WECHAT_PAY = 200;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_news);

        // Plain "title" and "link_url" extras are read first so the activity can be opened without
        // a NewsEntry.
        mTitle = getIntent().getStringExtra("title");
        mLinkUrl = getIntent().getStringExtra("link_url");
        

        // A NewsEntry stored under the package name as key takes priority and replaces both title
        // and link.
        NewsEntry item = (NewsEntry) getIntent().getSerializableExtra(getPackageName());
        if(item!=null){
            mTitle = item.getTitle();
            mLinkUrl = item.getLinkUrl();
        }

        // Without a link there is nothing to load, so the activity closes before any view is set
        // up.
        if (TextUtils.isEmpty(mLinkUrl)) {
            finish();
            return;
        }

        function = new ShareFunction(this);

        setTitle(mTitle);

        mProgressBar = findViewById(R.id.progress);
        mProgressBar.setMax(100);

        mWebPage = findViewById(R.id.web_page_news);

        setupWebView();

        WebSettings webSettings = mWebPage.getSettings();
        // Mixed-content compatibility mode lets an HTTPS page load some HTTP resources on Lollipop
        // and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setDomStorageEnabled(true);
        //允许js打开新的窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        //指定UA，附加应用版本号
        String userAgent = webSettings.getUserAgentString();
        // The server can read the app version from the user agent; for example "... Mobile
        // Safari/537.36" becomes "... Mobile Safari/537.36 appVersion/2.1" when getVersionName
        // returns "2.1".
        userAgent = userAgent + " appVersion/"+ MyApp.getVersionName();
        webSettings.setUserAgentString(userAgent);

        // Page scripts reach BrowseJsInterface through the global object name "android_protocol".
        mWebPage.addJavascriptInterface(new BrowseJsInterface(this), "android_protocol");

        mWebPage.setDownloadListener(this);

        // Clearing the cache before the first load makes the page come from the network rather
        // than from stored files.
        mWebPage.clearCache(true);
        mWebPage.loadUrl(mLinkUrl);

        //描出返回按钮
        getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Same test as the next block: a logged-in user with a token, a URL with no token
        // parameter yet, and a host accepted by isLinkHost.
        if (MyApp.isLoginOK() && !TextUtils.isEmpty(MyApp.token) && !mWebPage.getUrl().contains("?token=") && !mWebPage.getUrl().contains("&token=")
                && isLinkHost(mWebPage.getUrl()))
            isLaterOnTokenOk = true;
        String url = mWebPage.getUrl();
        // Reloads the current page with the token added, placing it before any fragment so the
        // server receives it in the query.
        if ((MyApp.isLoginOK() && !TextUtils.isEmpty(MyApp.token)) && !url.contains("?token=") && !url.contains("&token=") && isLinkHost(url)) {
            StringBuffer buffer = new StringBuffer();
            if (url.contains("#")) {
                String[] print = url.split("#");
                for (int i = 0; i < print.length; i++) {
                    if (i == 0) {
                        buffer.append(print[0]);
                        buffer.append(print[0].contains("?") ? "&token=" : "?token=");
                        buffer.append(MyApp.token);
                    } else {
                        buffer.append("#");
                        buffer.append(print[i]);
                    }
                }
            } else {
                buffer.append(url);
                buffer.append(url.contains("?") ? "&token=" : "?token=");
                buffer.append(MyApp.token);
            }
            url = buffer.toString();
            mWebPage.loadUrl(url);
        }
    }

    /**
     * Turns the title bar's right button into the more button that opens the popup menu, starting
     * hidden until isShowMoreBtn decides.
     */
    private void setMoreView() {
        more = getRightButton();
        more.setBackgroundResource(R.drawable.icon_more);
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupMenu();
            }
        });
        more.setVisibility(View.GONE);
    }

    /**
     * 判断是否显示 More 按钮
     */
    private void isShowMoreBtn(boolean result) {
        // The argument is inverted: true hides the button and false shows it; nothing happens
        // until setMoreView has assigned the button.
        if (more != null) more.setVisibility(result ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Normal WebView history comes first; stepping back clears the token flag because the
        // token reload entry is no longer on top.
        if (mWebPage != null && mWebPage.canGoBack()) {
            isLaterOnTokenOk = false;
            mWebPage.goBack();
        } else if (mWebPage != null && isLaterOnTokenOk) {
            // With the token flag set, a two-step jump skips both the token reload and the page
            // before it, unless the start link is a "#post/" link, in which case the activity
            // closes.
            if (mWebPage.canGoBackOrForward(-2) && !mLinkUrl.contains("#post/")) {
                mWebPage.goBackOrForward(-2);
            } else
                finish();
        } else
            finish();
    }

    @Override
    protected void onDestroy() {
        // The WebView is torn down before the menu is dismissed and before super.onDestroy runs.
        destroyWebView();
        if (mPopupMenu != null)
            mPopupMenu.dismiss();
        super.onDestroy();
    }

    private void destroyWebView() {
        if (mWebPage != null) {
            // Detaching the WebView from its parent comes before stopLoading and destroy, so
            // destroy runs on a view no longer in the layout; errors thrown by destroy are
            // ignored.
            ViewParent parent = mWebPage.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWebPage);
            }
            mWebPage.stopLoading();
            mWebPage.getSettings().setJavaScriptEnabled(false);
            mWebPage.clearHistory();
            mWebPage.clearView();
            mWebPage.removeAllViews();
            try {
                mWebPage.destroy();
            } catch (Throwable ignored) {
            }
        }
    }


    private String injectIsParams(String url) {
        StringBuffer stringBuffer = new StringBuffer(url);
        if (!url.contains("?token=") && !TextUtils.isEmpty(MyApp.token) && MyApp.isLoginOK()) {
            stringBuffer.append("?token=");
            stringBuffer.append(MyApp.token);
        }
        return stringBuffer.toString();
    }

    private void setupWebView() {
        // Progress values run from 0 to 100 and match the bar's max set in onCreate; the bar hides
        // at 100 and only refresh shows it again.
        mWebPage.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The page's own title replaces the one from the Intent, while an empty title
                // keeps the current one.
                if (!TextUtils.isEmpty(title)) {
                    WebNewsActivity.this.setTitle(title);
                }
            }
        });

        mWebPage.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load, so the page stays blank, and the error
                // text is logged.
                handler.cancel();
                Log.e(error.toString(), true, WebViewClient.class);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                String TAG = "webnews";
                android.util.Log.i(TAG, "onPageFinished: " + url);
                boolean strMode = false;
                // Any URL containing "post/" shows the more button; every other finished page
                // hides it.
                if (url.contains("post/")) {
                    strMode = true;
                }
                isShowMoreBtn(!strMode);
                if ((MyApp.isLoginOK() && !TextUtils.isEmpty(MyApp.token)) && isLaterOnTokenOk && !url.contains("?token=") && url.contains("#post/")
                        && isLinkHost(url)) {
                    mWebPage.stopLoading();
                    StringBuilder builder = new StringBuilder(url).append("?token=").append(MyApp.token);
                    mWebPage.loadUrl(builder.toString());
                }
                if (url.indexOf("jd.com") != -1) {
                    // Example: ".../product/123.html" gives skuStart just after "product/" and
                    // skuEnd at ".html", so skuId is "123"; the bounds check skips URLs where
                    // ".html" comes before the id.
                    int skuStart = url.indexOf("product/") + 8;
                    int skuEnd = url.indexOf(".html");
                    // 仅商品详情页才有 skuId
                    if (url.indexOf("product/") != -1 && skuEnd >= skuStart) {
                        String jdUrl = "openApp.jdMobile://virtual?params={\"category\":\"jump\",\"des\":\"productDetail\",\"skuId\":\"";
                        String skuId = url.substring(skuStart, skuEnd);
                        StringBuilder stringBuilder = new StringBuilder(jdUrl);
                        stringBuilder.append(skuId)
                                .append("\",\"sourceType\":\"JSHOP_SOURCE_TYPE\",\"sourceValue\":\"JSHOP_SOURCE_VALUE\"}");
                        // The built app link starts with a non-http scheme, so the override below
                        // sends it to an external activity and falls back to the store page when
                        // none resolves.
                        shouldOverrideUrlLoading(mWebPage, stringBuilder.toString());
                    }
                }
            }

            @Override
            public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
                super.onReceivedHttpAuthRequest(view, handler, host, realm);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // Only a request for the exact start link gets the token added; every other
                // request goes to the default handling unchanged.
                if (mLinkUrl.equals(url) && !mLinkUrl.contains("?token=") && !TextUtils.isEmpty(MyApp.token) && MyApp.isLoginOK()) {
                    StringBuilder builder = new StringBuilder(url).append("?token=").append(MyApp.token);
                    return super.shouldInterceptRequest(view, builder.toString());
                }
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String TAG = "webnews";
                android.util.Log.i(TAG, "shouldOverrideUrlLoading: url ->" + url);
                // Branches are checked in order: phone and SMS, moxa-plan scheme, ad payload,
                // WeChat pay, pay-site referer, intent links, other non-http schemes, then
                // ordinary links.
                if (url.startsWith("tel:") || url.startsWith("sms:")) {
                    // 跳转电话拨号
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                } else if (url.startsWith("ajzbb:///")) {
                    // 跳转艾灸方案详情页
                    String[] split = url.split("///");
                    if (split.length >= 2) {
                        String planId = split[1];
                        view.loadUrl(getMoxaPlanUrl(planId));
                    }
                    return true;

                } else if (url.startsWith("ad:///")) {
                    // The text after "///" must be a JSON object; bad JSON is only printed, and
                    // the URL is consumed either way.
                    String[] split = url.split("///");
                    if (split.length >= 2) {
                        String string = split[1];
                        if (!TextUtils.isEmpty(string)) {
                            NewsEntry item = new NewsEntry();
                            try {
                                JSONObject jsonObject = new JSONObject(string);
                                String linkUrl = jsonObject.optString("link_url");
                                String title = jsonObject.optString("title");
                                String action_url = jsonObject.optString("action_url");
                                int id = jsonObject.optInt("id");
                                String summary = jsonObject.optString("summary");
                                String headImgUrl = jsonObject.optString("headimg_url");
                                item.setLinkUrl(linkUrl);
                                item.setTitle(title);
                                item.setAction_url(action_url);
                                item.setId(id);
                                item.setSummary(summary);
                                item.setHeadImgUrl(headImgUrl);
                                newsBannerClick(item, view);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    return true;
                } else if (url.startsWith("weixin://wap/pay?")) {
                    // The pay URL is opened in another app, and the result callback reloads this
                    // page so it shows the new payment state.
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    //onActivityResult	回调该activity后，刷新一次webview
                    startActivityForResult(intent, REQUEST_WECHAT_PAY);
                    return true;
                } else if (url.contains("wx.tenpay")) {
                    // The pay site receives a fixed Referer header, which a plain navigation would
                    // not send.
                    Map<String, String> extraHeaders = new HashMap<>();
                    extraHeaders.put("Referer", WebService.WECHAT_PAY_REFERER);
                    view.loadUrl(url, extraHeaders);
                    return true;
                }
                try {
                    if (url.startsWith("intent://")) { // 处理自定义scheme协议
                        try {
                            // Clearing component and selector, and adding the browsable category,
                            // limits the parsed Intent to activities that accept browsable links.
                            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);

                            intent.setComponent(null);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                                intent.setSelector(null);
                            }

                            // The Intent is started only when some activity matches; the URL is
                            // consumed even when none does.
                            List<ResolveInfo> resolves = getPackageManager().queryIntentActivities(intent, 0);
                            if (resolves.size() > 0) {
                                startActivityIfNeeded(intent, -1);
                            }
                            return true;
                        } catch (URISyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                    // Any other non-http scheme goes to the system; a failure parses the URL again
                    // as an intent URI to look for a package to install.
                    if (!url.startsWith("http")) {
                        try {
                            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                                    Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } catch (Exception e) { // 防止没有安装的情况
                            e.printStackTrace();
                            // A URISyntaxException here escapes to the outer catch, and the method
                            // then falls through to the hit-test logic.
                            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent.setComponent(null);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                                intent.setSelector(null);
                            }
                            if (getPackageManager().resolveActivity(intent, 0) == null) {
                                // 没有安装该app
                                String pkg = intent.getPackage();
                                // 跳转到应用市场下载应用
                                if (pkg != null) {
                                    intent = new Intent(Intent.ACTION_VIEW, Uri
                                            .parse("market://details?id=" + pkg));
                                }
                            }
                            // Launches the app or its store page when a package or market scheme
                            // is known, otherwise tells the user the app is not installed.
                            if (intent.getPackage() != null || "market".equals(intent.getScheme())) {
                                startActivity(intent);
                            } else {
                                Toast.makeText(WebNewsActivity.this, "您所打开的第三方App未安装！", Toast.LENGTH_SHORT).show();
                            }
                        }
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Navigations without a known hit target, such as redirects, go to the WebView; on
                // versions below O other links are loaded by hand and consumed, and on O and later
                // they go to the WebView too.
                WebView.HitTestResult hitTestResult = view.getHitTestResult();
                if (hitTestResult == null) return false;
                if (hitTestResult.getType() == WebView.HitTestResult.UNKNOWN_TYPE) {
                    return false;
                } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    view.loadUrl(url);
                } else {
                    return false;
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

            }

            @Override
            public void onPageCommitVisible(WebView view, String url) {

            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every return from the pay Intent reloads the page, whatever the result code.
        if (requestCode == REQUEST_WECHAT_PAY) {
            mWebPage.reload();
        }
    }

    private void newsBannerClick(NewsEntry item, WebView view) {
        // A link of exactly "weixin" reports the action URL and opens WeChat; an http link with
        // type=app opens product details and other http links load here; any other link does
        // nothing.
        String linkUrl = item.getLinkUrl();
        if (linkUrl != null && linkUrl.equals("weixin")) {
            if (!TextUtils.isEmpty(item.getAction_url())) {
                fentchActionUrl(item.getAction_url());
            }
            openWeiXin();
        } else if (isHttpUrl(linkUrl)) {
            Map<String, String> map = UriUtil.parseArgs(linkUrl);
            String type = map.get("type");
            if ("app".equalsIgnoreCase(type)) {
                String shopid = map.get("shopid");
                showProductDetails(shopid, linkUrl);
            } else {
                view.loadUrl(item.getLinkUrl());
            }
        }
    }

    /**
     * Runs the collect request on a new thread so the network call stays off the UI thread; an
     * unknown host is only printed.
     */
    private void fentchActionUrl(final String action_url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    WebUserService.collectAction(action_url);
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void showProductDetails(String shopid, String linkUrl) {
        // Opens product details only when both the shop id and link are present; startMode 1001 is
        // passed along with the product.
        if (!TextUtils.isEmpty(shopid) && !TextUtils.isEmpty(linkUrl)) {
            Intent intent = new Intent(this, ProductDetailsActivity.class);
            Product product = new Product();
            product.setLinkUrl(linkUrl);
            product.setId(shopid);
            intent.putExtra("product", product);
            intent.putExtra("startMode", 1001);
            startActivity(intent);
        }
    }

    private void openWeiXin() {
        // When WeChat opens, a fixed text is put on the clipboard; when it cannot be opened, a
        // not-installed toast is shown.
        wxApi = WXAPIFactory.createWXAPI(this, wxAppId, false);
        boolean isOpenOk = wxApi.openWXApp();
        if (!isOpenOk) {
            mToast(getResources().getString(R.string.noinstall_weixin));
        } else {
            ClipboardManager clipboardManager = (ClipboardManager) getApplication().getSystemService(
                    getApplication().CLIPBOARD_SERVICE);
            String copyText = "healthapp";
            clipboardManager.setText(copyText);
        }
    }

    private void showPopupMenu() {
        // The menu is rebuilt on each tap with the themed context, anchored to the title bar and
        // aligned to its top end.
        ContextThemeWrapper context = new ContextThemeWrapper(this, R.style.MyPopupMenu);
        mPopupMenu = new PopupMenu(context, getTitleBar());

        MenuInflater inflater = mPopupMenu.getMenuInflater();
        inflater.inflate(R.menu.web_news_more, mPopupMenu.getMenu());

        mPopupMenu.setGravity(Gravity.TOP | Gravity.END);
        mPopupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                mPopupMenu.dismiss();

                // Refresh is the only item handled here; every click closes the menu and is
                // reported as consumed.
                switch (item.getItemId()) {
                    case R.id.action_refresh:
                        refresh();
                        break;
                }

                return true;
            }
        });

        mPopupMenu.show();
    }

    /**
     * 收藏方法已经废弃
     */
    @SuppressWarnings("unused")
    @Deprecated
    private void collectNews() {
        // The URL is read on the calling thread, and the server call and result message happen on
        // a new thread through the handler.
        final String url = mWebPage.getUrl();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String[] split = url.split("/");
                    String recommendId = split.length > 0 ? split[split.length - 1] : "";
                    int resultCode = WebService.addInfoFavorite(recommendId != null ? recommendId : "");
                    android.os.Message message = new android.os.Message();
                    message.what = ADD_COLLECT_SUCCEED;
                    message.arg1 = resultCode;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void copyLink() {
        // Copies the current page URL to the clipboard and confirms with a toast.
        android.text.ClipboardManager clipboard =
                (android.text.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

        clipboard.setText(mWebPage.getUrl());
        Toast.makeText(this, R.string.copy_success, Toast.LENGTH_SHORT).show();
    }

    private void refresh() {
        // Shows the progress bar again because onProgressChanged hid it at 100.
        mProgressBar.setVisibility(View.VISIBLE);
        mWebPage.reload();
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String
            mimetype, long contentLength) {
        //交给系统处理下载链接
        Uri uri = Uri.parse(url);

        // Downloads go to whatever app handles the URL; when none exists, the error is only
        // printed.
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    private boolean isHttpUrl(String str) {
        if (TextUtils.isEmpty(str))
            return false;
        return str.startsWith("http://") || str.startsWith("https://") ? true : false;
    }

    private boolean isLinkHost(String url) {
        // True only when the URL, the start link and the main server URL all share one host,
        // compared without case; a missing host on either side gives false.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(mLinkUrl))
            return false;
        String host = Uri.parse(url).getHost();
        String linkHost = Uri.parse(mLinkUrl).getHost();
        // Only pages of the app's own server host get the token.
        return host != null && linkHost != null && host.equalsIgnoreCase(linkHost)
                && host.equalsIgnoreCase(Uri.parse(WebService.getMainUrl()).getHost());
    }

    private String getMoxaPlanUrl(String planId) {
        // Example: planId "42" gives the share page address ending in "?id=42".
        return "http://a.example/treat/plan/share.html?id=" + planId;
    }

    /**
     * Reads title, link_url and desc from the page's JSON into a ShareItem with the fixed
     * thumbnail and shows the share dialog; bad JSON is only printed.
     */
    public class JSShareInterface{

        @JavascriptInterface
        public void share(String json) {
            String TAG = "webnews";
            android.util.Log.i(TAG, "share: "+json);
            ShareItem item = new ShareItem();
            try {
                JSONObject obj = new JSONObject(json);
                String platform = obj.optString("platform");
                String title = obj.optString("title");
                String link_url = obj.optString("link_url");
                String desc = obj.optString("desc");
                item.setTitle(title);
                item.setLinkUrl(link_url);
                item.setContent(desc);
                item.setThumbUrl(thumbUrl);
                ShareDialog shareDialog = new ShareDialog(WebNewsActivity.this, item);
                shareDialog.showDialog();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
