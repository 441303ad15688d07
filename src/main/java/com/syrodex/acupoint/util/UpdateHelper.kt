/*
 * Runs startup checks for an activity. First it runs an APK update check, only if the auto-check
 * setting is on. Then it starts the JingLuo data manager with a callback that shows the
 * net_ungeiliable string as a toast.
 */
package com.syrodex.acupoint.util

import android.app.Activity
import com.syrodex.acupoint.R
import com.welnenix.common.extension.toast
import com.welnenix.yangsheng.MyApp
import com.welnenix.yangsheng.util.ConfigUtil

object UpdateHelper {

    fun init(activity: Activity) {
        checkUpdate(activity)
        checkJingLuoFiles(activity)
    }

    private fun checkUpdate(activity: Activity) {
        if (ConfigUtil.getAutoCheckVersion(activity.applicationContext)) {
            UpdateFileUtils(activity).checkApk()
        }
    }

    private fun checkJingLuoFiles(activity: Activity) {
        // If getJingLuoDataManager returns null, nothing is started and no toast can appear.
        MyApp.getJingLuoDataManager()?.start(activity) {
            R.string.net_ungeiliable.toast()
        }
    }

}
