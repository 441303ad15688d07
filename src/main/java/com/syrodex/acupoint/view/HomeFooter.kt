/*
 * Pull-up footer for the refresh layout that only swaps the text of one centered TextView. It
 * shows PULL while dragging below the threshold, RELEASE at or past it, LOADING while loading, and
 * PULL again on finish.
 */
package com.syrodex.acupoint.view

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.scwang.smartrefresh.layout.api.RefreshFooter

/**
 * 首页列表底部的上拉提示：上拉到底松手即打开资讯列表。
 */
class HomeFooter(context: Context) : FrameLayout(context), RefreshFooter {

    private val tips = TextView(context).apply {
        gravity = Gravity.CENTER
        textSize = 13f
        setTextColor(Color.parseColor("#999999"))
        val padding = (14 * resources.displayMetrics.density).toInt()
        setPadding(0, padding, 0, padding)
        text = PULL
    }

    init {
        addView(tips, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    override fun getView(): View = this

    override fun onPulling(percent: Float) {
        // Values of 1 or more show RELEASE and anything below shows PULL; 0.6 gives PULL and 1.2
        // gives RELEASE.
        tips.text = if (percent >= 1f) RELEASE else PULL
    }

    override fun onLoading() {
        tips.text = LOADING
    }

    override fun onFinish(success: Boolean) {
        tips.text = PULL
    }

    private companion object {
        const val PULL = "上拉查看更多资讯"
        const val RELEASE = "松开查看更多资讯"
        const val LOADING = "正在打开资讯…"
    }
}
