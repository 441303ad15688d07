/*
 * Holds the views of a large subject row: a cover image with a mask view over it, the cover title,
 * a top title and a viewer text. Each view is looked up once, when the holder is built.
 */
package com.syrodex.acupoint.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syrodex.acupoint.R

class DiscoverBigSubjectViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val cover: ImageView = view.findViewById(R.id.iv_first_cover_subject_layout)

    val mask: View = view.findViewById(R.id.view_mask_subject_layout)

    val subjectTitle: TextView = view.findViewById(R.id.tv_firstCover_title_subject_layout)

    val topTitle: TextView = view.findViewById(R.id.tv_title_subject_layout)

    val viewer: TextView = view.findViewById(R.id.tv_viewer_subject_layout)
}
