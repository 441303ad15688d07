/*
 * Shows a floating icon with a title; tapping it opens WebSignActivity, and closing it hides the
 * view. The view starts GONE, and setData only ever makes it visible, through showFloatIcon. That
 * check reads a per-icon close record and a shared last-tap day from sharedPreferences. The click
 * listeners write those same records, so what they store decides whether the icon shows on later
 * setData calls.
 */
package com.syrodex.acupoint.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.syrodex.acupoint.R
import com.syrodex.acupoint.WebSignActivity
import com.syrodex.acupoint.bean.FloatIconBean
import com.syrodex.acupoint.databinding.ViewFloatIconBinding
import com.syrodex.acupoint.kotlin.extension.load
import com.welnenix.common.extension.sharedPreferences
import com.welnenix.yangsheng.util.DateUtils

class FloatIconView : FrameLayout {

    private val binding: ViewFloatIconBinding
    /**
     * Key prefix; the icon id is appended, giving one close record per icon.
     */
    private val CLOSE_COUNT = "float_close_count"
    /**
     * One day shared by all icons, set when any icon is tapped.
     */
    private val CLOSE_DAY = "close_day"

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attr: AttributeSet?) : this(context, attr, 0)
    constructor(context: Context, attr: AttributeSet?, def: Int) : super(context, attr, def) {
        binding =
            ViewFloatIconBinding.inflate(LayoutInflater.from(context), this, true)
        createChild()
    }

    private fun createChild() {
        visibility = GONE
    }

    fun setData(data: FloatIconBean?) {
        if (data == null) return
        binding.apply {
            val color = data.titleColor.let { c ->
                if (c.length == 4 && c.startsWith("#")) "#" + c.drop(1).map { "$it$it" }.joinToString("") else c
            }
            val regex = Regex("^#([A-Fa-f0-9]{6}|[A-Fa-f0-9]{3}|[A-Fa-f0-9]{8})$")
            tvTitleFloatIcon.setTextColor(
                Color.parseColor(
                    if (regex.matches(color)) color else "#3FA9FF"
                )
            )
            tvTitleFloatIcon.text = data.title
            val todayDate = DateUtils.today()
            ivIconFloatIcon.load(data.thumb, 0f, R.drawable.icon_qiandao)
            ivIconFloatIcon.setOnClickListener {
                sharedPreferences.edit().putString(CLOSE_DAY, todayDate).apply()
                WebSignActivity.start(context, data.action)
            }
            ivCloseFloatIcon.setOnClickListener {
                visibility = GONE
                val lastInfo = getLastInfo(data.id)
                // The count keeps growing across days; only the stored day is replaced. A record
                // "d|2" closed again becomes "<today>|3".
                val lastCloseCount = lastInfo?.get(1)?.toInt() ?: 0
                sharedPreferences.edit()
                    .putString(CLOSE_COUNT + data.id, "$todayDate|${lastCloseCount + 1}")
                    .apply()
            }
            showFloatIcon(data.closeCount, data.id)
        }
    }

    private fun showFloatIcon(maxCloseCount: Int, id: Int) {
        val lastInfo = getLastInfo(id)
        val lastCloseCount = lastInfo?.get(1)?.toInt() ?: 0
        val lastCloseDay = lastInfo?.get(0)
        val lastTimeCloseDay = sharedPreferences.getString(CLOSE_DAY, "")
        val todayDate = DateUtils.today()

        // Shown only if this icon has been closed at most maxCloseCount times, was not closed
        // today and no icon was tapped today. With closeCount 2, a stored count of 3 keeps it
        // hidden.
        if (lastCloseCount <= maxCloseCount && lastTimeCloseDay != todayDate && lastCloseDay != todayDate) {
            visibility = VISIBLE
        }
    }

    // Stored as "day|closeCount"
    private fun getLastInfo(id: Int) =
        sharedPreferences.getString(CLOSE_COUNT + id, "0|0")?.split("|")
}
