/*
 * Shows a fixed-height carousel of banner beans through the carousel widget and BannerLoader, and
 * on tap looks up the tapped bean by position. setBannerData stores the list in items and restarts
 * the carousel with it. The click listener set in init reads that same list, so positions and
 * beans stay in step. BannerItem and BannerItem2 entries are passed to BannerClick.action with
 * different tags, and any other type is ignored.
 */
package com.syrodex.acupoint.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.syrodex.acupoint.bean.BannerItem
import com.syrodex.acupoint.bean.BannerItem2
import com.syrodex.acupoint.databinding.ViewBannerLayoutBinding
import com.syrodex.acupoint.holder.BannerLoader
import com.syrodex.acupoint.kotlin.BannerClick

/**
 * 首页、发现页顶部的轮播广告，高 heightDp（dp）。图片来自 BannerItem（首页）或 BannerItem2（发现页），
 * 点击按各自的链接跳转（BannerClick）。
 */
@SuppressLint("ViewConstructor")
class BannerLayout(context: Context, heightDp: Float) : FrameLayout(context) {

    private val b = ViewBannerLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * The last list given to setBannerData, read by onBannerClick to resolve a tapped position.
     */
    private var items: List<Any> = emptyList()

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, dp(heightDp))
        // 圆点由轮播控件自己画
        b.indicatorBannerLayout.visibility = View.GONE
        b.bnBannerLayout.setImageLoader(BannerLoader())
        b.bnBannerLayout.setOnBannerListener { position -> onBannerClick(position) }
    }

    /**
     * @param marginDp 轮播图左右留出的边距（dp）
     */
    fun setBannerData(data: List<Any>, marginDp: Float = 0f) {
        items = data
        val margin = dp(marginDp)
        b.bnBannerLayout.setPadding(margin, 0, margin, 0)
        b.bnBannerLayout.setBannerStyle(CIRCLE_INDICATOR)
            .setIndicatorGravity(INDICATOR_CENTER)
            .setDelayTime(3000)
            .isAutoPlay(true)
            .setImages(data)
            .start()
    }

    private fun onBannerClick(position: Int) {
        // getOrNull yields null for an out-of-range position; null matches no branch, so nothing
        // happens.
        when (val item = items.getOrNull(position)) {
            is BannerItem -> {
                // link_url wins, and action_url is used only when link_url is null or empty.
                val link = if (item.link_url.isNullOrEmpty()) item.action_url else item.link_url
                if (!link.isNullOrEmpty()) BannerClick.action(context, link, BannerClick.BANNER_MAIN)
            }
            is BannerItem2 -> {
                if (!item.link_url.isNullOrEmpty()) BannerClick.action(context, item.link_url, BannerClick.BANNER_DISCOVER)
            }
        }
    }

    /**
     * Rounds to the nearest pixel: 12.5dp at density 3 gives 37.5 + 0.5 = 38.
     */
    private fun dp(value: Float): Int = (value * resources.displayMetrics.density + 0.5f).toInt()

    private companion object {
        /** 轮播控件的圆点指示器样式与居中位置 */
        const val CIRCLE_INDICATOR = 1
        const val INDICATOR_CENTER = 6
    }
}
