/*
 * Shows a web page in a WebView, with a toolbar title, a back button and a search button that runs
 * a script in the page. onCreate reads the "urls", "title" and "type" extras and sets which
 * controls show from the type, the title and the user's VIP state. It then calls initView, which
 * sets up the WebView, loads the url and registers a JavaScript bridge. While pages load, the page
 * URL decides whether the search button stays visible, and stepping back through the history shows
 * it again. Full-screen content switches the screen to landscape, and leaving it restores
 * portrait.
 */
package com.syrodex.acupoint

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AppCompatActivity

import com.gyf.immersionbar.ImmersionBar
import com.syrodex.acupoint.databinding.ActivityNewWebViewBinding
import com.syrodex.acupoint.kotlin.dialog.showAlertDialog
import com.welnenix.yangsheng.MyApp

class NewWebViewActivity : AppCompatActivity() {
    private lateinit var binding: ActivityNewWebViewBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNewWebViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ImmersionBar.with(this).init()
        val url = intent.getStringExtra("urls")
        val intent1 = intent.getStringExtra("title")
        // The search button stays only when the "type" extra equals 1; a missing extra reads as 0,
        // so the button is hidden.
        if (intent.getIntExtra("type",0)!=1){
            binding.searchJs.visibility=View.GONE
        }
        // The webViews view is hidden for this exact title, and further down it is also hidden for
        // VIP users.
        if (intent1=="针灸歌赋"){
            binding.webViews.visibility=View.GONE
        }

        binding.webToolbarTitle.text = intent1
        // For the "针灸歌赋" title anyone can run the page's toSearch(); for other titles only VIP
        // users can, and others get a dialog leading to VipGetActivity. The script result is
        // ignored because the callback is null.
        binding.searchJs.setOnClickListener {
            if (intent1=="针灸歌赋"){
                binding.webView.evaluateJavascript("javascript:toSearch()",
                    null)
            }else{
                if (MyApp.sUserInfo.isVip()){
                    Log.i("come on", "list")
                    binding.webView.evaluateJavascript("javascript:toSearch()",
                        null)
                }else{
                    showAlertDialog(this, content = getString(R.string.you_are_not_vip), positiveText = getString(R.string.activate_vip), positiveListener = {
                        val intent=Intent()
                        startActivity(Intent(this,VipGetActivity::class.java))
                    }, negativeListener = {})
                }
            }

        }
        // Steps back through the WebView history and shows the search button again; with no
        // history left the activity closes.
        binding.storeBack.setOnClickListener {
            if (binding.webView.canGoBack()) {
                binding.webView.goBack()
                binding.searchJs.visibility=View.VISIBLE
            } else {
                finish()
            }
        }
        // Must run after binding is set, since initView configures binding.webView and loads the
        // page.
        initView(url)
        binding.webView.setOnClickListener {
            Log.i("111", "1111")
        }
        if (MyApp.sUserInfo.isVip()){
            binding.webViews.visibility=View.GONE
        }
        // The VIP state is read once, in onCreate, so for any title other than "针灸歌赋" a tap here
        // always shows the activation dialog.
        binding.webViews.setOnClickListener {
            if (intent1=="针灸歌赋"){
                binding.webView.evaluateJavascript("javascript:toSearch()",
                    null)
            }else{
                showAlertDialog(this, content = getString(R.string.you_are_not_vip), positiveText = getString(R.string.activate_vip), positiveListener = {
                    val intent=Intent()
                    startActivity(Intent(this,VipGetActivity::class.java))
                }, negativeListener = {})
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun initView(url: String?) {
        // Page scripts are needed for toSearch() and for the AndroidBridge calls.
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.domStorageEnabled = true

        binding.webView.settings.javaScriptCanOpenWindowsAutomatically = true

        binding.webView.settings.mediaPlaybackRequiresUserGesture = false
        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onJsAlert(
                view: WebView?,
                url: String?,
                message: String?,
                result: JsResult?
            ): Boolean {
                return super.onJsAlert(view, url, message, result)
            }
            override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
                // 锁定为横屏
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }

            override fun onHideCustomView() {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }

        binding.webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                return super.shouldOverrideUrlLoading(view, request)
            }

            // Runs off the UI thread for every resource request, so the check is posted to the UI
            // thread. There it reads the WebView's current URL, and any URL without "medicine"
            // hides the search button.
            override fun shouldInterceptRequest(
                view: WebView?,
                request: WebResourceRequest?
            ): WebResourceResponse? {
                runOnUiThread {
                    val url = view?.url;
                    if (url?.contains("medicine") == true) {
                        Log.i("22222", "3333")
                    } else {
                        binding.searchJs.visibility = View.GONE

                    }
                }
                return super.shouldInterceptRequest(view, request);
            }


            override fun shouldOverrideKeyEvent(view: WebView?, event: KeyEvent?): Boolean {
                return super.shouldOverrideKeyEvent(view, event)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                Log.i("点击", "222")
                super.onPageStarted(view, url, favicon)

            }

            // Applies the same "medicine" rule to the finished page's URL. Nothing here shows the
            // button again; only going back does.
            override fun onPageFinished(view: WebView?, url: String?) {
                if (url?.contains("medicine") == true) {
                    Log.i("22222", "3333")
                } else {
                    binding.searchJs.visibility = View.GONE

                }
                super.onPageFinished(view, url)
            }


        }
        // Throws NullPointerException, ending onCreate, when the "urls" extra is missing.
        binding.webView.loadUrl(url!!)
        // Assigning a second client replaces the one set above. This one also copies each page
        // title into the toolbar, overwriting the title taken from the intent.
        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                binding.webToolbarTitle.text = title
                super.onReceivedTitle(view, title)

            }

            override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
                // 锁定为横屏
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }

            override fun onHideCustomView() {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }

        }
//        将监听添加到js中 AndroidBridge是给js识别的,识别到就会启动监听
        binding.webView.addJavascriptInterface(object {
            // Page scripts call AndroidBridge.postMessage with a number. The message is appended
            // to "tel:" and opens the dialer with that number filled in, without placing a call.
            // WebView runs this method on a background thread, not the UI thread.
            @SuppressLint("JavascriptInterface")
            @JavascriptInterface
            fun postMessage(message: String) {
//                在这个接口,可以取到动态js调用时传过来的数据
                val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$message"))
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
                Log.d("WebView", "Received message: $message")
            }
        }, "AndroidBridge")

    }
    /**
     * The system back key uses the same history rule as the toolbar back button.
     */
    override fun onBackPressed() {

        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
            binding.searchJs.visibility=View.VISIBLE
        } else {
            super.onBackPressed()
        }
    }

}
