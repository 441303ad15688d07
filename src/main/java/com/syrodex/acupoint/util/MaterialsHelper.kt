/*
 * Opens the materials detail screen for VIP users and otherwise offers a dialog that leads to the
 * VIP page. The VIP flag is read from MyApp.sUserInfo each time the method is called.
 */
package com.syrodex.acupoint.util

import android.app.Activity
import android.content.Intent
import com.syrodex.acupoint.MaterialsDetailActivity
import com.syrodex.acupoint.R
import com.syrodex.acupoint.VipGetActivity
import com.syrodex.acupoint.kotlin.dialog.showAlertDialog
import com.welnenix.yangsheng.MyApp

object MaterialsHelper {

    /**
     * A null activity does nothing. The detail screen gets id, name and type under the extras
     * materials_id, materials_name and show_type; type defaults to 1.
     */
    fun startMaterialsDetail(activity: Activity?, id: Int, name: String, type: Int = 1) {
        activity?.run {
            if (MyApp.sUserInfo.isVip) {
                val intent = Intent()
                intent.setClass(this, MaterialsDetailActivity::class.java)
                intent.putExtra("materials_id", id)
                intent.putExtra("show_type", type)
                intent.putExtra("materials_name", name)
                this.startActivity(intent)
            } else {
                val msg = this.getString(R.string.you_are_not_vip)
                val confirm = this.getString(R.string.activate_vip)
                // Confirming opens VipGetActivity, while the negative listener adds no action of
                // its own.
                showAlertDialog(this, content = msg, positiveText = confirm, positiveListener = {
                    val intent = Intent()
                    intent.setClass(this, VipGetActivity::class.java)
                    this.startActivity(intent)
                }, negativeListener = {})
            }
        }
    }

}
