/*
 * Holds the cover, title and viewer views of a normal subject row. Each view is looked up by id
 * once, when the holder is built, so binding never searches the layout again.
 */
package com.syrodex.acupoint.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syrodex.acupoint.R

class DiscoverNormalSubjectViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val cover: ImageView = view.findViewById(R.id.iv_item_cover_subject_layout)

    val subjectTitle: TextView = view.findViewById(R.id.tv_item_title_subject_layout)

    val viewer: TextView = view.findViewById(R.id.tv_item_views_subject_layout)
}
