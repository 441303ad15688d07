/*
 * Wraps a BannerLayout as a RecyclerView row and adds no fields.
 */
package com.syrodex.acupoint.holder

import androidx.recyclerview.widget.RecyclerView
import com.syrodex.acupoint.view.BannerLayout

class DiscoverBannerViewHolder(view: BannerLayout) : RecyclerView.ViewHolder(view) {


}
