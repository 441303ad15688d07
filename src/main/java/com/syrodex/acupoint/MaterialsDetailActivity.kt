/*
 * Shows the detail screen for one material and lets the user add it to or remove it from their
 * collection from the toolbar. The id, name and display mode come from the launching Intent, and
 * the id may be filled in later from the detail response. The detail request fills the cover,
 * content and disclaimer views. The status, add and cancel requests all drive the selected state
 * of the toolbar collect icon, and collectAction reads that state to decide which request to send.
 * Every request is enqueued asynchronously, and only responses whose error code is 0 change
 * anything on screen.
 */
package com.syrodex.acupoint

import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.syrodex.acupoint.bean.CollectStatus
import com.syrodex.acupoint.bean.Materials
import com.syrodex.acupoint.kotlin.extension.load
import com.syrodex.acupoint.service.MaterialsService
import com.welnenix.common.extension.toast
import com.welnenix.yangsheng.model.RestResponse
import com.welnenix.yangsheng.service.RetrofitManager

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MaterialsDetailActivity: BaseAcupointActivity() {
    /**
     * Material id, where 0 means none was given. The screen can then work by name alone until
     * setMaterialsData copies the id from the server.
     */
    private var mid = 0
    private var name = ""
    var status = false
    private var coverImage: ImageView? = null
    private var content: TextView? = null
    private var disclaimer: TextView? = null
    private var collectImage: ImageView? = null

    /**
     * Mode sent with the collect, status and hot-word requests. It defaults to 1 unless the Intent
     * carries "show_type".
     */
    private var currentMode = 1

    override fun getContentViewId(): Int {
        return R.layout.activity_materials_detail
    }

    override fun getContentView(): View? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Views are looked up before getExtras starts the detail request, so its response has
        // views to write into.
        initView()
        getExtras()
        // 收藏状态 默认未收藏
        collectImage = addRightImage(R.drawable.selector_collect_status_materials) { collectAction(it) }
        collectImage?.isSelected = false
        // Sent with whatever id and name the Intent supplied, because the detail response that
        // could fill mid has not arrived yet.
        getMaterialCollectStatus()
    }

    private fun getExtras() {
        intent?.run {
            mid = getIntExtra("materials_id", mid)
            name = getStringExtra("materials_name") ?: name
            currentMode = getIntExtra("show_type", currentMode)
        }

        // An empty name falls through to the generic detail title.
        name.ifEmpty { null }?.let { setToolbarTitle(it) } ?: setToolbarTitle(getString(R.string.materials_detail))

        // With neither an id nor a name, the server cannot be asked for anything, so the screen
        // closes. Either value alone is enough to continue.
        if (mid == 0 && name.isEmpty()) {
            "缺少必要参数".toast()
            finish()
            return
        }

        requestDetails()
    }

    // 请求药材详情
    private fun requestDetails() {
        showLoading()
        RetrofitManager.getRetrofit().create(MaterialsService::class.java).materialDetail(mid, name)
            .enqueue(object : Callback<RestResponse<Materials>> {
                override fun onResponse(
                    call: Call<RestResponse<Materials>>,
                    response: Response<RestResponse<Materials>>?
                ) {
                    // Loading is dismissed before the body is checked, so it also closes on a null
                    // body or a non-zero error code, both of which are otherwise ignored.
                    dismissLoading()
                    response?.body()?.takeIf { it.error == 0 }?.run {
                        setMaterialsData(data)
                        // The hot word is the name the server returned, not the one passed in the
                        // Intent.
                        reportHotWords(data.name)
                    }
                }

                override fun onFailure(call: Call<RestResponse<Materials>>?, t: Throwable?) {
                    t?.printStackTrace()
                    dismissLoading()
                }
            })
    }

    private fun getMaterialCollectStatus() {
        RetrofitManager.getRetrofit().create(MaterialsService::class.java)
            .queryMaterialCollect(currentMode, mid, name).enqueue(object : Callback<RestResponse<CollectStatus>> {
                override fun onResponse(
                    call: Call<RestResponse<CollectStatus>>?,
                    response: Response<RestResponse<CollectStatus>>?
                ) {
                    response?.body()?.run {
                        if (error == 0) {
                            // Any status above 0 counts as collected.
                            collectImage?.isSelected = data.status > 0
                        }
                    }
                }

                override fun onFailure(call: Call<RestResponse<CollectStatus>>?, t: Throwable?) {
                }
            })
    }

    // 添加到收藏
    private fun addMaterialCollect() {
        RetrofitManager.getRetrofit().create(MaterialsService::class.java)
            .addMaterialCollect(currentMode, mid, name).enqueue(object : Callback<RestResponse<String>> {
                override fun onResponse(
                    call: Call<RestResponse<String>>?,
                    response: Response<RestResponse<String>>?
                ) {
                    response?.body()?.run {
                        if (error == 0) {
                            // The icon only flips after the server confirms with error 0, so a
                            // failed request leaves it as it was.
                            collectImage?.isSelected = true
                            getString(R.string.collect_succeed).toast()
                        }
                    }
                }

                override fun onFailure(call: Call<RestResponse<String>>?, t: Throwable?) {
                }
            })
    }

    // 从收藏中移除
    private fun cancelMaterialCollect() {
        RetrofitManager.getRetrofit().create(MaterialsService::class.java)
            .cancelMaterialCollect(currentMode, mid, name).enqueue(object : Callback<RestResponse<String>> {
                override fun onResponse(
                    call: Call<RestResponse<String>>?,
                    response: Response<RestResponse<String>>?
                ) {
                    response?.body()?.run {
                        if (error == 0) {
                            collectImage?.isSelected = false
                            getString(R.string.cancel_collect_ok).toast()
                        }
                    }
                }

                override fun onFailure(call: Call<RestResponse<String>>?, t: Throwable?) {
                }

            })
    }

    // 热词上报
    private fun reportHotWords(name: String) {
        RetrofitManager.getRetrofit().create(MaterialsService::class.java).reportHot(currentMode, name)
            .enqueue(object : Callback<RestResponse<String>> {
                override fun onResponse(
                    call: Call<RestResponse<String>>?,
                    response: Response<RestResponse<String>>?
                ) {
                }

                override fun onFailure(call: Call<RestResponse<String>>?, t: Throwable?) {
                }

            })
    }

    /**
     * The view is the toolbar icon, and its current selected state decides whether this tap
     * removes or adds the material.
     */
    private fun collectAction(view: View) {
        if (view.isSelected) {
            cancelMaterialCollect()
        } else {
            addMaterialCollect()
        }
    }

    // 设置药材详情数据
    private fun setMaterialsData(data: Materials?) {
        data?.run {
            // Keeps a server id for later collect requests when the screen was opened by name
            // only.
            if (mid == 0) mid = id
            this@MaterialsDetailActivity.content?.text = data.content
            coverImage?.load(image)
            // The image URL is captured so the click listener can pass it to the preview screen as
            // "jingluo_path".
            val picUrl = image
            coverImage?.setOnClickListener {
                val intent = Intent(this@MaterialsDetailActivity, PreviewJingLuoActivity::class.java)
                intent.putExtra("jingluo_path", picUrl)
                startActivity(intent)
            }
            disclaimer?.text = message
            // The disclaimer takes no space when the server sends an empty message.
            disclaimer?.visibility = if (message.isNotEmpty()) View.VISIBLE else View.GONE
            // The width in dp is widthPixels divided by density. For example, 1080 px at density
            // 3.0 gives 360 and qualifies, while 1440 px at 3.5 gives about 411 and does not.
            val dm = Resources.getSystem().displayMetrics
            // Only narrow screens whose content has the chemical-composition and category sections
            // get the smaller text for that section.
            if (this.content.contains("化学成分") && this.content.contains("---") && this.content.contains("类别")
                && (dm.widthPixels / dm.density).toInt() <= 360
            ) {
                val start = "【化学成分】"
                val end = "【类别】"
                val span = SpannableStringBuilder()
                span.append(this.content)
                // The check above looks for the words without brackets, so these bracketed markers
                // may still be missing and give -1.
                val startIndex = this.content.indexOf(start)
                val length = start.length
                val endIndex = this.content.indexOf(end)
                // The span runs from just after the start marker to just before the end marker.
                // For example, a start at 10 with a 6-character marker and an end at 80 shrinks
                // characters 16 to 80. A missing or misordered marker skips the span.
                if (startIndex >= 0 && endIndex >= startIndex + length) span.setSpan(
                    AbsoluteSizeSpan(dp2px(12f)),
                    startIndex + length,
                    endIndex,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                )
                // Replaces the plain text set earlier with the styled copy.
                this@MaterialsDetailActivity.content?.text = span
            }
        }
    }

    /**
     * Only the three content views are bound here. The collect icon is created through
     * addRightImage in onCreate.
     */
    private fun initView() {
        coverImage = findViewById(R.id.iv_cover_materials_detail)
        content = findViewById(R.id.tv_content_materials_detail)
        disclaimer = findViewById(R.id.tv_disclaimer_materials_detail)
    }
}
