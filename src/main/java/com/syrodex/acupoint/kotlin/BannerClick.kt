package com.syrodex.acupoint.kotlin

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.ClipboardManager
import android.text.TextUtils
import android.view.View
import android.app.Activity
import com.syrodex.acupoint.AcupointActivity
import com.syrodex.acupoint.AcupointShareActivity
import com.syrodex.acupoint.AdvertActivity
import com.syrodex.acupoint.BodyTestActivity
import com.syrodex.acupoint.ClickReadActivity
import com.syrodex.acupoint.DiseaseDetailsActivity
import com.syrodex.acupoint.NewMainActivity
import com.syrodex.acupoint.NewXueWeiScrollActivity
import com.syrodex.acupoint.R
import com.syrodex.acupoint.StoreActivity
import com.syrodex.acupoint.StudyTcmDetailsActivity
import com.syrodex.acupoint.TakeTongueActivity
import com.syrodex.acupoint.VipGetActivity
import com.syrodex.acupoint.WebNewsActivity
import com.syrodex.acupoint.WebSignActivity
import com.syrodex.acupoint.kotlin.dialog.showAlertDialog
import com.syrodex.acupoint.kotlin.extension.isWXMini
import com.syrodex.acupoint.util.ShareUrls
import com.syrodex.acupoint.util.SignPageHelper
import com.syrodex.acupoint.util.WeChatAuthHelper
import com.syrodex.acupoint.util.WeChatMiniHelper
import com.syrodex.acupoint.util.ExchangeType
import com.syrodex.acupoint.util.isNotificationEnabled
import com.syrodex.acupoint.util.postCourseExchange
import com.welnenix.common.extension.toast
import com.welnenix.common.extension.logV
import com.welnenix.common.utils.UrlUtils
import com.welnenix.yangsheng.MyApp
import com.welnenix.yangsheng.activity.AskDoctorActivity
import com.welnenix.yangsheng.activity.MyMessageActivity
import com.welnenix.yangsheng.share.ShareItem
import com.welnenix.yangsheng.util.UMengUtils
import com.jx.HaLogoActivity
import com.other.acupointEx.WebViewActivity
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.json.JSONException
import org.json.JSONObject

object BannerClick {
    /**
     * These codes are the `type` values callers pass to `action`; `httpAction` branches on them
     * and `getType` maps them to statistics labels.
     */
    const val SPLASH_FIRST = 0//启动页
    const val BANNER_MAIN = 1//MainBanner
    const val BANNER_DISCOVER = 2//DiscoverBanner
    const val BANNER_MINE = 3//MineBanner
    const val WEB_SIGN_PAGE = 4// 签到页


    fun action(context: Context, linkUrl: String, type: Int) {
        when {
            linkUrl == "weixin" -> {
                openWeiXin()
            }
            linkUrl.startsWith("app_module:///") -> {
                appModuleAction(linkUrl, type, context)
            }
            linkUrl.startsWith("app:///") -> {
                appAction(linkUrl, type, context)
            }
            isWXMini(linkUrl) -> {
                WeChatMiniHelper.startMini(linkUrl)
            }
            UrlUtils.isHttpUrl(linkUrl) -> {
                httpAction(type, context, linkUrl)
            }
        }
    }

    /**
     * The statistics call runs before the `when`, so a `type` outside the five codes is still
     * counted but opens nothing. `FLAG_ACTIVITY_NEW_TASK` lets these starts work when `context` is
     * not an Activity.
     */
    private fun httpAction(type: Int, context: Context, linkUrl: String) {
        UMengUtils.advertStatistic(linkUrl, type.getType())
        when (type) {
            SPLASH_FIRST -> {
                val intent = Intent(context, AdvertActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.putExtra("linkUrl", linkUrl)
                intent.putExtra("adTitle", "")
                context.startActivity(intent)
            }
            BANNER_MAIN -> {
                val intent = Intent(context, WebViewActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.putExtra("title", "")
                intent.putExtra("dataUrl", linkUrl)
                context.startActivity(intent)
            }
            BANNER_DISCOVER, BANNER_MINE -> {
                //原生webView
                val intent = Intent(context, WebNewsActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                // A discover banner's link is opened as served, with no session token appended.
                intent.putExtra("link_url", if (!TextUtils.isEmpty(MyApp.token) && type == BANNER_MINE) "$linkUrl?token=${MyApp.token}" else linkUrl)
                context.startActivity(intent)
            }
            WEB_SIGN_PAGE -> {
                WebSignActivity.start(context, linkUrl)
            }
        }
    }

    private fun appAction(linkUrl: String, type: Int, context: Context) {
        val extras = linkUrl.split(Regex("///")).toTypedArray()[1]
        // This is logged before parsing, so a link whose JSON fails to parse is still counted.
        UMengUtils.advertStatistic(linkUrl, type.getType())
        try {
            val jsonObject = JSONObject(extras)
            // `getString` throws `JSONException` when "id", "title" or "type" is missing. The
            // catch below then ends the method without opening anything, even for types that never
            // read that key.
            val id = jsonObject.getString("id")
            val title = jsonObject.getString("title")
            val detailsType = jsonObject.getString("type")
            // An unrecognised `detailsType` falls through the `when`, so nothing opens.
            when (detailsType) {
                "acupoint" -> {
                    if (title.isNullOrEmpty()) {
                        R.string.not_have_this_acupoint_details.toast()
                        return
                    }
                    val intent = Intent(context, NewXueWeiScrollActivity::class.java)
                    // The title is stored under the app's package name as the extra key.
                    intent.putExtra(context.packageName, title)
                    context.startActivity(intent)
                }
                "disease" -> {
                    if (title.isNullOrEmpty()) {
                        R.string.not_have_this_disease_details.toast()
                        return
                    }
                    val intent = Intent(context, DiseaseDetailsActivity::class.java)
                    val bundle = Bundle()
                    bundle.putString("title", title)
                    intent.putExtra("Bundle", bundle)
                    context.startActivity(intent)
                }
                "tcm", "tcmx" -> {
                    val sIntent = Intent(context, StudyTcmDetailsActivity::class.java)
                    sIntent.putExtra("studyTcmId", id)
                    context.startActivity(sIntent)
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    private fun appModuleAction(linkUrl: String, type: Int, context: Context) {
        val extras = linkUrl.split(Regex("///")).toTypedArray()[1]
        UMengUtils.advertStatistic(linkUrl, type.getType())
        try {
            val jsonObject = JSONObject(extras)
            val pageType = jsonObject.getString("type")
            // Any `JSONException` thrown further down, including from `exchangeGoods`, reaches the
            // catch here and is only printed.
            intentAppByType(pageType ?: "", jsonObject, context)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }


    private fun intentVideo(id: String, context: Context) {
        val intent = Intent(context, StudyTcmDetailsActivity::class.java)
        intent.putExtra("studyTcmId", id)
        context.startActivity(intent)
    }

    private fun intentAppByType(type: String, jsonObject: JSONObject, context: Context) {
        // An unknown page type matches no branch and nothing happens; "remind" is matched but has
        // an empty body, so it does nothing either.
        when (type) {
            "remind" -> {
            }
            "vip" -> {
                val sIntent = Intent(context, VipGetActivity::class.java)
                context.startActivity(sIntent)
            }
            "askdoctor" -> {
                val sIntent = Intent(context, AskDoctorActivity::class.java)
                context.startActivity(sIntent)
            }
            "bindwx" -> {
                val helper = WeChatAuthHelper()
                helper.authWithWx()
            }
            "notice" -> {
                notificationConfig(context)
            }
            "tongue" -> {
                val tongueIntent = Intent(context, TakeTongueActivity::class.java)
                context.startActivity(tongueIntent)
            }
            "message" -> {
                val sIntent = Intent(context, MyMessageActivity::class.java)
                context.startActivity(sIntent)
            }
            "exchange" -> {
                exchangeGoods(jsonObject, context)
            }
            "note" -> {
                intentAcupointMain(context)
            }
            "share" -> {
                intentShare(context)
            }
            "acupoint" -> {
                val aIntent = Intent(context, AcupointActivity::class.java)
                context.startActivity(aIntent)
            }
            "tcm", "tcmx" -> {
                //appkey.tcm, appkey.tcmx 打开视频播放页，参数为ID
                val id = jsonObject.optString("id")
                intentVideo(id, context)
            }
            "disease" -> {
                val disIntent = Intent(context, HaLogoActivity::class.java)
                context.startActivity(disIntent)
            }
            "store" -> {
                // `optString` returns "" for a missing key, so both cases end up null and `?:
                // return` skips opening the store.
                var storeUrl: String? = jsonObject.optString("url")
                if (storeUrl == null || storeUrl.isEmpty()) {
                    storeUrl = null
                }
                StoreActivity.start(context, storeUrl ?: return)
            }
            "study" -> {
                val studyIntent = Intent(context, NewMainActivity::class.java)
                studyIntent.putExtra("index", 1)
                context.startActivity(studyIntent)
            }
            "wallmap" -> {
                val wallMapIntent = Intent(context, ClickReadActivity::class.java)
                context.startActivity(wallMapIntent)
            }
            "bodytest" -> {
                // the body test page is only opened for logged-in users
                var bodyTestUrl: String? = null
                if (MyApp.isLoginOK()) {
                    bodyTestUrl = "https://h5.shop.example/store/#/pages/record/test"
                }
                BodyTestActivity.start(context, bodyTestUrl ?: return)
            }
        }

    }

    private fun exchangeGoods(jsonObject: JSONObject, context: Context) {
        // `optInt` yields 0 when "tid" is absent.
        val tid = jsonObject.optInt("tid")
        // `getJSONObject` throws when "content" is missing, so control goes to `appModuleAction`'s
        // catch.
        jsonObject.getJSONObject("content")?.let { content ->
            val contentType = content.optString("type") ?: ""
            val contentAction = content.optString("action")
            // For "tcm", the content's "action" string is used as the video id. For "youzan", it
            // is a link that is routed again once the exchange is allowed.
            if (contentType == "tcm") {
                intentVideo(contentAction, context)
            } else if (contentType == "youzan") {
                // The exchange is posted only after `canExchange` reports code 0. The follow-up
                // link is then opened with `WEB_SIGN_PAGE`, so an http link goes to
                // `WebSignActivity`.
                SignPageHelper.init().canExchange(tid) { code: Int?, msg: String ->
                    if (code == 0) {
                        postCourseExchange(ExchangeType.YOU_ZAN.type, tid) { resultCode: Int?, resultMsg: String ->
                            BannerClick.action(context, contentAction, WEB_SIGN_PAGE)
                            logV("TAG", "====msg=JUMP_GO_TO_EXCHANGE====$resultCode======$resultMsg==")
                        }
                    } else if (context is Activity) {
                        showAlertDialog(
                            context,
                            content = msg,
                            positiveListener = View.OnClickListener { },
                            negativeListener = View.OnClickListener { }
                        )
                    }
                }
            }
        }
    }

    private fun notificationConfig(context: Context) {
        // When notifications are already enabled, the user gets a toast and no settings screen
        // opens.
        if (isNotificationEnabled(context)) {
            "消息提醒已开启".toast()
            return
        }
        val intent = Intent()
        val packageName = context.applicationInfo.packageName
        val uid = context.applicationInfo.uid
        // The package and uid go in under both the provider extra keys and the
        // "app_package"/"app_uid" keys. That way one intent carries both naming schemes of these
        // extras.
        try {
            intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
            intent.putExtra("android.provider.extra.APP_PACKAGE", packageName)
            intent.putExtra("android.provider.extra.CHANNEL_ID", uid)
            intent.putExtra("app_package", packageName)
            intent.putExtra("app_uid", uid)
            context.startActivity(intent)
        } catch (e: Exception) {
            // When the notification-settings start throws, the same intent is reused. Its action
            // changes to the app-details screen, and the extras already added stay on it.
            intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
            intent.putExtra("package", packageName)
            context.startActivity(intent)
        }
    }

    private fun intentAcupointMain(context: Context) {
        val noteIntent = Intent(context, AcupointActivity::class.java)
        context.startActivity(noteIntent)
    }

    private fun intentShare(context: Context) {
        val intent = Intent(context, AcupointShareActivity::class.java)
        // The share item is sent with empty title, content and link; only the thumbnail is filled.
        // "shared_app" = true is passed alongside it.
        val item = ShareItem()
        item.content = ""
        item.linkUrl = ""
        item.thumbUrl = ShareUrls.iconUrl
        item.title = ""
        intent.putExtra("object_data", item)
        intent.putExtra("shared_app", true)
        context.startActivity(intent)
    }

    private fun openWeiXin() {
        // This uses the application context from `MyApp` and returns with nothing shown if that
        // context is null.
        val context = MyApp.getContext() ?: return
        val api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false)
        // If `openWXApp` reports failure, the user only sees a "not installed" toast. On success,
        // a fixed string is copied to the legacy text clipboard.
        val isSuccess = api.openWXApp()
        if (!isSuccess) {
            R.string.noinstall_weixin.toast()
        } else {
            val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            cm.text = "wellness_account"
        }
    }

    private fun Int.getType(): String {
        // "MainBanner" is the starting value, so `SPLASH_FIRST` (0), like any code not listed, is
        // reported as "MainBanner".
        var type = "MainBanner"
        when (this) {
            BANNER_MAIN -> {//MainBanner
                type = "MainBanner"
            }
            BANNER_DISCOVER -> {//DiscoverBanner
                type = "DiscoverBanner"
            }
            BANNER_MINE -> {//MineBanner
                type = "MineBanner"
            }
            WEB_SIGN_PAGE -> { //签到页
                type = "webSign"
            }
        }
        return type
    }
}
