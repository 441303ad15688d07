/*
 * Lists membership payment records, showing each record's type label, name, amount, time and order
 * number. setData appends to the existing list rather than replacing it, so repeated calls
 * accumulate rows. A record with status 2 shows a refund label and has no tap action. Any other
 * record opens NewVipDetailActivity with the record passed as a Serializable extra.
 */
package com.syrodex.acupoint.adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.syrodex.acupoint.NewVipDetailActivity
import com.syrodex.acupoint.R
import com.syrodex.acupoint.bean.NewVipRecordData
import com.welnenix.yangsheng.MyApp

import java.io.Serializable

class NewVipRecordAdapter : RecyclerView.Adapter<NewVipRecordAdapter.ViewHolder>() {
    private var newVipRecordData = ArrayList<NewVipRecordData>()

    fun setData(data: ArrayList<NewVipRecordData>) {
        newVipRecordData.addAll(data)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.new_vip_record, parent, false))
    }

    override fun getItemCount(): Int {
        return newVipRecordData.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = newVipRecordData[holder.adapterPosition]
        // getTimeText turns the type code into a label that is joined to the name with no
        // separator.
        holder.vipName.text = data.vip_type?.let { getTimeText(it) }+data.vip_name
        holder.vipPrice.text = "实付金额："+data.payment+"元"
        holder.vipTime.text = "支付时间："+data.pay_time
        holder.vipNo.text = "订单编号："+data.order_no
        if (data.status==2){
            // recycled holders may still carry a listener for another record
            holder.itemView.setOnClickListener(null)
            holder.refundText.visibility = View.VISIBLE
        }else{
            holder.itemView.setOnClickListener {
                val intent = Intent(MyApp.getContext(), NewVipDetailActivity::class.java)
                // The activity is started from the application context, which has no task of its
                // own, so the new-task flag is required.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.putExtra("data",data as Serializable)
                MyApp.getContext().startActivity(intent)
            }
            holder.refundText.visibility = View.GONE
        }
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val vipName: TextView = view.findViewById(R.id.vip_name)
        val vipPrice: TextView = view.findViewById(R.id.vip_price)
        val vipTime: TextView = view.findViewById(R.id.vip_time)
        val vipNo: TextView = view.findViewById(R.id.vip_no)
        val refundText: TextView = view.findViewById(R.id.refund_text)
    }

    private fun getTimeText(vipType:Int):String{
        // Codes 1 and 2 get their own labels; every other code, including 0 or negative values,
        // falls to the third label.
        return when (vipType) {
            1 -> "VIP会员"
            2 -> "尊享会员"
            else -> "钻石会员"
        }
    }
}
