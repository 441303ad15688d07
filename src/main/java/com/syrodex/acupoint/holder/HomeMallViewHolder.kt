/*
 * Wraps a HomeMallLayout as a RecyclerView row and adds no fields.
 */
package com.syrodex.acupoint.holder

import androidx.recyclerview.widget.RecyclerView
import com.syrodex.acupoint.view.HomeMallLayout

class HomeMallViewHolder (view: HomeMallLayout) : RecyclerView.ViewHolder(view)
