/*
 * Lists the user's experience cards; each row shows the card number, the signed-in user's masked
 * mobile, and a status label and icon. setData replaces the whole list and refreshes every row.
 * Tapping a row opens MemberCouponActivity with that card as an extra, using
 * startActivityForResult with request code 1. This relies on the context captured in
 * onCreateViewHolder, which must be an Activity.
 */
package com.syrodex.acupoint.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syrodex.acupoint.MemberCouponActivity
import com.syrodex.acupoint.R
import com.syrodex.acupoint.bean.UserVipEquity
import com.welnenix.yangsheng.MyApp

class MemberExperienceAdapter() :
    RecyclerView.Adapter<MemberExperienceAdapter.ViewHolder>() {
    /**
     * Assigned from the parent's context in onCreateViewHolder, so it is only set once a holder
     * has been created; click handlers cast it to Activity.
     */
    private lateinit var content: Context
    private val userVipEquity = arrayListOf<UserVipEquity>()


    fun setData(data: ArrayList<UserVipEquity>) {
        userVipEquity.clear()
        userVipEquity.addAll(data)
        notifyDataSetChanged()
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val sn: TextView = view.findViewById(R.id.sn)
        val bindPhone: TextView = view.findViewById<TextView>(R.id.bind_phone)
        val status: TextView = view.findViewById<TextView>(R.id.status)
        val rightIcon: ImageView = view.findViewById<ImageView>(R.id.right_icon)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.member_experience_layout, parent, false
        )
        content = parent.context  // 是Activity的上下文
        return ViewHolder(view)
    }


    override fun getItemCount(): Int {
        return userVipEquity.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = userVipEquity[holder.adapterPosition]
        holder.sn.text = "体验卡号：" + data.no
        // Only status 0 counts as unused; any other value shows the used label with the red icon.
        when (data.status) {
            0 -> {
                holder.status.text = "去使用"
                holder.status.setTextColor(Color.parseColor("#4A80F8"))
                holder.rightIcon.setImageResource(R.drawable.blue_rigjt)
            }
            else -> {
                holder.status.text = "已使用"
                holder.status.setTextColor(Color.parseColor("#EF5239"))
                holder.rightIcon.setImageResource(R.drawable.right_icon_red)
            }
        }

        // Every row shows the same number, taken from MyApp.sUserInfo rather than from the card.
        holder.bindPhone.text =
            "绑定手机：" + formatMobile(MyApp.sUserInfo.mobile)

        holder.itemView.setOnClickListener {
            // 把数据传递到MemberCouponActivity中
            var intent = Intent(content, MemberCouponActivity::class.java).apply {
                putExtra("data", data)  // 自定义数据类型已实现 Serializable
            }
            (content as Activity).startActivityForResult(intent, 1)
        }

    }

    /**
     * Masks indexes 3 to 6 only for numbers starting with "1" or "00", so "13812345678" becomes
     * "138****5678". Any other or null input returns an empty string. A matching string shorter
     * than 7 characters makes replaceRange throw.
     */
    private fun formatMobile(mobile: String?): String {
        val str = mobile?.takeIf { it.startsWith("1") || it.startsWith("00") }
            ?.replaceRange(3..6, "****")
        return str ?: ""
    }


}
