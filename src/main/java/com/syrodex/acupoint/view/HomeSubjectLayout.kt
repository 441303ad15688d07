/*
 * Fills a home-page subject block from a list: the first subject drives a large cover card, and
 * each later subject becomes an inflated item added to lnSubjectLayout. Nothing is shown until
 * setData is called after construction. Taps on the card or on an item go through startDetail with
 * that subject's id and price, while the more button sends a broadcast instead of opening a
 * screen.
 */
package com.syrodex.acupoint.view

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.syrodex.acupoint.R
import com.syrodex.acupoint.StudyTcmDetailsActivity
import com.syrodex.acupoint.bean.Subject
import com.syrodex.acupoint.databinding.ViewSubjectLayoutBinding
import com.syrodex.acupoint.kotlin.extension.load
import com.syrodex.acupoint.kotlin.extension.loadRoundExceptBottom
import com.syrodex.acupoint.util.Utils

class HomeSubjectLayout : FrameLayout {
    private val binding: ViewSubjectLayoutBinding

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attr: AttributeSet?) : this(context, attr, 0)
    constructor(context: Context, attr: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attr,
        defStyleAttr
    ) {
        // Inflating with attachToRoot true makes the layout a child of this FrameLayout; the
        // params below make the view span the parent's width and wrap its height.
        binding = ViewSubjectLayoutBinding.inflate(LayoutInflater.from(context), this, true)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    fun setData(subject: List<Subject>) {
        // An empty list leaves the view as it was, including earlier text, listeners and items.
        if (subject.isEmpty()) return
        val firstSubject = subject[0]
        binding.layoutConstSubjectLayout.tvFirstCoverTitleSubjectLayout.text = firstSubject.title
        // Only counts strictly above 10000 are divided by 10000 and given the 万 suffix; exactly
        // 10000 is printed in full.
        binding.layoutConstSubjectLayout.tvViewerSubjectLayout.text =
            if (firstSubject.views > 10000) ((firstSubject.views / 10000).toString() + "万") else firstSubject.views.toString()
        binding.layoutConstSubjectLayout.ivFirstCoverSubjectLayout.loadRoundExceptBottom(
            firstSubject.cover,
            6f
        )
        binding.layoutConstSubjectLayout.viewMaskSubjectLayout.setOnClickListener {
            startDetail(firstSubject.id, firstSubject.price)
        }
        // This listener is set on every call before the size check, so the more button works even
        // when only one subject is given.
        binding.viewBtnMoreSubjectLayout.setOnClickListener {
            context?.let {
                val intent = Intent()
                intent.action = "welnenix.acupoint.action.more_subject"
                context.sendBroadcast(intent)
            }
        }
        val size = subject.size
        // With a single subject the row is neither cleared nor rebuilt, so items from an earlier
        // call stay in place.
        if (size <= 1) return
        binding.lnSubjectLayout.removeAllViews()
        // Index 0 is the cover card, so items start at 1; a list of 4 subjects yields 3 items.
        for (index in 1..<size) {
            val itemView = LayoutInflater.from(context)
                .inflate(R.layout.item_home_second_subject, null, false)
            val itemCover = itemView.findViewById<ImageView>(R.id.iv_item_cover_subject_layout)
            val itemTitle = itemView.findViewById<TextView>(R.id.tv_item_title_subject_layout)
            val itemViews = itemView.findViewById<TextView>(R.id.tv_item_views_subject_layout)
            val subjectInner = subject[index]
            itemTitle.text = subjectInner.title
            itemViews.text =
                if (subjectInner.views > 10000) ((subjectInner.views / 10000).toString() + "万") else subjectInner.views.toString()
            itemCover.load(subjectInner.small_cover, 6f)
            // Each item is half the screen width after taking off 10dp twice; on a 1080px screen
            // where 10dp is 30px, that is (1080 - 60) / 2 = 510px.
            val width = (Utils.getWidthInPx() - Utils.dp2px(10.0f) * 2) / 2
            val itemParams = LinearLayout.LayoutParams(
                width,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )

            binding.lnSubjectLayout.addView(itemView, itemParams)
            // The lambda captures this iteration's subject, so each item opens its own details.
            itemView.setOnClickListener { startDetail(subjectInner.id, subjectInner.price) }
        }
    }

    /**
     * The id is sent as a string and the price may be null; both travel as extras read by
     * StudyTcmDetailsActivity.
     */
    private fun startDetail(id: Int, price: String?) {
        context?.let {
            val intent = Intent(context, StudyTcmDetailsActivity::class.java)
            intent.putExtra("studyTcmId", id.toString())
            intent.putExtra("studyTcmPrice", price)
            context.startActivity(intent)
        }
    }
}
