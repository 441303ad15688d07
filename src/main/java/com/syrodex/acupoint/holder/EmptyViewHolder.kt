/*
 * A holder with no fields, used as a row with nothing bound.
 */
package com.syrodex.acupoint.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class EmptyViewHolder(view: View) : RecyclerView.ViewHolder(view)
