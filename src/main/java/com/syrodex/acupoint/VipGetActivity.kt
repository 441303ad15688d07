/*
 * Shows the VIP purchase screen. On create it fetches the VIP goods through Retrofit, keeps the
 * first card and draws its prices with styled spans. On every resume it refreshes the logged-in
 * user on the IO dispatcher, then redraws the account header. Tapping the price or action view
 * opens SelectPayVipDialog for logged-in users and LoginActivity for everyone else; the dialog
 * returns an Alipay or WeChat order through listener, which passes it to PayUtils. The card field
 * links the two halves, so no pay dialog appears until the goods request has succeeded.
 */
package com.syrodex.acupoint

import android.annotation.SuppressLint
import android.graphics.Paint
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.content.Intent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import com.syrodex.acupoint.bean.VipCard
import com.syrodex.acupoint.bean.VipInfo
import com.syrodex.acupoint.databinding.ActivityVipGetBinding
import com.syrodex.acupoint.kotlin.extension.loaderCircle
import com.syrodex.acupoint.service.VipService
import com.syrodex.acupoint.view.SelectPayVipDialog
import com.welnenix.common.extension.setOnClickListener
import com.welnenix.yangsheng.MyApp
import com.welnenix.yangsheng.activity.LoginActivity
import com.welnenix.yangsheng.bean.AliOrderBean
import com.welnenix.yangsheng.bean.WXOrderBean
import com.welnenix.yangsheng.model.RestResponse
import com.welnenix.yangsheng.service.RetrofitManager
import com.welnenix.yangsheng.service.WebService
import com.welnenix.yangsheng.util.PrivacyUtils
import com.welnenix.yangsheng.util.UMengUtils
import com.thirdparty.payment.PayUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class VipGetActivity : BaseAcupointActivity(), CoroutineScope by MainScope() {

    private val binding: ActivityVipGetBinding by lazy { ActivityVipGetBinding.inflate(layoutInflater) }

    override fun getContentView(): ConstraintLayout = binding.root

    override fun getContentViewId(): Int = 0

    /**
     * Set only by displayInfo. It stays null while the goods request is pending, fails or returns
     * an empty list, and showPayDialog does nothing while it is null.
     */
    private var card: VipCard? = null
    /**
     * Filled from the goods response; while it is null, tapping the mall cover does nothing.
     */
    var linkUrl: String? = null

    /**
     * Receives the order that SelectPayVipDialog created and starts the matching payment SDK; a
     * null order is ignored.
     */
    private val listener = object : SelectPayVipDialog.OnGetOrderListener {

        override fun setAlipayOrderInfo(alipayOrderInfo: AliOrderBean?) {
            alipayOrderInfo?.apply {
                PayUtils.getInstance(this@VipGetActivity).aliPay(this.paystr)
            }
        }

        override fun setWXPayOrderInfo(wxPayOrderInfo: WXOrderBean?) {
            wxPayOrderInfo?.apply {
                PayUtils.getInstance(this@VipGetActivity).wxPay(this)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle(getString(R.string.vip_center))
        requestCardInfo()
        initViews()
    }

    override fun onResume() {
        super.onResume()
        loadUserInfo()
    }

    override fun onDestroy() {
        // Cancels the MainScope before teardown so a pending loadUserInfo coroutine cannot reach
        // displayUserInfo after the activity is destroyed.
        cancel()
        super.onDestroy()
    }

    private fun requestCardInfo() {
        showLoading()
        RetrofitManager.getRetrofit().create(VipService::class.java)
            .vipGoods()
            .enqueue(object : Callback<RestResponse<VipInfo>> {
                override fun onResponse(call: Call<RestResponse<VipInfo>>, response: Response<RestResponse<VipInfo>>?) {
                    dismissLoading()
                    // The loading indicator is already dismissed, so a null response just leaves
                    // the screen without prices.
                    response ?: return
                    response.body()?.apply {
                        // Only error 0 counts as success; any other code leaves the price views
                        // and card untouched.
                        if (error == 0){
                            linkUrl = data.linkUrl
                            // Only the first card is shown and bought; a null or empty list leaves
                            // card null.
                            data.list?.takeIf { it.isNotEmpty() }?.get(0)?.also {
                                displayInfo(it)
                            }
                        }
                    }
                }

                // Nothing is retried or reported on failure, so card stays null and the pay
                // buttons stay inert.
                override fun onFailure(call: Call<RestResponse<VipInfo>>, t: Throwable) {
                    t.printStackTrace()
                    dismissLoading()
                }
            })
    }


    private fun loadUserInfo() {
        launch {
            withContext(Dispatchers.IO) {
                // Exceptions are swallowed, so displayUserInfo below still runs and shows whatever
                // MyApp.sUserInfo already held.
                try {
                    WebService.getUserInfo(MyApp.sUserInfo.mUsername, MyApp.sUserInfo)
                } catch (e: Exception) {
                }
            }
            displayUserInfo()
        }
    }

    private fun initViews() {
        binding.tvAgreementVipGet.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        setOnClickListener(binding.ivMallCoverVipGet, binding.tvAgreementVipGet,
                binding.tvPriceVipGet, binding.tvActionVipGet) {
            // The receiver is the clicked view, matched against the bound views.
            when (this) {
                binding.ivMallCoverVipGet->linkUrl?.run {
                    PrivacyUtils.startMallLink(this@VipGetActivity, this)
                }
                binding.tvAgreementVipGet -> {
                    PrivacyUtils.startVipPrivacy(this@VipGetActivity)
                }
                binding.tvPriceVipGet, binding.tvActionVipGet->{
                    if (MyApp.isLoginOK()){
                        showPayDialog()
                    }else startActivity(Intent(this@VipGetActivity, LoginActivity::class.java))
                }
            }
        }
        // Draws the header from the cached user info at once; onResume then redraws it after the
        // network refresh.
        displayUserInfo()
    }

    private fun displayUserInfo(){
        // When no user is logged in, the header keeps its layout defaults.
        if (MyApp.isLoginOK()){
            binding.ivHeadVipGet.loaderCircle(MyApp.sUserInfo.headIconUrl)
            binding.tvMobileVipGet.text = "当前登录手机号:${formatMobile(MyApp.sUserInfo.mobile)}"
            // VIP users get the VIP icon to the right of the phone number, and the action text
            // switches to the renew label.
            if (MyApp.sUserInfo.isVip()){
                ResourcesCompat.getDrawable(resources, R.drawable.icon_vip, null).apply {
                    binding.tvMobileVipGet.compoundDrawablePadding = dp2px(10f)
                    binding.tvMobileVipGet.setCompoundDrawablesWithIntrinsicBounds(null, null, this, null)
                    binding.tvMobileVipGet.setPadding(0, 0, dp2px(6f), 0)
                }
                binding.tvActionVipGet.text = getString(R.string.vip_renew)
            }
            binding.tvStatusVipGet.text = getStatusText()

        }
    }

    private fun formatMobile(mobile: String?): String {
        // Only numbers starting with "1" or "00" are masked, and any other value shows as empty.
        // The value needs at least seven characters for the range below.
        val realMobile = mobile?.takeIf { it.startsWith("1") || it.startsWith("00") } ?: return ""
        // Replaces indices 3 to 6 inclusive, so "13812345678" becomes "138****5678".
        return realMobile.replaceRange(3..6, "****")
    }

    fun showPayDialog() {
        UMengUtils.vipBuyClick()
        card?.apply {
            val dialog = SelectPayVipDialog(this@VipGetActivity)
            dialog.setOnGetOrderListener(listener)
            // The card id is handed over as a string, together with the title and the raw price
            // string.
            dialog.showDialog(title, price, id.toString())
        }
    }

    @SuppressLint("SetTextI18n")
    private fun displayInfo(card: VipCard) {
        this.card = card
        binding.tvFiniteVipGet.text = card.note

        val ssb = SpannableStringBuilder()
        val showPrice = formatPrice(card.price)
        // With price "99.00" this builds "限时特惠99元!!"; offset 4 skips the four-character prefix, so
        // the 30dp red spans cover "99元!!".
        val aimStr = "限时特惠${showPrice}元!!"
        ssb.append(aimStr)
        ssb.setSpan(
            AbsoluteSizeSpan(dp2px(30f)), 4, aimStr.length,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        ssb.setSpan(ForegroundColorSpan(0xffff0000.toInt()), 4, aimStr.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        binding.tvShowPriceVipGet.text = ssb

        val priceSsb = SpannableStringBuilder()
        // With duration 31536000, price "99.00" and sell_price "199.90" this gives "年卡会员99元
        // 原价199.9元". getType returns two characters and "会员" adds two more, so offset 4 starts the
        // price. The first "元" ends the enlarged span, and everything from "原" onward is 12dp and
        // struck through.
        val priceStr = "${getType(card.duration)}会员${formatPrice(card.price)}元  原价${formatPrice(card.sell_price)}元"
        priceSsb.append(priceStr)
        priceSsb.setSpan(
            AbsoluteSizeSpan(dp2px(30f)), 4, priceStr.indexOf("元"),
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        priceSsb.setSpan(
            AbsoluteSizeSpan(dp2px(12f)), priceStr.indexOf("原"), priceStr.length,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        priceSsb.setSpan(
            StrikethroughSpan(), priceStr.indexOf("原价"), priceStr.length,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        binding.tvPriceVipGet.text = priceSsb
        binding.tvPriceDaysVipGet.text = "每天只需${card.everyday}元"
    }

    private fun getStatusText(): CharSequence {
        if (MyApp.sUserInfo.isVip()){
            // deadline is in seconds and is multiplied by 1000 for Date. A VIP whose deadline is
            // zero or less counts as permanent, and the bottom buttons are hidden.
            if (MyApp.sUserInfo.deadline > 0){
                return "已开通年卡会员 ${SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
                    .format(Date(MyApp.sUserInfo.deadline * 1000))}前有效"
            }else {
                binding.gpBottomBtnVipGet.visibility = View.GONE
                return "已开通会员  永久有效"
            }
        }else return "当前账号还未开通会员"
    }

    private fun formatPrice(price: String?): String {
        if (price == null) return ""

        // "12.00" becomes "12" and "12.50" becomes "12.5". A non-numeric string makes toFloat
        // throw NumberFormatException.
        return if (price.endsWith(".00")) {
            price.toFloat().toInt().toString()
        } else {
            price.toFloat().toString()
        }
    }
    private fun getType(duration: Int): String {
            // duration is in seconds. 1 to 86400 gives the day card, 30 to 180 days gives the
            // month card, and every other value gives the year card, including 0, negatives, 2 to
            // 29 days and anything over 180 days. For example, 604800 (seven days) returns "年卡".
            if (duration >= 1 && duration < 60 * 60 * 24 + 1) {
                return "日卡"
            } else if (duration <= 60 * 60 * 24 * 180 && duration >= 60 * 60 * 24 * 30) {
                return "月卡"
            } else {
                return "年卡"
            }
    }

}
