/*
 * Wraps a HomeSubjectLayout as a RecyclerView row and adds no fields.
 */
package com.syrodex.acupoint.holder

import androidx.recyclerview.widget.RecyclerView
import com.syrodex.acupoint.view.HomeSubjectLayout

class HomeSubjectViewHolder(view: HomeSubjectLayout) : RecyclerView.ViewHolder(view) {
}
