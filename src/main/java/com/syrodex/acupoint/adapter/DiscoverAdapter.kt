/*
 * Feeds a two-column RecyclerView grid with an optional banner row, a list of subjects, a
 * free-section header and a footer. setSubjectData and addSubjectData rebuild classifyData with
 * free==1 subjects ahead of free==0 ones, and setBannerData swaps the banner. Each of these
 * recomputes indexFree and then refreshes the whole list. getItemCount, getViewType, getSpanSize
 * and onBindViewHolder all work out row positions from the same inputs: whether there is a banner,
 * the size of classifyData and indexFree.
 */
package com.syrodex.acupoint.adapter

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syrodex.acupoint.StudyTcmDetailsActivity
import com.syrodex.acupoint.bean.BannerItem2
import com.syrodex.acupoint.bean.Subject
import com.syrodex.acupoint.holder.DiscoverBannerViewHolder
import com.syrodex.acupoint.holder.DiscoverBigSubjectViewHolder
import com.syrodex.acupoint.holder.DiscoverNormalSubjectViewHolder
import com.syrodex.acupoint.holder.ViewHolderHelp
import com.syrodex.acupoint.kotlin.extension.load
import com.syrodex.acupoint.kotlin.extension.loadRoundExceptBottom
import com.syrodex.acupoint.view.BannerLayout
import com.welnenix.common.extension.logI

class DiscoverAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Subjects in the order received, kept so that addSubjectData can append a page and sort the
     * whole list again.
     */
    private var subjects: List<Subject>? = null
    private var banner: List<BannerItem2>? = null
    /**
     * Order used for display and binding. Subjects whose free value is neither 0 nor 1 are left
     * out.
     */
    private val classifyData = mutableListOf<Subject>()
    /**
     * Cached result of freeIndex. It is stale unless recomputed after any change to banner or
     * classifyData, and every setter recomputes it before notifying.
     */
    private var indexFree = 0
    private val NOFREE = -1

    fun setBannerData(banner: List<BannerItem2>?) {
        this.banner = banner
        indexFree = freeIndex()
        notifyDataSetChanged()
    }

    fun setSubjectData(subject: List<Subject>?) {
        subjects = subject
        classifyData.clear()
        subject?.let {
            // filter keeps the source order within each group, so the result is all free==1
            // subjects in received order, then all free==0 ones.
            val changes = subject.filter { it.free == 1 }
            val frees = subject.filter { it.free == 0 }
            classifyData.addAll(changes)
            classifyData.addAll(frees)
            logI("TAG", "===" + "change=" + changes.size + "=======free=" + frees.size + "====setSubjectData===")
        }
        indexFree = freeIndex()
        notifyDataSetChanged()
    }

    fun addSubjectData(data: List<Subject>?) {
        // Does nothing until setSubjectData has stored a non-null list. Otherwise it copies,
        // appends and splits the whole list again, so new free==1 subjects land before every
        // free==0 subject, not at the end.
        if (subjects != null && data != null) {
            val news = subjects!!.toMutableList()
            news.addAll(data)
            val changes = news.filter { it.free == 1 }
            val frees = news.filter { it.free == 0 }
            logI("TAG", "===" + "change=" + changes.size + "=======free=" + frees.size + "=======")
            classifyData.clear()
            classifyData.addAll(changes)
            classifyData.addAll(frees)
            this.subjects = news
            indexFree = freeIndex()
            notifyDataSetChanged()
        }
    }

    fun getSubjectTotal(): Int {
        return if (classifyData.isNotEmpty()) {
            classifyData.size
        } else {
            0
        }
    }

    /**
     * Full-width rows: position 0, the free-section start, the last row,
     * and position 1 when a banner is shown.
     */
    fun getSpanSize(position: Int): Int {
        return when(position) {
            // When indexFree is NOFREE (-1), no real position matches it.
            0, indexFree, itemCount - 1 -> {
                2
            }
            1 -> {
                if (banner == null || banner!!.isEmpty()) {
                    1
                } else {
                    2
                }
            }
            else -> 1
        }
    }

    /**
     * Adapter position where the free subjects start (paid ones come first),
     * or NOFREE if there are none.
     */
    private fun freeIndex(): Int {
        // Example: with a banner and classifyData holding 3 free==1 then 2 free==0 subjects, the
        // first 0 is at index 3, so this returns 4. That is the position after the banner and
        // three subjects.
        classifyData.forEachIndexed { index, subject ->
            if (subject.free == 0) {
                return if (banner == null || banner!!.isEmpty()) {
                    index
                } else {
                    index + 1
                }
            }
        }
        return NOFREE
    }

    override fun getItemViewType(position: Int): Int {
        return getViewType(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolderHelp.getViewHolder(parent, viewType)
    }

    /**
     * 1013 banner at position 0, 1010 first subject, 1012 free-section start,
     * 1009 last row, 1011 other subjects.
     */
    private fun getViewType(pos: Int): Int {
        return when {
            // Checked before the position 0 and 1 cases, so the free-section type wins if
            // indexFree lands on either of them.
            pos == indexFree -> 1012
            pos == 0 -> {
                if (banner == null || banner!!.isEmpty()) {
                    1010
                } else {
                    1013
                }
            }
            pos == 1 -> {
                if (banner == null || banner!!.isEmpty()) {
                    1011
                } else {
                    1010
                }
            }
            pos == itemCount - 1 -> 1009 //Footer
            else -> 1011
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is DiscoverBannerViewHolder) {
            banner?.let {
                (holder.itemView as? BannerLayout)?.setBannerData(it)
            }
        } else if (holder is DiscoverBigSubjectViewHolder) {
            // With a banner at position 0, the first subject sits at position 1, so one is
            // subtracted.
            val bannerCount = if (banner == null || banner!!.isEmpty()) 0 else 1
            val discoverNewSubject = classifyData[position - bannerCount]
            holder.subjectTitle.text = discoverNewSubject.title
            // Counts above 10000 show whole ten-thousands with the 万 unit, because integer
            // division truncates: 25600 becomes 2万.
            holder.viewer.text = if (discoverNewSubject.views > 10000) {
                (discoverNewSubject.views/10000).toString() + "万"
            } else {
                discoverNewSubject.views.toString()
            }
            holder.cover.loadRoundExceptBottom(discoverNewSubject.cover, 6f)
            holder.mask.setOnClickListener {
                startSubjectDetail(it, discoverNewSubject.id, discoverNewSubject.price)
            }
        } else if (holder is DiscoverNormalSubjectViewHolder) {
            val bannerCount = if (banner == null || banner!!.isEmpty()) 0 else 1
            (if (position < itemCount - 1) holder as DiscoverNormalSubjectViewHolder else null)?.run {
                val index = indexFree
                // Rows after the free-section header are also offset by that header. In the
                // example with indexFree 4, position 5 gives headerCount 2 and realPos 3, the
                // first free subject.
                val headerCount = if (position > index && index != NOFREE) bannerCount + 1 else bannerCount
                val realPos = position - headerCount
                if (realPos < classifyData.size) {
                    val pojo = classifyData[realPos]
                    subjectTitle.text = pojo.title
                    subjectTitle.setLines(2)
                    viewer.text =
                        if (pojo.views > 10000) (pojo.views / 10000).toString() + "万" else pojo.views.toString()
                    cover.load(pojo.small_cover, 6f)
                    itemView.setOnClickListener {
                        startSubjectDetail(it, pojo.id, pojo.price)
                    }
                }
            }
        }
    }

    /**
     * Subjects plus the banner, the free-section start and the footer when present.
     */
    override fun getItemCount(): Int {
        // Example: a banner plus 3 free==1 and 2 free==0 subjects gives 1 + 5 + 2 = 8 rows.
        // Without free==0 subjects, only the footer is added.
        return (if (banner == null || banner!!.isEmpty()) {
            0
        } else {
            1
        }) + (if (classifyData.isNotEmpty()) {
            if (indexFree == NOFREE) {
                classifyData.size + 1
            } else {
                classifyData.size + 2
            }
        } else {
            0
        })
    }

    /**
     * Does nothing when the view or its context is null. The id goes as a string extra, and the
     * price goes as given, possibly null.
     */
    private fun startSubjectDetail(v: View?, id: Int, price: String?) {
        v?.run {
            context?.run {
                startActivity(with(Intent(this, StudyTcmDetailsActivity::class.java)) {
                    putExtra("studyTcmId", "$id")
                    putExtra("studyTcmPrice", price)
                    this
                })
            }
        }
    }
}
