/*
 * A holder with no fields, used for the list's footer row.
 */
package com.syrodex.acupoint.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class FooterViewHolder(view: View) : RecyclerView.ViewHolder(view)
