/*
 * A WebView screen for a page address. start() builds the launch intent with the url extra.
 * onCreate configures the view through setupShopWebView and loads that url if present. Back steps
 * through the web history before closing the screen. setupShopWebView lives in the companion so
 * other screens can give their own WebView and title label the same setup.
 */
package com.syrodex.acupoint

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.syrodex.acupoint.databinding.ActitvityStoreWebviewBinding

/**
 * 门店、商城网页（extra url）。标题随网页标题变化；返回键先在网页内后退，退到头再关闭本页。
 */
class StoreActivity : AppCompatActivity() {

    private lateinit var binding: ActitvityStoreWebviewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActitvityStoreWebviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.storeBack.setOnClickListener { onBackPressed() }
        setupShopWebView(binding.webView, binding.webToolbarTitle)
        // Without a url extra nothing is loaded and the page stays blank.
        intent.getStringExtra(EXTRA_URL)?.let { binding.webView.loadUrl(it) }
    }

    override fun onBackPressed() {
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        binding.webView.destroy()
        super.onDestroy()
    }

    companion object {
        const val EXTRA_URL = "url"

        fun start(context: Context, url: String?) {
            val intent = Intent(context, StoreActivity::class.java)
            intent.putExtra(EXTRA_URL, url)
            // Starting an activity from a non-Activity context, such as the application, needs
            // NEW_TASK.
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        /**
         * 网页商城共用的设置：开启脚本与本地存储，http(s) 链接在本页打开，
         * 其余协议（微信、支付宝支付，电话等）交给系统中能处理它的应用。
         */
        @SuppressLint("SetJavaScriptEnabled")
        fun setupShopWebView(webView: WebView, title: TextView) {
            webView.settings.javaScriptEnabled = true
            webView.settings.domStorageEnabled = true
            webView.webChromeClient = object : WebChromeClient() {
                override fun onReceivedTitle(view: WebView?, text: String?) {
                    // Called whenever the loaded page reports its title, so the label follows
                    // navigation.
                    title.text = text
                }
            }
            webView.webViewClient = object : WebViewClient() {
                @Deprecated("Deprecated in Java")
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    if (url.startsWith("http://") || url.startsWith("https://")) {
                        return false
                    }
                    try {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        // view.context need not be an Activity, so NEW_TASK is added before
                        // starting another app.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        view.context.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    }
                    return true
                }
            }
        }
    }
}
