/*
 * Holds a header row and keeps its "more" text view, so callers can attach a click listener to it.
 */
package com.syrodex.acupoint.holder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syrodex.acupoint.R

class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view){
    val more: TextView = view.findViewById(R.id.tv_more_home_header)
}
