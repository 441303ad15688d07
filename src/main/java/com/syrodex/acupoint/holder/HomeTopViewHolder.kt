/*
 * Wraps a HomeTopLayout as a RecyclerView row and adds no fields.
 */
package com.syrodex.acupoint.holder

import androidx.recyclerview.widget.RecyclerView
import com.syrodex.acupoint.view.HomeTopLayout

class HomeTopViewHolder(view: HomeTopLayout) : RecyclerView.ViewHolder(view)
