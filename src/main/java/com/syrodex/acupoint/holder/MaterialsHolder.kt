/*
 * Holds the thumbnail and name views of one row inflated from ItemMaterialsListBinding;
 * ViewHolderHelp creates it for MATERIALS_LIST.
 */
package com.syrodex.acupoint.holder

import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.syrodex.acupoint.databinding.ItemMaterialsListBinding

class MaterialsHolder(viewBinding: ItemMaterialsListBinding) : RecyclerView.ViewHolder(viewBinding.root) {
    val image: ImageView = viewBinding.ivThumbMaterialsList
    val name: TextView = viewBinding.tvNameMaterialsList
}
