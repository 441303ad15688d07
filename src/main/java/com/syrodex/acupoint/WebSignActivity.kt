/*
 * Hosts a sign-in web page in a WebView and bridges it to native code. The page URL gets a
 * timestamp parameter, and after each page load the login token is sent to the page's setParams
 * function. The page calls back through the "android" JavaScript object to run module actions,
 * report task completion, go back or request login. A broadcast receiver registered in onCreate
 * reloads the page on login and notifies the page after a WeChat bind succeeds. onDestroy
 * unregisters that receiver and saves the entered-sign-page flag on an IO coroutine.
 */
package com.syrodex.acupoint

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.syrodex.acupoint.kotlin.BannerClick
import com.syrodex.acupoint.util.SignPageHelper
import com.syrodex.acupoint.util.WeChatAuthHelper
import com.welnenix.common.annotation.NotConfusion
import com.welnenix.common.base.BaseWebActivity
import com.welnenix.common.extension.logI
import com.welnenix.common.extension.logV
import com.welnenix.yangsheng.MyApp
import com.welnenix.yangsheng.activity.LoginActivity
import com.welnenix.yangsheng.util.ConfigUtil
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * 签到页面
 */
class WebSignActivity : BaseWebActivity(), CoroutineScope {

    /**
     * Coroutines launched by the activity and by its JavaScript bridge run in this main-thread
     * scope.
     */
    private val mainScope = MainScope()
    override val coroutineContext: CoroutineContext
        get() = mainScope.coroutineContext

    private val loginRequest = 101

    /**
     * Values of the JSON "type" field that choose how onMessageIntent handles a page message.
     */
    private val typeTask = "task"
    private val typeExchange = "exchange"

    /**
     * Kept as one instance so onDestroy unregisters the same receiver that onCreate registered.
     */
    private val actionReceiver = SignActionReceiver()

    private val authHelper = WeChatAuthHelper()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Page scripts reach AndroidInterface through the global object named android.
        mAgentWeb.jsInterfaceHolder.addJavaObject("android", AndroidInterface())
        registerLoginReceiver()
        lifecycle.addObserver(authHelper)
    }

    override fun getUrl(): String {
        // Reads link_url from the intent, then from a "bundle" extra; with neither, an empty
        // string is returned.
        val url = intent.getStringExtra("link_url") ?: intent.getBundleExtra("bundle")?.getString("link_url") ?: return ""
        return url + (if (url.contains('?')) "&" else "?") + "time=" +System.currentTimeMillis()
    }

    private fun setWebToken() {
        mAgentWeb.jsAccessEntrace.quickCallJs("setParams", MyApp.token)
    }

    override fun onWebPageFinished(view: WebView?, url: String?) {
        super.onWebPageFinished(view, url)
        if (view != null) {
            // Runs after every finished load, so a page reloaded after login receives the token
            // again.
            setWebToken()
            logV(TAG, "========onWebPageFinished=====url=$url======")
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(actionReceiver)
        setFlag()
    }

    private fun setFlag() {
        // The flag is written on the IO dispatcher, and only when it is not already set.
        launch(Dispatchers.IO) {
            if (!ConfigUtil.isEnterSignPage()) {
                ConfigUtil.setEnterSignPage(true)
            }
        }
    }

    fun callJsMethod(id: Int = 0, result: Boolean = true) {
        // Only the id reaches the page's onClientNotify, as a string; a bind success sends the
        // default 0.
        mAgentWeb.jsAccessEntrace.quickCallJs("onClientNotify", id.toString())
    }

    private fun registerLoginReceiver() {
        val filter = IntentFilter()
        filter.addAction("welnenix.acupoint.LoginOK")
        filter.addAction("welnenix.acupoint.action.broadcast")
        filter.addAction("com.acupoint.wexin.bindsucceed")
        registerReceiver(actionReceiver, filter)
    }

    override fun toolbarIsShow(): Boolean {
        return true
    }

    companion object {
        fun start(context: Context, url: String?) {
            if (url.isNullOrEmpty()) return
            val intent = Intent(context, WebSignActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra("link_url", url)
            context.startActivity(intent)
        }
    }

    private inner class SignActionReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            logI(TAG, "====onReceive======action=${intent?.action}=======")
            // Only LoginOK and bind success are handled; the other registered action is received
            // but ignored.
            when (intent?.action) {
                "welnenix.acupoint.LoginOK" -> {
                    mAgentWeb.webCreator.webView.reload()
                }
                "com.acupoint.wexin.bindsucceed" -> {
                    callJsMethod()
                }
            }
        }
    }

    inner class AndroidInterface {

        @JavascriptInterface
        @NotConfusion
        fun onMessageIntent(msg: String?) {
            msg ?: return
            logI(TAG, "====msg=$msg=================")

            // A message is parsed as JSON only if it starts with { or [, ends with } or ], and has
            // no whitespace; anything else is compared with "goBack".
            if ("^(\\{|\\[)\\S+(\\}|\\])$".toRegex().matches(msg)) {
                val obj = JSONObject(msg)
                val id = obj.optInt("id", 0)
                val type = obj.optString("type", "") ?: ""
                var action = obj.optString("action", "")
                if (action.startsWith("app_module:///") && id != 0) {
                    // Insert the task id into the JSON part of the module action
                    val index = action.indexOf('{')
                    val actionTmp = action.substring(index)
                    val newObj = JSONObject(actionTmp).put("tid", id)
                    action = action.substring(0, index) + newObj
                    logV(TAG, "====msg=TYPE_EXCHANGE====$actionTmp======new=$action==")
                }
                when (type) {
                    typeTask -> {
                        // Both task and exchange run the action through BannerClick; a task also
                        // reports its id and notifies the page when the report succeeds.
                        BannerClick.action(this@WebSignActivity, action, 4)
                        val helper = SignPageHelper.init()
                        helper.reportAction(id) {
                            if (it) {
                                callJsMethod(id, it)
                            }
                        }
                    }
                    typeExchange -> {
                        BannerClick.action(this@WebSignActivity, action, 4)
                    }
                }
            } else if (msg == "goBack") {
                // JavaScript interface calls arrive off the main thread, so back navigation is
                // posted to Main.
                launch(Dispatchers.Main) {
                    mAgentWeb.back()
                }
            }
        }

        @JavascriptInterface
        @NotConfusion
        fun onWebAction(action: String?) {
            logI(TAG, "====msg=$action=================")
            action ?: return

            if ("^(\\{|\\[)\\S+(\\}|\\])$".toRegex().matches(action)) {
                val obj = JSONObject(action)
                val type = obj.optString("type", "")
                val actions = obj.optString("action", "")
                BannerClick.action(this@WebSignActivity, actions, 4)
            }
        }

        @JavascriptInterface
        @NotConfusion
        fun onWebLogin() {
            // The login screen opens only when not logged in; a later LoginOK broadcast reloads
            // this page.
            if (!MyApp.isLoginOK()) {
                val intent = Intent(this@WebSignActivity, LoginActivity::class.java)
                startActivity(intent)
            }
        }
    }

}
