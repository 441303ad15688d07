/*
 * Shows a full-window popup where the user picks one of the installed navigation apps to route to
 * a destination. The layout and its option rows are inflated and looked up once, when the instance
 * is built. Each onMap call hides all three rows. It then shows only the rows whose package names
 * appear in the list and wires each one to the matching MapHelper launcher, passing the same
 * argument map.
 */
package com.syrodex.acupoint.util

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import com.syrodex.acupoint.R

class MapChose(val context: Context) {

    private var popupWindowMap: View =
        LayoutInflater.from(context).inflate(R.layout.dialog_map_chose, null)
    private lateinit var popupWindow: PopupWindow
    private val llBaiDu = popupWindowMap.findViewById<LinearLayout>(R.id.ll_baidu)
    private val llGaoDe = popupWindowMap.findViewById<LinearLayout>(R.id.ll_gaode)
    private val llTencent = popupWindowMap.findViewById<LinearLayout>(R.id.ll_tengxun)
    private val llClose = popupWindowMap.findViewById<LinearLayout>(R.id.ll_close)

    /**
     * packages is matched against the MapHelper package constants, as returned by
     * checkInstalledPackage. Any other name matches no branch and shows no row. arg goes unchanged
     * to the launcher, which reads DESTINATION, GCJO2_LAT and GCJO2_LNG from it.
     */
    fun onMap(view: View, packages: List<String>, arg: Map<String, String>) {
        // The popup fills the window. A new window is built on every call.
        popupWindow = PopupWindow(popupWindowMap, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // The listener reads the popupWindow field when clicked, so it always closes the window
        // built by the latest call.
        llClose.setOnClickListener { popupWindow.dismiss() }
        // The same inflated rows are reused across calls, so they are hidden first; otherwise a
        // row shown by an earlier call would stay visible.
        llBaiDu.visibility = View.GONE
        llGaoDe.visibility = View.GONE
        llTencent.visibility = View.GONE
        for (packageName in packages) {
            when (packageName) {
                MapHelper.BAIDUMAP_PACKAGENAME -> {
                    llBaiDu.visibility = View.VISIBLE
                    llBaiDu.setOnClickListener {
                        MapHelper.invokeBaiDuMap(context, arg)
                    }
                }
                MapHelper.GAODEMAP_PACKAGENAME -> {
                    llGaoDe.visibility = View.VISIBLE
                    llGaoDe.setOnClickListener { MapHelper.invokeGaoDeMap(context, arg) }
                }
                MapHelper.QQMAP_PACKAGENAME -> {
                    llTencent.visibility = View.VISIBLE
                    llTencent.setOnClickListener {
                        MapHelper.invokeQQMap(context, arg)
                    }
                }
            }
        }
        popupWindow.dismiss()
        // Focusable is set before showAtLocation because PopupWindow applies such changes to an
        // already-showing window only after update().
        popupWindow.isFocusable = true
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0)
    }

}
