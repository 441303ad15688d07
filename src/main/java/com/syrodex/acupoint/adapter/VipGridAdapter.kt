/*
 * Displays a fixed list of drawable resource ids as a grid of images, one image per cell, in the
 * order given to the constructor.
 */
package com.syrodex.acupoint.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.syrodex.acupoint.R

class VipGridAdapter(private val classList: List<Int>) : RecyclerView.Adapter<VipGridAdapter.ViewHolder>() {
    private var context: Context? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        context = parent.context
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.vip_grid_adpter,
            parent, false
        )
        val viewHolder = ViewHolder(view)
        // An empty listener makes each cell clickable while doing nothing on tap.
        viewHolder.itemView.setOnClickListener {}
        return viewHolder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = classList[position]
        //设置数据
        holder.classifyImage.setImageResource(data)
    }

    override fun getItemCount(): Int {
        return classList.size
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val classifyImage: ImageView = view.findViewById(R.id.vip_img)
    }

    override fun getItemViewType(position: Int): Int {
        // Returning the position gives each cell its own view type, so holders are reused only at
        // the same position.
        return position
    }
}
