/*
 * Holds the thumbnail, name and type views of one row inflated from
 * ItemMaterialsCollectListBinding, so the row can be filled without view lookups.
 */
package com.syrodex.acupoint.holder

import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.syrodex.acupoint.databinding.ItemMaterialsCollectListBinding

class MaterialsCollectHolder(viewBinding: ItemMaterialsCollectListBinding) : RecyclerView.ViewHolder(viewBinding.root) {
    val image: ImageView = viewBinding.ivThumbMaterialsCollectList
    val name: TextView = viewBinding.tvNameMaterialsCollectList
    val type: TextView = viewBinding.tvTypeMaterialsCollectList
}
