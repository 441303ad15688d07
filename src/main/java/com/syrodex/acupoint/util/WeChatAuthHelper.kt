/*
 * Runs WeChat login and account binding. authWithWx sends a SendAuth request tagged with a fresh
 * random state. The receiver accepts an "author_ok" broadcast only when its state extra equals
 * that pending value, then passes the code to getWeChatInfo. getWeChatInfo exchanges the code for
 * an openid and token, reads the profile and binds the account off the main thread. The receiver
 * is added on ON_CREATE and removed on ON_DESTROY, so an instance must observe a lifecycle owner
 * before a reply can be handled.
 */
package com.syrodex.acupoint.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.TextUtils
import android.os.Build
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.syrodex.acupoint.R
import com.syrodex.acupoint.service.AuthWeChatService
import com.welnenix.common.extension.logI
import com.welnenix.common.extension.logV
import com.welnenix.common.extension.toast
import com.welnenix.yangsheng.MyApp
import com.welnenix.yangsheng.service.RetrofitManager
import com.welnenix.yangsheng.service.WebCommonService
import com.brimezo.demo.ShareFunction
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.util.UUID

class WeChatAuthHelper : LifecycleObserver {

  var receiverStatus = false

  /**
   * Used as the tag in every log call in this class.
   */
  val state = "weChatAuth"

  /**
   * Holds the state of the one outstanding request; null means nothing is pending, so any
   * "author_ok" broadcast is ignored.
   */
  private var authState: String? = null

  private val broadcastReceiver = object : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
      val action = intent.action
      logI(state, "======broadcastReceiver===$action=====")
      val bindState = intent.getStringExtra("state")
      // The null check matters because TextUtils.equals treats two nulls as equal, so a broadcast
      // without a state extra would otherwise pass when no request is pending.
      if (action == "author_ok" && authState != null && TextUtils.equals(bindState, authState)) {
        // Clearing it before using the code makes each state single use: a repeated broadcast with
        // the same state is dropped.
        authState = null
        val authCode = intent.getStringExtra("code")
        authCode?.let { getWeChatInfo(it) { } }
      } else if (action == "author_error") {
        R.string.login_weixin_fail.toast()
      }
    }
  }

  fun authWithWx() {
    val miniProgramId = "YOUR_WECHAT_APP_ID"
    val api = WXAPIFactory.createWXAPI(
      MyApp.getContext(), miniProgramId, true
    )
    if (!api.isWXAppInstalled) {
      R.string.login_no_install_wx.toast()
      return
    }
    api.registerApp(miniProgramId)
    val req = SendAuth.Req()
    // 应用授权作用域，如获取用户信息 snsapi_userinfo
    req.scope = "snsapi_base,snsapi_userinfo"
    // 用于保持请求和回调的状态，授权请求后原样带回给第三方。可填写a-z，A-Z，0-9，防止csrf攻击。非空
    authState = UUID.randomUUID().toString().replace("-", "")
    req.state = authState
    api.sendReq(req)
    ShareFunction.mFromShare = false
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
  fun registerReceiver() {
    logV(state, "======Lifecycle.Event.ON_CREATE========")
    val intentFilter = IntentFilter()
    intentFilter.addAction("author_ok")
    intentFilter.addAction("author_error")
    MyApp.getContext()?.let {
      // Not exported on 33+; older versions rely on the per-request state check.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        it.registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)
      } else {
        it.registerReceiver(broadcastReceiver, intentFilter)
      }
    }
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  fun unRegisterReceiver() {
    logV(state, "======Lifecycle.Event.ON_DESTROY========")
    // Must pair with the ON_CREATE registration, since Android throws IllegalArgumentException
    // when unregistering a receiver that is not registered.
    MyApp.getContext()?.unregisterReceiver(broadcastReceiver)
  }

  fun getWeChatInfo(auth: String, result: (result: Int) -> Unit) {
    // The three requests inside map are blocking, so the chain runs them on Schedulers.io() and
    // hands the value to result on the main thread.
    Observable.just(auth).map {
      try {
        val wxInformationItem = WebCommonService.getWXOpenId(
          "YOUR_WECHAT_APP_ID",
          "YOUR_WECHAT_APP_SECRET", it
        )
        val userInfo = WebCommonService.getWXUserInfo(
          wxInformationItem.openid, wxInformationItem.access_token
        )
        logV(state, userInfo.toString())
        // Binding is skipped when the profile carries no unionid, and nothing is broadcast.
        if (!userInfo.unionid.isNullOrEmpty()) {
          val weChatAuthService = RetrofitManager.getRetrofit().create(AuthWeChatService::class.java)
          weChatAuthService.bindWeiXin(userInfo.openid, userInfo.unionid).execute().apply {
            logI(state, "======bindWeiXin===${this.body()}=====")
            // Sent only when bindWeiXin returns a successful HTTP response with error 0.
            if (isSuccessful && body()?.error == 0) sendBindWeXinSucceedBroadcast()
          }
        }
      } catch (e: Exception) {
        // A failure in any of the three requests is only printed; the chain still emits its value.
        e.printStackTrace()
      }
      -102
    }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe {
      // result receives the map's value, -102, on the main thread.
      result(it)
    }
  }

  private fun sendBindWeXinSucceedBroadcast() {
    MyApp.getContext()?.let {
      val intent = Intent()
      // Listeners filter on WEXINACTION to learn that binding succeeded; the intent carries no
      // extras.
      intent.action = WEXINACTION
      it.sendBroadcast(intent)
    }
  }

  companion object {
    const val WEXINACTION = "com.acupoint.wexin.bindsucceed"
  }
}
