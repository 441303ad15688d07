/*
 * Wraps a HomeStoreLayout as a RecyclerView row and adds no fields.
 */
package com.syrodex.acupoint.holder

import androidx.recyclerview.widget.RecyclerView
import com.syrodex.acupoint.view.HomeStoreLayout

class HomeStoreViewHolder (view: HomeStoreLayout) : RecyclerView.ViewHolder(view)
