package com.welnenix.yangsheng.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat

import cn.hutool.core.util.DesensitizedUtil

import com.welnenix.common.base.BaseCompatActivity
import com.welnenix.common.extension.toast
import com.welnenix.yangsheng.MyApp
import com.welnenix.yangsheng.R
import com.welnenix.yangsheng.util.ConfigUtil
import com.welnenix.yangsheng.util.LoginHelper
import com.welnenix.yangsheng.util.PrivacyUtils
import com.welnenix.yangsheng.view.MyWaitDialog
import com.brimezo.demo.ShareFunction
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class FirstLoginActivity : BaseCompatActivity() {

    override fun getContentView(): Void? {
        return null
    }

    private var isRegister = false

    private val mWaitDialog by lazy {
        loading()
    }

    private val requestCode: Int = 1123
    private val state = "ACUPOINT_BY_FIRST"

    private val LOGIN_BY_WECHAT = 1
    private val LOGIN_BY_ACCOUNT = 2


    private var loginType = 1

    private var privacyCheck: CheckBox? = null
    private var loginBtn: Button? = null
    private var otherLogin: TextView? = null
    private var lastAccount: TextView? = null
    private var privacyText: TextView? = null
    private var group: Group? = null
    private var slogan: ImageView? = null
    private var closeBtn: ImageView? = null


    override fun getContentViewId(): Int {
        return R.layout.activity_first_login
    }


    // Receives the WeChat authorization result for the request started in loginWithWx()
    private val broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            val state = intent.getStringExtra("state")
            // Only an "author_ok" whose state matches the one sent in loginWithWx() is handled, so
            // results from other WeChat auth requests are ignored. The error branch does not check
            // state.
            if (action == "author_ok" && TextUtils.equals(state, this@FirstLoginActivity.state)) {
                mWaitDialog.show()
                val code = intent.getStringExtra("code")
                // Throws if the broadcast carries no "code" extra.
                LoginHelper.loginByWX(code!!) {
                    loginResult(it)
                    mWaitDialog.dismiss()
                }

            } else if (action == "author_error") {
                R.string.login_weixin_fail.toast()
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setDarkMode()
        initView()
        registerWXLoginReceiver()
    }

    private fun initView() {
        privacyCheck = findViewById(R.id.checkbox_first_login)
        loginBtn = findViewById(R.id.btn_login_first_login)
        otherLogin = findViewById(R.id.tv_other_first_login)
        lastAccount = findViewById(R.id.tv_mobile_first_login)
        privacyText = findViewById(R.id.tv_privacy_first_login)
        group = findViewById(R.id.group_tv_first_login)
        slogan = findViewById(R.id.iv_slogan_first_login)
        closeBtn = findViewById(R.id.iv_close_first_login)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
    }

    private fun registerWXLoginReceiver() {
        val filter = IntentFilter()
        filter.addAction("author_ok")
        filter.addAction("author_error")
        // Not exported, so only broadcasts sent from inside this app reach the receiver.
        registerReceiver(broadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        // Tracked so that onDestroy() only unregisters a receiver that was registered, since
        // unregistering an unknown receiver throws IllegalArgumentException.
        isRegister = true
    }

    private fun unRegisterWXLoginReceiver() {
        if (isRegister) unregisterReceiver(broadcastReceiver)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the shown account and the consent box are reloaded after
        // returning from the privacy page or LoginActivity.
        choseLoginType()
    }

    override fun onDestroy() {
        super.onDestroy()
        unRegisterWXLoginReceiver()
    }


    override fun onPause() {
        super.onPause()
    }

    private fun loading(): MyWaitDialog {
        val dialog = MyWaitDialog(this, 0, R.string.login_dialog_message)
        // Not cancelable, so the dialog stays up until the login callback dismisses it.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    fun loginResult(code: Int) {
        // Only result code 0 counts as success. Any other code leaves this screen open.
        if (code == 0) {
            MyApp.onLoginOK()
            finish()
        }
    }


    private fun choseLoginType() {
        closeBtn?.setOnClickListener { finish() }
        // Always set to account login here, so the main button signs in with the stored user name
        // and password.
        loginType = LOGIN_BY_ACCOUNT
        group?.visibility = View.VISIBLE
        slogan?.visibility = View.GONE
        privacyText?.text = Html.fromHtml(getString(R.string.login_privacy), Html.FROM_HTML_MODE_COMPACT)
        privacyText?.setOnClickListener {
            PrivacyUtils.startPrivacy(this)
        }
        val lastAccount1 = getLocalAccount()
        // An 11-character account is treated as a mobile number and masked, e.g. 13812345678
        // becomes 138****5678. Other lengths are shown unchanged.
        lastAccount?.text = if (lastAccount1.length == 11) DesensitizedUtil.mobilePhone(getLocalAccount()) else lastAccount1
        // Restores the stored privacy consent. The listener below writes every change back.
        privacyCheck?.isChecked = ConfigUtil.getPrivacyStatus(context)
        privacyCheck?.setOnCheckedChangeListener { buttonView, isChecked ->
            ConfigUtil.setPrivacyStatus(context, isChecked)
        }

        loginBtn?.text = getString(R.string.first_login)

        loginBtn?.setOnClickListener {
            // No login of either kind starts until the consent box is ticked.
            if (!privacyCheck!!.isChecked) {
                R.string.not_agree_privacy.toast()
                return@setOnClickListener
            }
            if (loginType == LOGIN_BY_WECHAT) {
                loginWithWx()
            } else if (loginType == LOGIN_BY_ACCOUNT) {
                mWaitDialog.show()
                LoginHelper.loginByAccount(getLocalAccount(), getLocalPassword()) {
                    loginResult(it)
                    mWaitDialog.dismiss()
                }
            }
        }
        otherLogin?.setOnClickListener {
            val intent = Intent(context, LoginActivity::class.java)
            intent.putExtra("login_params", "first")
            startActivityForResult(intent, requestCode)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any RESULT_OK closes this screen. The request code is not checked.
        if (resultCode == RESULT_OK) {
            finish()
        }
    }

    private fun loginWithWx() {
        val api: IWXAPI = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true)
        if (!api.isWXAppInstalled) {
            R.string.login_no_install_wx.toast()
        } else {
            api.registerApp("YOUR_WECHAT_APP_ID")
            val req = SendAuth.Req()
            req.scope = "snsapi_base,snsapi_userinfo"
            // WeChat echoes this state back, and the receiver matches it.
            req.state = state
            api.sendReq(req)
            ShareFunction.mFromShare = false
        }
    }

    private fun lastLoginInfoExist(): Boolean {
        // True only when both the stored account and the stored password are non-empty.
        return (!TextUtils.isEmpty(getLocalAccount()) && !TextUtils.isEmpty(getLocalPassword()))
    }

    private fun getLocalAccount() = ConfigUtil.getUserName(applicationContext)

    private fun getLocalPassword() = ConfigUtil.getUserPassword(applicationContext)


    override fun toolbarIsShow(): Boolean {
        return false
    }


}
