/*
 * Shows membership plans as selectable cards and keeps one selected index. setData replaces the
 * list and rebinds it. Each bind fills a card and styles it from the plan's type and from whether
 * its position is the selected one. A tap stores the position, reports it through the listener
 * from setOnSelectItemClickListener, then rebinds everything so both the old and the new selection
 * restyle. getIdsData reads the plan at the stored index.
 */
package com.syrodex.acupoint.adapter

import android.graphics.Color
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.syrodex.acupoint.R
import com.syrodex.acupoint.bean.NewVipList

import java.math.BigDecimal

class NewVipCardAdapter : RecyclerView.Adapter<NewVipCardAdapter.ViewHolder>() {
    /**
     * Must be set before any card is tapped, since the click handler invokes it directly and an
     * unset lateinit property throws on access.
     */
    lateinit var onSelectItemClick: (item: NewVipList, position: Int) -> Unit
    private val newVipList = ArrayList<NewVipList>()
    /**
     * A list index, not an id; it starts at 0 so the first plan is highlighted before any tap, and
     * setData does not reset it.
     */
    private var selectIds = 0

    fun setOnSelectItemClickListener(onItemClick: (item: NewVipList, position: Int) -> Unit) {
        onSelectItemClick = onItemClick
    }

    fun getIdsData(): NewVipList? {
        // Null only for an empty list; otherwise the plan at the stored index.
        return if (newVipList.size > 0) newVipList[selectIds] else null
    }

    fun setData(data: List<NewVipList>) {
        newVipList.clear()
        newVipList.addAll(data)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.vip_new_select, parent, false))
    }

    override fun getItemCount(): Int {
        return newVipList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = newVipList[position]
        val bg = BigDecimal(data.price)
        when (data.type) {
            1 -> holder.newVipPrice.text = "$bg"
            // Types 2 and 3 drop the fraction by rounding down, so a price of 29.90 shows as 29,
            // while type 1 shows 29.90 unchanged; any other type leaves the price text as it was.
            2, 3 -> holder.newVipPrice.text = "${bg.setScale(0, BigDecimal.ROUND_DOWN)}"
        }
        holder.newVipName.text = data.name
        holder.newVipOrigin.text = data.origin_price
        // Assigning the flag replaces the paint's other flags with strike-through alone, crossing
        // out the original price.
        holder.newVipOrigin.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        holder.newSelect_Time.text = data.exp_time
        // Each type has its own background and colors when selected; a type outside 1 to 3 keeps
        // whatever colors the view already had.
        if (selectIds == holder.adapterPosition) {
            when (data.type) {
                1 -> {
                    holder.vipSelectBg.setBackgroundResource(R.drawable.vip_select_bg)
                    holder.newVipName.setTextColor(Color.parseColor("#DCBD8B"))
                    holder.newVipUnit.setTextColor(Color.parseColor("#E6AA45"))
                    holder.newVipPrice.setTextColor(Color.parseColor("#E6AA45"))
                    holder.newVipOrigin.setTextColor(Color.parseColor("#DCBD8B"))
                    holder.newSelect_Time.setTextColor(Color.parseColor("#E6AA45"))
                }
                2 -> {
                    holder.vipSelectBg.setBackgroundResource(R.drawable.zuan_select_bg)
                    holder.newVipName.setTextColor(Color.parseColor("#AE99F7"))
                    holder.newVipUnit.setTextColor(Color.parseColor("#6F4AF7"))
                    holder.newVipPrice.setTextColor(Color.parseColor("#6F4AF7"))
                    holder.newVipOrigin.setTextColor(Color.parseColor("#AE99F7"))
                    holder.newSelect_Time.setTextColor(Color.parseColor("#6F4AF7"))
                }

                3 -> {
                    holder.vipSelectBg.setBackgroundResource(R.drawable.zun_select_bg)
                    holder.newVipName.setTextColor(Color.parseColor("#9AB7F8"))
                    holder.newVipUnit.setTextColor(Color.parseColor("#4A80F8"))
                    holder.newVipPrice.setTextColor(Color.parseColor("#4A80F8"))
                    holder.newVipOrigin.setTextColor(Color.parseColor("#9AB7F8"))
                    holder.newSelect_Time.setTextColor(Color.parseColor("#4A80F8"))
                }
            }
        } else {
            holder.vipSelectBg.setBackgroundResource(R.drawable.round_new_vip)
            holder.newVipName.setTextColor(Color.parseColor("#010001"))
            holder.newVipUnit.setTextColor(Color.parseColor("#EF5239"))
            holder.newVipPrice.setTextColor(Color.parseColor("#EF5239"))
            holder.newVipOrigin.setTextColor(Color.parseColor("#BABABA"))
            holder.newSelect_Time.setTextColor(Color.parseColor("#EF5239"))
        }
        // Only a recommend value of exactly 1 shows the badge; every other value hides it.
        if (data.recommend == 1) {
            holder.newSelectRe.visibility = View.VISIBLE
        } else {
            holder.newSelectRe.visibility = View.GONE
        }
        holder.itemView.setOnClickListener {
            // The position is read at tap time, not bind time; the full rebind afterwards restyles
            // both the previous and the new selection.
            selectIds = holder.adapterPosition
            onSelectItemClick.invoke(data, holder.adapterPosition)
            notifyDataSetChanged()
        }
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val vipSelectBg: RelativeLayout = view.findViewById(R.id.vip_select_bg)
        val newSelectRe: RelativeLayout = view.findViewById(R.id.new_select_re)
        val newVipName: TextView = view.findViewById(R.id.new_vip_name)
        val newVipUnit: TextView = view.findViewById(R.id.new_vip_unit)
        val newVipPrice: TextView = view.findViewById(R.id.new_vip_price)
        val newVipOrigin: TextView = view.findViewById(R.id.new_vip_origin)
        val newSelect_Time: TextView = view.findViewById(R.id.new_select_time)
    }

    override fun getItemViewType(position: Int): Int {
        // Returning the position gives every row its own view type, so a holder is only reused for
        // the same position.
        return position
    }
}
