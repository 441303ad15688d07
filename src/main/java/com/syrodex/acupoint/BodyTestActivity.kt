/*
 * Shows a constitution test web page in BaseWebActivity's AgentWeb view and bridges it to native
 * code. The URL comes from the "link_url" extra, either directly or inside a "bundle" extra. After
 * each page finishes loading, the login token is pushed into the page through the JavaScript
 * function setParams. The toolbar's record text is visible only while the current URL contains
 * "record/test". Page scripts call back into the app through the object registered as "android".
 */
package com.syrodex.acupoint

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.TextView
import androidx.core.view.isVisible
import com.welnenix.common.base.BaseWebActivity
import com.welnenix.common.extension.logI
import com.welnenix.yangsheng.MyApp
import com.welnenix.yangsheng.util.UMengUtils
import com.other.utils.JingLuoData

/**
 * 体质测试
 */
class BodyTestActivity : BaseWebActivity() {

    private lateinit var rightText: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tapping the record text loads RECORD_URL in the same web view rather than opening a new
        // screen.
        rightText = addRightText(getString(R.string.body_test_record)) {
            mAgentWeb.webCreator.webView.loadUrl(RECORD_URL)
        }

        // Page JavaScript reaches BodyTestInterface as window.android, for example
        // android.openXueWei(name).
        mAgentWeb.jsInterfaceHolder.addJavaObject("android", BodyTestInterface())
    }

    override fun onResume() {
        super.onResume()
    }

    private fun setWebToken() {
        // With no token there is nothing to pass, so the page is left without setParams.
        if (MyApp.token.isNullOrEmpty()) {
            return
        }
        mAgentWeb.jsAccessEntrace.quickCallJs("setParams", MyApp.token)
    }

    override fun getUrl(): String? {
        // Falls back to a nested bundle for callers that wrap the extra. The result is null if
        // neither holds the URL.
        var url = intent.getStringExtra("link_url")
        if (url == null) {
            val bundle = intent.getBundleExtra("bundle")
            url = bundle?.getString("link_url")
        }
        return url
    }

    companion object {
        const val START_TEST_URL = "https://h5.shop.example/store/#/pages/record/test"
        const val RECORD_URL = "https://h5.shop.example/store/#/pages/record/record"

        /**
         * A null url launches nothing.
         */
        fun start(context: Context, url: String?) {
            if (url != null) {
                context.startActivity(Intent(context, BodyTestActivity::class.java).apply {
                    putExtra("link_url", url)
                })
            }
        }
    }

    override fun onReceivedWebTitle(view: WebView?, title: String?) {
        super.onReceivedWebTitle(view, title)
        if (view != null) {
            TAG.logI("title =${view.url}")
            // A null URL compares as false, so the record text is hidden.
            rightText.isVisible = view.url?.contains("record/test") == true
        }
    }

    override fun onWebPageFinished(view: WebView?, url: String?) {
        super.onWebPageFinished(view, url)
        if (view != null) {
            setWebToken()
        }
    }

    private inner class BodyTestInterface {
        @JavascriptInterface
        fun openXueWei(str: String?) {
            if (str.isNullOrEmpty()) {
                return
            }
            // Opens the acupoint detail only for names JingLuoData recognises. The name is passed
            // under the app's package name as the extra key.
            if (JingLuoData.getJLXueWeiItem(str) != null) {
                val i = Intent(context, NewXueWeiScrollActivity::class.java)
                i.putExtra(context.packageName, str)
                startActivity(i)
            }
        }

        @JavascriptInterface
        fun onTestResult(result: String?) {
            TAG.logI("===onTestResult===${result}========")
            // Only a non-null result is forwarded to UMengUtils. An empty string is still sent.
            if (result != null) {
                UMengUtils.homeBodyTestResult(result)
            }
        }
    }
}
