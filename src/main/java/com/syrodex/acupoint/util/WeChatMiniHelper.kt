/*
 * Launches a WeChat mini program from the app. Both entry points first check that the
 * com.tencent.mm package is installed and show a toast otherwise, then send a WXLaunchMiniProgram
 * request. startMini takes a "wxmini:"-prefixed path and derives the target id from its arguments,
 * while JumpWxMini passes its path and id through unchanged.
 */
package com.syrodex.acupoint.util

import android.text.TextUtils
import com.welnenix.common.extension.toast
import com.welnenix.yangsheng.MyApp
import com.welnenix.yangsheng.util.UriUtil
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory

object WeChatMiniHelper {

  private const val WX_MINI_START = "wxmini:"

  fun isWxMiniAction(path: String): Boolean {
    return !TextUtils.isEmpty(path) && path.startsWith(WX_MINI_START)
  }

  fun startMini(path: String?) {
    // The return below exits startMini itself, because let is inline.
    path?.let {
      val isEmpty =
        MapHelper.checkInstalledPackage(MyApp.getContext(), "com.tencent.mm").isEmpty()
      if (isEmpty) {
        "需跳转到微信App，请下载安装".toast()
        return
      }
      var action = path
      if (path.startsWith(WX_MINI_START)) {
        // The cut is at the first colon, so "wxmini:pages/home?id=abc" becomes
        // "pages/home?id=abc".
        action = path.substring(path.indexOf(":") + 1)
      }

      val params = UriUtil.parseArgs(path)
      // originalId wins over id; both are read from the full path, prefix included.
      val resId = params["originalId"] ?: params["id"]

      val api = WXAPIFactory.createWXAPI(
        MyApp.getContext(),
        "YOUR_WECHAT_APP_ID",
        false
      )
      val request = WXLaunchMiniProgram.Req()
      // A missing or empty id falls back to the built-in user name.
      request.userName = if (resId.isNullOrEmpty()) "YOUR_MINI_PROGRAM_ORIGINAL_ID" else resId
      request.path = action
      request.miniprogramType = 0
      api.sendReq(request)
    }
  }

  fun JumpWxMini(url: String, appId: String?) {
    val isEmpty = MapHelper.checkInstalledPackage(MyApp.getContext(), "com.tencent.mm").isEmpty()
    if (isEmpty) {
      "需跳转到微信App，请下载安装".toast()
      return
    }
    val api = WXAPIFactory.createWXAPI(
      MyApp.getContext(), "YOUR_WECHAT_APP_ID", false
    )
    val request = WXLaunchMiniProgram.Req()
    // appId may be null and is passed on as is.
    request.userName = appId
    request.path = url
    request.miniprogramType = 0
    api.sendReq(request)
  }
}
