/*
 * Wraps a BannerLayout as a home-screen row and adds no fields.
 */
package com.syrodex.acupoint.holder

import androidx.recyclerview.widget.RecyclerView
import com.syrodex.acupoint.view.BannerLayout

class HomeBannerViewHolder (view: BannerLayout) : RecyclerView.ViewHolder(view)
