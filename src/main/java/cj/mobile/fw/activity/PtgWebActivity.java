/*
 * Hosts a web page in an activity with a custom title bar and a WebView created in code. launchWeb
 * packs the url and two flags into an intent started as a new task. onCreate builds the WebView,
 * reads the url through WebLoader, sets up the title bar, then asks ClassLoaderHelper for a class
 * with a WebLoaderCallback holding the loader, activity, views and url. The loader's manager
 * field, once set, receives activity results and is released in onDestroy.
 */
package cj.mobile.fw.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import cj.mobile.ClassLoaderHelper;
import cj.mobile.ClassNameResolver;
import cj.mobile.StatusBarHelper;
import cj.mobile.WebLoader;
import cj.mobile.WebLoaderCallback;
import cj.mobile.adsdk.lib.R;
import cj.mobile.adsdk.lib.utils.Logger;
import cj.mobile.fw.widget.titlebar.PtgTitleBarWeb;
import cj.mobile.fw.widget.web.AdvancedWebView;

public class PtgWebActivity extends Activity {
    /**
     * Created in initData; its manager field may still be null, so every use checks both levels.
     */
    private WebLoader webManager;
    private String url;
    private PtgTitleBarWeb titleBar;
    private ProgressBar progressBar;
    /**
     * Added as the first child of webContainer in onCreate; if creation throws, the activity
     * finishes before any other setup.
     */
    AdvancedWebView webView;


    private void initData() {
        webManager = new WebLoader();
        Intent intent = getIntent();
        url = WebLoader.getUrl(intent);
    }

    /**
     * Hands the fields to a WebLoaderCallback and does nothing while finishing or without a
     * WebView, so initData and initViews must run first.
     */
    private void initWebManager() {
        if (webManager != null && !isFinishing()) {
            if (webView != null) {
                ClassLoaderHelper.get(ClassNameResolver.resolve("WebManager"), new WebLoaderCallback(webManager, this, titleBar, webView, progressBar, url));
            }
        }
    }

    private void initViews() {
        // 获取标题栏
        titleBar = findViewById(R.id.ptgTitleBar);
        // 获取进度条
        progressBar = findViewById(R.id.ptgProgressBar);
        // 隐藏标题栏附加视图
        if (titleBar.extraView != null) {
            // GONE, so the extra view also takes no layout space.
            titleBar.extraView.setVisibility(View.GONE);
        }
        titleBar.fitStatusBar(getWindow(), StatusBarHelper.getInstance().getStatusBarHeight(getWindow()));
        titleBar.setBackgroundColor(ContextCompat.getColor(this, R.color.fw_white));
        titleBar.setTitleColor(Color.BLACK);
        titleBar.setOnClickListener(new PtgTitleBarWeb.OnTitleBarClickListener() {
            @Override
            public void onCloseClick() {
                finish();
            }

            @Override
            public void onBackClick() {
                // Finishes when there is no WebView or lIIoii() returns true; otherwise the
                // activity stays open.
                if (webView == null || webView.lIIoii()) {
                    finish();
                }
            }

            @Override
            public void onMoreClick() {

            }
        });
    }

    /**
     * 进入外部网页
     */
    public static void start(Context context, String url) {
        // Opens the page with both flags false.
        launchWeb(context, url, false, false);
    }

    /**
     * 打开网页
     *
     * @param url 网络路径
     */
    public static void launchWeb(Context context, String url, boolean isf, boolean isn) {
        try {
            Intent intent = new Intent(context, PtgWebActivity.class);
            // FLAG_ACTIVITY_NEW_TASK lets a non-activity context start this screen; any failure to
            // start is swallowed, so callers get no signal.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("url", url);
            intent.putExtra("isF", isf);
            intent.putExtra("isNf", isn);
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (webManager != null && webManager.manager != null) {
            webManager.manager.oAr(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // With a loader present, the press is consumed unless lIIoii() returns true; otherwise the
        // default handling, which finishes the activity, runs.
        if (webManager != null && !webView.lIIoii()) {
            return;
        }

        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 激活onCreate方法
        super.onCreate(savedInstanceState);
        // 设置无标题
        try {
            // requestFeature must come before setContentView; the try block keeps a refusal from
            // stopping the rest of setup.
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        } catch (Exception ignored) {
        }
        setContentView(R.layout.fw_activity_web);
        // 直接创建WebView
        try {
            webView = new AdvancedWebView(this);
            FrameLayout layout = findViewById(R.id.webContainer);
            layout.addView(webView, 0);
        } catch (Exception e) {
            Logger.e("PtgWebActivity", "webView create failed");
            if (!isFinishing()) {
                finish();
            }
            return;
        }
        // Order matters: initViews needs the inflated layout, and initWebManager needs the loader,
        // url, title bar and WebView set by the calls before it.
        initData();
        initViews();
        initWebManager();
    }


    @Override
    protected void onPause() {
        // 激活onPause方法
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The manager is released once and cleared, so a later onActivityResult or a repeated call
        // finds nothing to forward to.
        if (webManager != null && webManager.manager != null) {
            webManager.manager.oDy();
            webManager.manager = null;
        }
    }
}
