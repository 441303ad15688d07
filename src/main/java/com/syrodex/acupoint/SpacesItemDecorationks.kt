/*
 * Sets the same offset on all four sides of every item, so neighbouring items end up twice space
 * apart. For example, space 8 leaves 16 pixels between two rows.
 */
package com.syrodex.acupoint

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 给列表每一项四周留出 space 像素的间距。
 */
class SpacesItemDecorationks(private val space: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = space
        outRect.right = space
        outRect.bottom = space
        outRect.top = space
    }
}
