/*
 * Shows a bottom dialog that logs the user in through WeChat. The login button shows a toast
 * unless the privacy checkbox is ticked; otherwise it sends a SendAuth request tagged with state.
 * WeChat's answer comes back as an "author_ok" or "author_error" broadcast to a receiver that the
 * constructor registers and that is released when the window detaches. A matching code is passed
 * to LoginHelper.loginByWX, and a result code of 0 marks the app as logged in and closes the
 * dialog. The other-login link opens LoginActivity instead.
 */
package com.syrodex.acupoint.kotlin.dialog

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.text.Html
import android.text.TextUtils
import android.view.Gravity
import android.view.WindowManager
import com.syrodex.acupoint.R
import com.syrodex.acupoint.databinding.DialogLoginWechatBinding
import com.syrodex.acupoint.kotlin.extension.load
import com.syrodex.acupoint.util.AcupointConstant
import com.welnenix.common.extension.toast
import com.welnenix.yangsheng.MyApp
import com.welnenix.yangsheng.activity.LoginActivity
import com.welnenix.yangsheng.util.LoginHelper
import com.welnenix.yangsheng.util.PrivacyUtils
import com.brimezo.demo.ShareFunction
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WeChatLoginDialog : Dialog {

    /**
     * This flag guards unregistering, so the receiver is released at most once.
     */
    private var isRegister = false
    private val binding = DialogLoginWechatBinding.inflate(layoutInflater)
    /**
     * The auth request carries this value and replies are checked against it, so "author_ok"
     * broadcasts that carry another state are ignored.
     */
    internal val state = "ACUPOINT_BY_WECHAT"

    constructor(context: Context):this(context, 0)
    constructor(context: Context, theme:Int):super(context, theme){
        setContentView(binding.root)
        setWindowsParams()
        initParams()
        registerWXLoginReceiver()
    }

    /**
     * Releases the receiver that the constructor registered.
     */
    override fun onDetachedFromWindow() {
        unRegisterWXLoginReceiver()
    }

    private fun setWindowsParams() {
        val dialogWindow = window
        if(dialogWindow != null){
            dialogWindow.setBackgroundDrawableResource(R.color.transparent)
            dialogWindow.setGravity(Gravity.BOTTOM)
            dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }
    }

    private fun initParams() {
        binding.run {

            ivCloseWechatLogin.setOnClickListener { dismiss() }

            tvPrivacyWechatLogin.text = Html.fromHtml(context.getString(R.string.login_privacy))
            tvPrivacyWechatLogin.setOnClickListener {
                PrivacyUtils.startPrivacy(context, false)
            }

            tvLoginWechatLogin.setOnClickListener {
                if(!checkboxWechatLogin.isChecked){
                    R.string.not_agree_privacy.toast()
                }else{
                    loginWithWx()
                }
            }

            tvOtherWechatLogin.setOnClickListener {
                val intent = Intent(context, LoginActivity::class.java)
                intent.putExtra("login_params", "first")
                context.startActivity(intent)
                dismiss()
            }

            // The cover is loaded only when the shared value is non-null and non-empty; otherwise
            // the image view is left as it is.
            AcupointConstant.WX_DIALOG_COVER_VALUE?.takeIf { it.isNotEmpty() }?.let {
                ivCoverWechatLogin.load(it)
            }
        }
    }

    private val broadcastReceiver = object : BroadcastReceiver(){
        override fun onReceive(context: Context, intent: Intent) {
            val mAction = intent.action
            val mState = intent.getStringExtra("state")
            // Only a success whose state equals this dialog's state triggers login, and a success
            // without a code is ignored; errors show a toast whatever their state.
            if(mAction == "author_ok" && TextUtils.equals(mState, state)){
                val code = intent.getStringExtra("code")
                code?.let { c ->
                    LoginHelper.loginByWX(auth = c, result = ::loginResult)
                }
            }else if (mAction == "author_error") {
                /*授权失败*/
                R.string.login_weixin_fail.toast()
            }
        }
    }

    private fun registerWXLoginReceiver() {
        val intentFilter = IntentFilter()
        run {
            intentFilter.addAction("author_ok")
            intentFilter.addAction("author_error")
        }
        // From Android 13 onward an export flag must be passed, and RECEIVER_NOT_EXPORTED limits
        // delivery to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            context.registerReceiver(broadcastReceiver, intentFilter)
        }
        isRegister = true
    }

    private fun unRegisterWXLoginReceiver() {
        if (isRegister) {
            context.unregisterReceiver(broadcastReceiver)
            isRegister = false
        }
    }

    private fun loginWithWx() {
        val appID = "YOUR_WECHAT_APP_ID"
        val api: IWXAPI = WXAPIFactory.createWXAPI(context, appID, true)
        // Without WeChat installed, only a toast is shown and no request is sent.
        if (!api.isWXAppInstalled) {
            R.string.login_no_install_wx.toast()
        } else {
            api.registerApp(appID)
            val req = SendAuth.Req()
            req.scope = "snsapi_base,snsapi_userinfo"
            req.state = state
            api.sendReq(req)
            ShareFunction.mFromShare = false
        }
    }

    /**
     * This is the callback for LoginHelper.loginByWX; any nonzero code leaves the dialog open
     * without a message.
     */
    internal fun loginResult(code:Int){
        if(code == 0){
            MyApp.onLoginOK()
            dismiss()
        }
    }
}
