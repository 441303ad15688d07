/*
 * Builds the home header, whose tap targets each lead to a screen, a web page, a store or a mall
 * link. Every listener is attached once in the constructor, and one shared body picks the action
 * by comparing the tapped view against the bound views. The mall and store taps read mallUrl and
 * stores at tap time, so refreshData must run first for them to lead anywhere. Opening screens
 * goes through startActivity, startMaterialsActivity or intentByUrl, which adds a confirmation
 * dialog before the mall link.
 */
package com.syrodex.acupoint.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import com.syrodex.acupoint.AcupointActivity
import com.syrodex.acupoint.BodyTestActivity
import com.syrodex.acupoint.ClickReadActivity
import com.syrodex.acupoint.MaterialsActivity
import com.syrodex.acupoint.NewSearchActivity
import com.syrodex.acupoint.NewWebViewActivity
import com.syrodex.acupoint.StoreActivity
import com.syrodex.acupoint.TakeTongueActivity
import com.syrodex.acupoint.WebMallActivity
import com.syrodex.acupoint.bean.HomeData
import com.syrodex.acupoint.bean.Stores
import com.syrodex.acupoint.databinding.ViewHomeLayoutBinding
import com.syrodex.acupoint.dialog.CommonDialogComfirm
import com.syrodex.acupoint.kotlin.extension.isWXMini
import com.syrodex.acupoint.util.WeChatMiniHelper
import com.welnenix.common.extension.isNetworkUrl
import com.welnenix.common.extension.setOnClickListenerInView
import com.welnenix.common.utils.UrlUtils
import com.welnenix.yangsheng.MyApp
import com.welnenix.yangsheng.activity.LoginActivity
import com.welnenix.yangsheng.util.UMengUtils
import com.jx.HaLogoActivity

class HomeTopLayout : FrameLayout {
    private val layoutBinding: ViewHomeLayoutBinding

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attr: AttributeSet?) : this(context, attr, 0)
    constructor(context: Context, attr: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attr,
        defStyleAttr
    ) {
        // Listeners are wired right after inflation so every bound view exists before initData
        // touches it.
        layoutBinding = ViewHomeLayoutBinding.inflate(LayoutInflater.from(context), this, true)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        initData()
    }

    private fun initData() {
        // One listener body serves all thirteen views; the branches compare the receiver with each
        // bound view to choose what to open.
        setOnClickListenerInView(
            layoutBinding.tvSearchTopLayout,
            layoutBinding.ivCoverXueweiTopLayout,
            layoutBinding.ivCoverDiseaseTopLayout,
            layoutBinding.tvWallMapTopLayout,
            layoutBinding.tvAiTongueTopLayout,
            layoutBinding.tvBodyConstitutionTopLayout,
            layoutBinding.tvMallTopLayout,
            layoutBinding.tvFoodMapTopLayout,
            layoutBinding.tvMedicineMapTopLayout,
            layoutBinding.tvZyfjMapTopLayout,
            layoutBinding.tvZjgfMapTopLayout,
            layoutBinding.ivCoverDiseaseTopLayoutBt,
            layoutBinding.ivCoverDiseaseTopLayoutTop
        ) {
            if (this == layoutBinding.tvSearchTopLayout) {
                //首页搜索
                UMengUtils.homeSearchClick()
                startActivity(NewSearchActivity::class.java)
            } else if (this == layoutBinding.ivCoverXueweiTopLayout) {
                //首页找穴位
                UMengUtils.homeAcupointClick()
                startActivity(AcupointActivity::class.java)
            } else if (this == layoutBinding.ivCoverDiseaseTopLayout) {
                //首页查疾病
            } else if (this == layoutBinding.ivCoverDiseaseTopLayoutTop) {
                // This entry checks login inline instead of using needLogin, and its analytics
                // event fires only for logged-in users.
                if (MyApp.isLoginOK()) {
                    UMengUtils.homeDiseaseClick()
                    startActivity(HaLogoActivity::class.java)
                } else {
                    startActivity(LoginActivity::class.java)
                }
            } else if (this == layoutBinding.ivCoverDiseaseTopLayoutBt) {
                // The store tap stays inert until refreshData supplies a store with a non-empty
                // link; the store id is then joined onto that link as id through UrlUtils.join.
                if (TextUtils.isEmpty(stores?.link)) return@setOnClickListenerInView
                val link = stores?.link?.let { link ->
                    UrlUtils.join(link, mapOf("id" to (stores?.id.toString())))
                }
                StoreActivity.start(context, link)

            } else if (this == layoutBinding.tvWallMapTopLayout) {
                UMengUtils.homeWallMapClick()
                startActivity(ClickReadActivity::class.java)
            } else if (this == layoutBinding.tvAiTongueTopLayout) {
                UMengUtils.homeAITongueClick()
                // With needLogin set, a logged-out user is sent to LoginActivity instead.
                startActivity(TakeTongueActivity::class.java, needLogin = true)
            } else if (this == layoutBinding.tvBodyConstitutionTopLayout) {
                UMengUtils.homeBodyTestClick()
                // The address goes into the link_url extra, and the page is also login-gated.
                startActivity(
                    BodyTestActivity::class.java,
                    "https://h5.moxa-app.example/store/#/pages/record/test",
                    true
                )
            } else if (this == layoutBinding.tvMallTopLayout) {
                UMengUtils.homeAskDoctorClick()
                // mallUrl comes from refreshData, and the user must confirm in a dialog before
                // anything opens.
                intentByUrl(mallUrl)
            } else if (this == layoutBinding.tvFoodMapTopLayout) {
                UMengUtils.homeMaterialsFoodClick()
                // The number becomes the show_type extra: the food entry passes 1 and the medicine
                // entry passes 2.
                startMaterialsActivity(1)
            } else if (this == layoutBinding.tvMedicineMapTopLayout) {
                UMengUtils.homeMaterialsMedicineClick()
                startMaterialsActivity(2)
            } else if (this == layoutBinding.tvZyfjMapTopLayout) {
                UMengUtils.homeMaterialsMedicineClick()
                val intent = Intent(context, NewWebViewActivity::class.java)
                intent.putExtra("urls", "http://library.moxa-app.example/medicine")
                // Only this web page gets a type extra; the page opened below omits it.
                intent.putExtra("type", 1)
                intent.putExtra("title", "中医方剂")
                // Passing null options makes this the same as a plain startActivity on the
                // context.
                ContextCompat.startActivity(context,intent,null)
            } else if (this == layoutBinding.tvZjgfMapTopLayout) {
                val intent = Intent(context, NewWebViewActivity::class.java)
                intent.putExtra("urls", "http://library.moxa-app.example/moxiSong")
                intent.putExtra("title", "针灸歌赋")
                ContextCompat.startActivity(context,intent,null)
            }
        }
    }


    private fun getXueWeiText(): CharSequence {
        val text = "找穴位\n\n经络穴位图解\n\n"
        val spannableString = SpannableString(text)
        spannableString.setSpan(
            AbsoluteSizeSpan(32, true),
            0,
            3,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        return spannableString
    }

    private fun getDiseaseText(): CharSequence {
        val text = "查病症\n艾灸治百病"
        val spannableString = SpannableString(text)
        spannableString.setSpan(
            AbsoluteSizeSpan(22, true),
            0,
            3,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        return spannableString
    }

    private fun getDoctorText(): CharSequence {
        val text = "问大夫\n中医养生咨询"
        val spannableString = SpannableString(text)
        spannableString.setSpan(
            AbsoluteSizeSpan(22, true),
            0,
            3,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        return spannableString
    }

    /**
     * A login gate applies only when needLogin is true; otherwise the given activity opens, with
     * params added as link_url only when it is neither null nor empty.
     */
    fun startActivity(clazz: Class<out Activity>, params: String? = null, needLogin: Boolean = false) {
        context?.let {
            if (needLogin && !MyApp.isLoginOK()) {
                it.startActivity(Intent(it, LoginActivity::class.java))
            } else {
                val intent = Intent(it, clazz)
                if (!params.isNullOrEmpty()) {
                    intent.putExtra("link_url", params)
                }
                it.startActivity(intent)
            }
        }
    }

    /**
     * MaterialsActivity is given the number unchecked as show_type.
     */
    fun startMaterialsActivity(type: Int) {
        val intent = Intent(context, MaterialsActivity::class.java)
        intent.putExtra("show_type", type)
        context.startActivity(intent)
    }

    /**
     * Both fields stay null until refreshData runs and are only read when a tap happens.
     */
    private var mallUrl: String? = null
    private var stores: Stores? = null

    fun intentByUrl(url: String?) {
        context?.let {
            // The button labeled 取消 is wired as the positive one and only dismisses; the one
            // labeled 确定 is the negative one and does the navigation.
            val dialog = CommonDialogComfirm.Builder(it).setPositiveButton("取消") { dialog, _ ->
                dialog?.dismiss()
            }.setNegativeButton("确定") { dialog, _ ->
                url?.let { url ->
                    if (url.isNetworkUrl()) {
                        WebMallActivity.start(it, url)
                    } else if (url.isWXMini()) {
                        WeChatMiniHelper.startMini(url)
                    }
                }
                dialog?.dismiss()
            }.create()
            dialog.show()
        }
    }

    /**
     * Only the mall link is taken from data, so a null data or mall clears mallUrl, while datas
     * replaces the store outright; nothing is redrawn, and the values wait for the next tap.
     */
    fun refreshData(data: HomeData?, datas: Stores?) {
        mallUrl = data?.mall?.link
        stores = datas
    }
}
