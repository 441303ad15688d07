/*
 * Holds the thumbnail, title, tags and creation-time views of a news row. Each view is looked up
 * once, when the holder is built, so binding only sets their content.
 */
package com.syrodex.acupoint.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syrodex.acupoint.R

class HomeNewsViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val thumb: ImageView = view.findViewById(R.id.iv_thumb_item_news)

    val title: TextView = view.findViewById(R.id.tv_title_item_news)

    val tags: TextView = view.findViewById(R.id.tv_tags_item_news)

    val createTime: TextView = view.findViewById(R.id.tv_time_item_news)

}
