/*
 * A holder with no fields, for rows that need no view lookups.
 */
package com.syrodex.acupoint.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class DiscoverOtherViewHolder(view: View) : RecyclerView.ViewHolder(view) {
}
