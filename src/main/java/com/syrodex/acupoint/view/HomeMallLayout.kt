/*
 * Shows a home-screen mall section: a title whose leading part is bold, up to three fixed cover
 * images filled from the domestic goods, and a scrolling row built from the normal goods. Tapping
 * any image opens a confirm dialog. Its negative-button handler passes the goods link to doAction,
 * which opens a network URL in WebMallActivity or launches a WeChat mini program. setData clears
 * the scrolling row before refilling it, so it can be called again with new data.
 */
package com.syrodex.acupoint.view

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.syrodex.acupoint.R
import com.syrodex.acupoint.WebMallActivity
import com.syrodex.acupoint.bean.Mall
import com.syrodex.acupoint.databinding.ViewMallLayoutBinding
import com.syrodex.acupoint.dialog.CommonDialogComfirm
import com.syrodex.acupoint.kotlin.extension.isWXMini
import com.syrodex.acupoint.kotlin.extension.load
import com.syrodex.acupoint.util.Utils
import com.syrodex.acupoint.util.WeChatMiniHelper
import com.welnenix.common.extension.isNetworkUrl

/**
 * Call setData after construction; the constructor only inflates the layout and sets the title.
 */
class HomeMallLayout : FrameLayout {

    private val b: ViewMallLayoutBinding

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        b = ViewMallLayoutBinding.inflate(LayoutInflater.from(context), this, true)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        // The title is set once here; setData never changes it.
        b.tvTitleMallLayout.text = getStyleText()
    }

    private fun getStyleText(): CharSequence {
        val s = "家庭艾灸 | 智能控温·无烟无火"
        val ss = SpannableString(s)
        // The span ends one past the '|', so the bold part covers the text before it plus the
        // separator: '|' sits at index 5, so chars 0 to 5 are bold.
        ss.setSpan(StyleSpan(Typeface.BOLD), 0, s.indexOf("|") + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        return ss
    }

    fun setData(data: Mall?) {
        // A null Mall leaves every view as it was, including any earlier images and listeners.
        if (data == null) return
        val imageDiscounts = listOf(
            b.ivCover1MallLayout,
            b.ivCover2MallLayout,
            b.ivCover3MallLayout
        )
        // Placeholders pair by index with the covers, so a cover whose load fails gets its own
        // fallback drawable.
        val imagePlaceholders = listOf(
            R.drawable.picture_caj_i9,
            R.drawable.picture_caj_98,
            R.drawable.picture_caj_68
        )
        // count is raised before the bound check, so count - 1 is the zero-based index of the
        // current goods item; items past the third are skipped and leave no view.
        var count = 0
        data.domestic.forEach { goods ->
            count++
            if (count - 1 >= imageDiscounts.size) return@forEach
            imageDiscounts[count - 1].load(goods.thumb, errorRes = imagePlaceholders[count - 1])

            // Each cover's listener captures its own goods, so a later setData replaces it with
            // the new item's link.
            imageDiscounts[count - 1].setOnClickListener {
                context?.let { ctx ->
                    CommonDialogComfirm.Builder(ctx)
                        .setNegativeButton("确定") { dialog, _ ->
                            doAction(goods.link_url)
                            dialog.dismiss()
                        }
                        .setPositiveButton("取消") { dialog, _ ->
                            dialog.dismiss()
                        }
                        .create().show()
                }
            }
        }
        // Clearing first keeps repeated setData calls from stacking duplicate images in the row.
        b.scrollViewMallLayout.removeAllViews()
        data.normal.forEach { goods ->
            val image = ImageView(context)
            // The cap is a third of the screen width less 10dp on each side: if dp2px(10f) returns
            // 30 on a 1080 px screen, (1080 - 60) / 3 = 340 px.
            image.maxWidth = (Utils.getWidthInPx() - Utils.dp2px(10f) * 2) / 3
            image.adjustViewBounds = true
            image.load(goods.thumb, errorRes = R.drawable.picture_aijiutong)
            image.setOnClickListener {
                image.context?.let { ctx ->
                    CommonDialogComfirm.Builder(ctx)
                        .setNegativeButton("确定") { dialog, _ ->
                            doAction(goods.link_url)
                            dialog.dismiss()
                        }
                        .setPositiveButton("取消") { dialog, _ ->
                            dialog.dismiss()
                        }
                        .create().show()
                }
            }
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            // This margin is in raw pixels, not dp.
            params.marginEnd = 10
            b.scrollViewMallLayout.addView(image, params)
        }
    }

    /**
     * Links that are neither network URLs nor mini-program links are ignored.
     */
    private fun doAction(link: String) {
        if (link.isNetworkUrl()) {
            context?.let {
                WebMallActivity.start(it, link)
            }
        } else if (link.isWXMini()) {
            WeChatMiniHelper.startMini(link)
        }
    }
}
