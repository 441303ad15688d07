/*
 * Lists the home screen as section rows followed by a news block. notifyHomeData must run first.
 * It builds types with "top" always present and "banner", "mall", "medical" and "subject" only
 * when their data is non-empty, then counts those rows plus the articles and two rows around them.
 * ViewHolderHelp maps positions to view types from types and count, and each holder gets its part
 * of data. Article rows and the "more" button open WebNewsActivity through viewDetail.
 */
package com.syrodex.acupoint.adapter

import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syrodex.acupoint.R
import com.syrodex.acupoint.WebNewsActivity
import com.syrodex.acupoint.bean.HomeData
import com.syrodex.acupoint.holder.FooterViewHolder
import com.syrodex.acupoint.holder.HeaderViewHolder
import com.syrodex.acupoint.holder.HomeBannerViewHolder
import com.syrodex.acupoint.holder.HomeMallViewHolder
import com.syrodex.acupoint.holder.HomeMedicalViewHolder
import com.syrodex.acupoint.holder.HomeNewsViewHolder
import com.syrodex.acupoint.holder.HomeSubjectViewHolder
import com.syrodex.acupoint.holder.HomeTopViewHolder
import com.syrodex.acupoint.holder.ViewHolderHelp
import com.syrodex.acupoint.kotlin.extension.load
import com.syrodex.acupoint.view.BannerLayout
import com.syrodex.acupoint.view.HomeMallLayout
import com.syrodex.acupoint.view.HomeMedicalLayout
import com.syrodex.acupoint.view.HomeSubjectLayout
import com.syrodex.acupoint.view.HomeTopLayout
import com.welnenix.yangsheng.MyApp
import com.welnenix.yangsheng.service.WebService
import com.welnenix.yangsheng.util.UMengUtils
import java.util.Objects

class HomeFragmentAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * lateinit, so binding or calling viewMore before the first notifyHomeData throws. Until then
     * count stays 0, so no rows are bound.
     */
    private lateinit var data: HomeData
    private val types = mutableListOf<String>()
    private var count = 0

    fun notifyHomeData(data: HomeData) {
        this.data = data
        types.clear()
        types.add("top")
        if (data.banner.isNotEmpty()) {
            types.add("banner")
        }
        if (data.mall?.domestic?.isNotEmpty() == true) {
            types.add("mall")
        }
        if (data.mall?.medical?.isNotEmpty() == true) {
            types.add("medical")
        }
        if (data.subject.isNotEmpty()) {
            types.add("subject")
        }

        // Example: top, banner and subject plus 5 articles gives 3 + 5 + 2 = 10 rows. With news
        // null, only the 3 section rows remain.
        count = types.size
        data.news?.run {
            count += info.size + 2//news header footer
        }
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        return ViewHolderHelp.getViewType(position, types, count)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolderHelp.getViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HomeTopViewHolder) {
            (holder.itemView as? HomeTopLayout)?.refreshData(data, data.stores)
        } else if (holder is HomeBannerViewHolder) {
            (holder.itemView as? BannerLayout)?.setBannerData(data.banner, 10f)
        } else if (holder is HomeSubjectViewHolder) {
            (holder.itemView as? HomeSubjectLayout)?.setData(data.subject)
        } else if (holder is HomeMallViewHolder) {
            (holder.itemView as? HomeMallLayout)?.setData(data.mall)
        } else if (holder is HomeMedicalViewHolder) {
            (holder.itemView as? HomeMedicalLayout)?.setData(data.mall?.medical, data.mall?.link)
        } else if (holder is HomeNewsViewHolder) {
            data.news?.run {
                // The news header sits at position types.size, so articles start one past it: with
                // 3 sections, position 4 maps to article 0.
                val realPos = position - types.size - 1
                if (realPos < info.size) {
                    val article = info[realPos]
                    holder.title.text = article.title
                    // Keeps only the text before the first space of create_time.
                    holder.createTime.text = article.create_time.substring(0, article.create_time.indexOf(" "))
                    // Drops everything up to and including the first comma, adds a leading '#' and
                    // turns the remaining commas into " #": "a,b,c" becomes "#b #c". With no
                    // comma, the whole tag is kept.
                    holder.tags.text = "#"+article.tag.run {
                        val pos = indexOf(',')
                        substring(pos+1)
                    }.replace(",", " #")
                    holder.thumb.load(article.headimg_url, 6f, R.drawable.shape_placehold_home_news)
                    holder.itemView.setOnClickListener {
                        viewDetail(holder.tags.context, jointUrl(article.id), article.create_time)
                    }
                }
            }
        } else if (holder is HeaderViewHolder) {
            data.news?.run {
                // The header's more button gets a listener only when the news block has a url.
                url?.let { link ->
                    holder.more.setOnClickListener { viewMore(it.context, link) }
                }
            }
        } else if (holder is FooterViewHolder) {
            // the footer has nothing to bind
        }
    }

    private fun jointUrl(id: Int): String {
        // The login token is appended only while logged in.
        var baseUrl = WebService.MAIN_URL + "acupoint/info/head?id=" + id
        if (MyApp.isLoginOK()) {
            baseUrl += "&token=" + MyApp.token
        }
        return baseUrl
    }

    /**
     * Public way to open the same news list page as the header button. Does nothing when the
     * context, news or its url is null.
     */
    fun viewMore(context: Context?) {
        context?.let { ctx ->
            data.news?.run {
                url?.let {
                    viewMore(ctx, it)
                }
            }
        }
    }

    private fun viewMore(ctx: Context, url: String) {
        viewDetail(ctx, url, "")
    }

    private fun viewDetail(ctx: Context?, url: String, createDate: String) {
        ctx?.run {
            try {
                // Passes only the part of createDate before the first space, which is empty when
                // called from viewMore. Any exception from the UMengUtils call is ignored, so the
                // page still opens.
                UMengUtils.acupointArticleClickTimes(createDate.split(" ")[0])
            } catch (e: Exception) {

            }

            startActivity(
                Intent(this, WebNewsActivity::class.java).apply {
                    putExtra("link_url", url)
                    if (MyApp.isLoginOK()) {
                        Objects.toString(MyApp.token)
                    }
                }
            )
        }
    }

    override fun getItemCount(): Int {
        return count
    }
}
