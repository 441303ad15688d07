/*
 * Wraps a HomeMedicalLayout as a RecyclerView row and adds no fields.
 */
package com.syrodex.acupoint.holder

import androidx.recyclerview.widget.RecyclerView
import com.syrodex.acupoint.view.HomeMedicalLayout

class HomeMedicalViewHolder (view: HomeMedicalLayout) : RecyclerView.ViewHolder(view)
