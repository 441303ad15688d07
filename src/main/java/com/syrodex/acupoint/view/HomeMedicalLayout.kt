/*
 * Shows a home-screen medical section: a partly bold title, a horizontal row of goods images sized
 * to fit three per screen width, and a "more" button. Each image tap and the "more" button pass a
 * link to doAction. doAction opens network URLs in WebMallActivity and hands every other link to
 * WeChatMiniHelper.startMini.
 */
package com.syrodex.acupoint.view

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.webkit.URLUtil
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.syrodex.acupoint.R
import com.syrodex.acupoint.WebMallActivity
import com.syrodex.acupoint.bean.Goods
import com.syrodex.acupoint.databinding.ViewMedicalLayoutBinding
import com.syrodex.acupoint.kotlin.extension.load
import com.syrodex.acupoint.util.Utils
import com.syrodex.acupoint.util.WeChatMiniHelper

class HomeMedicalLayout : FrameLayout {

    private val b: ViewMedicalLayoutBinding

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        b = ViewMedicalLayoutBinding.inflate(LayoutInflater.from(context), this, true)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        b.tvTitleMedicalLayout.text = getStyleText()
    }

    private fun getStyleText(): CharSequence {
        val s = "医用艾灸 | 温灸疗养·医院认证"
        val ss = SpannableString(s)
        // Ending the span at indexOf("|") + 1 makes the text before the separator and the '|'
        // itself bold.
        ss.setSpan(StyleSpan(Typeface.BOLD), 0, s.indexOf("|") + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        return ss
    }

    fun setData(medical: List<Goods>?, mallUrl: String? = null) {
        // A null list leaves the existing row untouched; a non-null list, even an empty one,
        // clears it.
        if (medical != null) {
            b.scrollMedicalLayout.removeAllViews()
            medical.forEachIndexed { index, item ->
                val img = ImageView(context)
                img.scaleType = ImageView.ScaleType.CENTER_INSIDE
                img.load(item.thumb, errorRes = R.drawable.home_medical_placeholder)

                img.setOnClickListener {
                    doAction(item.link_url)
                }
                // Three images fit across after 10dp side padding and two 6dp gaps: if dp2px gives
                // 30 and 18 on a 1080 px screen, (1080 - 60 - 36) / 3 = 328 px wide.
                val imgWidth =
                    (Utils.getWidthInPx() - Utils.dp2px(10f) * 2 - Utils.dp2px(6f) * 2) / 3
                // Height keeps a 1.4 ratio to width: 328 * 1.4 = 459.2, truncated to 459.
                val imgHeight = ( imgWidth * 1.4f).toInt()

                val params = LinearLayout.LayoutParams(imgWidth, imgHeight)
                // Only the gaps between images get a margin, so the last image ends flush and the
                // three-across math holds.
                if (index < medical.size - 1) {
                    params.marginEnd = Utils.dp2px(6f)
                }
                b.scrollMedicalLayout.addView(img, params)
            }
        }
        // With a null mallUrl no listener is set, so the button keeps whatever listener it had
        // before.
        if (mallUrl != null) {
            b.viewBtnMoreMedicalLayout.setOnClickListener {
                doAction(mallUrl)
            }
        }
    }

    private fun doAction(link: String) {
        if (URLUtil.isNetworkUrl(link)) {
            context?.let {
                WebMallActivity.start(it, link)
            }
        } else {
            // Any link that is not a network URL goes here, with no further check.
            WeChatMiniHelper.startMini(link)
        }
    }
}
