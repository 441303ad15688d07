/*
 * Fills a store card with the store name, a visitor count, coloured tags split from a
 * '|'-separated label, a circular logo and a grid of at most six product tiles. Each tile is an
 * image above a bold, one-line, ellipsized caption. The enter button and each tile open
 * StoreActivity with a URL built by UrlUtils.join from a link in the data plus a map of
 * parameters. A click does nothing when that link is empty. setData clears the tag and tile
 * containers before adding views, so repeated calls replace rather than append.
 */
package com.syrodex.acupoint.view

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.syrodex.acupoint.StoreActivity
import com.syrodex.acupoint.R
import com.syrodex.acupoint.bean.Stores
import com.syrodex.acupoint.databinding.ViewStoreLayoutBinding
import com.syrodex.acupoint.kotlin.extension.loadRoundExceptBottom
import com.syrodex.acupoint.kotlin.extension.loaderCircle
import com.syrodex.acupoint.util.Utils
import com.welnenix.common.utils.UrlUtils

class HomeStoreLayout : FrameLayout {

    private val verticalSpacing: Int = 20
    private val horizontalSpacing: Int = 20
    /**
     * Tag colours are picked by index modulo this list's size.
     */
    private val tagColors = listOf<String>("#FF8513", "#03C68E", "#3FA9FF", "#AF42FE")

    private val b: ViewStoreLayoutBinding


    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        b = ViewStoreLayoutBinding.inflate(LayoutInflater.from(context), this, true)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    fun setData(data: Stores?) {
        if (data == null) return
        b.tvNameStoreLayout.text = data.name
        b.tvEnterStoreLayout.setOnClickListener {
            // An empty store link makes the enter button do nothing.
            if (TextUtils.isEmpty(data.link)) {
                return@setOnClickListener
            } else {
                val map = mutableMapOf<String, String>()
                map["id"] = data.id.toString()
                StoreActivity.start(context, UrlUtils.join(data.link, map))
            }

        }
        b.tvViewerStoreLayout.text = "${data.has_coming}人去过"
        b.llTagsStoreLayout.removeAllViews()
        // A label with no '|' gives a single tag. Colours cycle, so the fifth tag, index 4, gets 4
        // % 4 = 0, the first colour again.
        data.label.split("|").forEachIndexed { index, s ->
            val tv = TextView(context)
            tv.textSize = 12f
            // The trailing space separates adjacent tags, since the views are added with no
            // margin.
            tv.text = s + " "
            tv.setTextColor(Color.parseColor(tagColors[index % tagColors.size]))
            b.llTagsStoreLayout.addView(tv)
        }
        b.ivThumbStoreLayout.loaderCircle(data.logo)

        val layout = b.layoutContainerStoreLayout
        layout.removeAllViews()
        layout.horizontalSpacing = horizontalSpacing
        layout.verticalSpacing = verticalSpacing

        // Fall back to the screen width when the container has not been measured yet
        val layoutWidth = if (layout.width == 0) null else layout.width
        // The elvis operator binds looser than minus, so the whole screen-width expression is the
        // fallback. If dp2px(10f) returns 30 on a 1080 px screen, it is 1020.
        val useWidth = layoutWidth ?: Utils.getWidthInPx() - Utils.dp2px(10f) * 2

        data.item.forEachIndexed { index, item ->
            if (index >= 6) return@forEachIndexed
            val container = LinearLayout(context)
            container.orientation = LinearLayout.VERTICAL

            val img = ImageView(context)
            img.loadRoundExceptBottom(item.thumb, radius = 6f)
            val textView = TextView(context)
            textView.textSize = 12f
            textView.gravity = Gravity.CENTER
            textView.text = item.name
            textView.maxLines = 1
            textView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            textView.ellipsize = TextUtils.TruncateAt.END
            textView.setBackgroundResource(R.drawable.shape_bottom_corners_home)
            textView.setTextColor(textView.context.resources.getColor(R.color.gray_33))
            textView.setPadding(0, Utils.dp2px(8f), 0, Utils.dp2px(8f))

            // The image is given a fixed 300 px height, whatever the tile width.
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 300
            )
            params.marginStart
            container.addView(img, params)
            container.addView(textView)
            container.setOnClickListener {
                // An empty item_link makes tile taps do nothing. Otherwise the tile's pid and sid
                // are sent with the store's location, name and phone.
                if (TextUtils.isEmpty(data.item_link)) return@setOnClickListener
                val map = mutableMapOf<String, String>()
                map["pid"] = item.pid.toString()
                map["sid"] = item.sid.toString()
                map["landmark"] = data.location
                map["tit"] = data.name
                map["tel"] = data.tel
                StoreActivity.start(context, UrlUtils.join(data.item_link, map))
            }
            // Each tile gets a third of the width left after subtracting twice verticalSpacing:
            // (1020 - 40) / 3 = 326 px with the values above.
            val layoutParams = MarginLayoutParams(
                (useWidth - verticalSpacing * 2) / 3,
                MarginLayoutParams.WRAP_CONTENT
            )
            // This margin is in raw pixels and applies on top of the container's own vertical
            // spacing.
            layoutParams.topMargin = 10
            b.layoutContainerStoreLayout.addView(
                container, layoutParams
            )
        }
    }
}
