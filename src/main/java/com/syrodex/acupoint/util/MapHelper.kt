/*
 * Knows three map apps by package name, reports which of them are installed, and launches each one
 * with a driving route to a destination. Callers fill one argument map with the DESTINATION,
 * GCJO2_LAT and GCJO2_LNG keys. Each launcher puts those values into that app's own URI scheme and
 * starts an activity. Any exception from building or starting it is caught and ignored, so the
 * caller gets no signal that the launch failed.
 */
package com.syrodex.acupoint.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.syrodex.acupoint.R
import java.util.ArrayList

object MapHelper {
    const val BAIDUMAP_PACKAGENAME = "com.baidu.BaiduMap"
    const val GAODEMAP_PACKAGENAME = "com.autonavi.minimap"
    const val QQMAP_PACKAGENAME = "com.tencent.map"

    /**
     * The order of this array sets the order of the list returned by the one-argument
     * checkInstalledPackage.
     */
    private val map_packages = arrayOf(BAIDUMAP_PACKAGENAME, GAODEMAP_PACKAGENAME, QQMAP_PACKAGENAME)

    const val DESTINATION = "destination"
    /**
     * These are the keys of the argument map. The Baidu URI declares coord_type=gcj02, so the
     * latitude and longitude are read as GCJ-02 coordinates.
     */
    const val GCJO2_LNG = "gd_lng"
    const val GCJO2_LAT = "gd_lat"

    // 检查已安装appPackage
    fun checkInstalledPackage(context: Context): List<String> {
        return checkInstalledPackage(context, *map_packages)
    }

    // 检查已安装appPackage
    fun checkInstalledPackage(context: Context, vararg appPackages: String): List<String> {
        val packageManager = context.packageManager
        val installedPackages = packageManager.getInstalledPackages(0)
        val installed = ArrayList<String>()
        val count = appPackages.size
        if (installedPackages.size > 0) {
            for (pkg in appPackages) {
                for (pInfo in installedPackages) {
                    if (pInfo.packageName == pkg) {
                        installed.add(pkg)
                        if (installed.size == count) return installed
                    }
                }
            }
        }
        return installed
    }

    /**
     * 打开百度地图
     */
    fun invokeBaiDuMap(context: Context, arg: Map<String, String>) {
        try {
            // Map.get returns null for a missing key, and the string template writes it as the
            // text "null" inside the URI.
            val uri =
                Uri.parse("baidumap://map/direction?destination=name:${arg.get(DESTINATION)}|latlng:${arg.get(
                    GCJO2_LAT)},${arg.get(GCJO2_LNG)}&coord_type=gcj02&mode=driving&src=andr.baidu.openAPIdemo")
            val intent = Intent()
            // setPackage limits resolution to the Baidu app; the Intent is started with the URI as
            // its only data.
            intent.setPackage(BAIDUMAP_PACKAGENAME)
            intent.data = uri
            context.startActivity(intent)
        } catch (e: Exception) {
        }

    }

    /**
     * 打开高德地图 内部直接用现成坐标导航
     */
    fun invokeGaoDeMap(context: Context, arg: Map<String, String>) {
        try {
            val uri = Uri.parse("amapuri://route/plan/?sourceApplication=${context.getString(R.string.app_name)}&dlat=${arg.get(GCJO2_LAT)}&dlon=${arg.get(GCJO2_LNG)}&dname=${arg.get(DESTINATION)}&dev=0&t=0")
            // No package is set, so any app that handles the amapuri scheme with ACTION_VIEW can
            // receive the route.
            val intent = Intent(Intent.ACTION_VIEW, uri)
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            context.startActivity(intent)
        } catch (e: Exception) {
        }

    }

    /**
     * 打开腾讯地图
     */
    fun invokeQQMap(context: Context, arg: Map<String, String>) {
        try {
            val uri =
                Uri.parse("qqmap://map/routeplan?type=drive&to=${arg.get(DESTINATION)}&tocoord=${arg.get(
                    GCJO2_LAT)},${arg.get(GCJO2_LNG)}&referer=YOUR_QQMAP_KEY")
            val intent = Intent()
            intent.data = uri
            context.startActivity(intent)
        } catch (e: Exception) {
        }

    }

}
