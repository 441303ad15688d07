/*
 * Shows a shop page in a WebView whose setup is shared with StoreActivity. The URL comes from the
 * start intent. Back navigation walks the page history first and closes the screen only when no
 * history remains.
 */
package com.syrodex.acupoint

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.syrodex.acupoint.databinding.ActivityWebMallBinding

/**
 * 艾灸商城网页（extra url），工具栏的返回按钮与返回键先在网页内后退。
 */
class WebMallActivity : AppCompatActivity() {

    private lateinit var binding: ActivityWebMallBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWebMallBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.baseToolbarWeb.setNavigationIcon(R.drawable.abc_ic_ab_back_material)
        // Routing the toolbar button through onBackPressed gives it the same history-first
        // behaviour as the hardware back key.
        binding.baseToolbarWeb.setNavigationOnClickListener { onBackPressed() }
        StoreActivity.setupShopWebView(binding.webView, binding.webToolbarTitle)
        // If the extra is missing, no page is loaded and the web view stays blank.
        intent.getStringExtra(StoreActivity.EXTRA_URL)?.let { binding.webView.loadUrl(it) }
    }

    override fun onBackPressed() {
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        // The web view is destroyed before the activity finishes tearing down, which releases its
        // resources while the binding is still valid.
        binding.webView.destroy()
        super.onDestroy()
    }

    companion object {
        fun start(context: Context, url: String?) {
            val intent = Intent(context, WebMallActivity::class.java)
            intent.putExtra(StoreActivity.EXTRA_URL, url)
            // Starting an activity from a non-Activity context such as the application needs
            // FLAG_ACTIVITY_NEW_TASK; an Activity context starts it in the current task.
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
