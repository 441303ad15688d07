/*
 * Reports a user action by sending the device id, user id, app version and OS release to the home
 * action endpoint, and ignores the response.
 */
package com.syrodex.acupoint.util

import android.os.Build
import com.syrodex.acupoint.service.HomePageService
import com.welnenix.common.utils.StringUtils
import com.welnenix.yangsheng.MyApp
import com.welnenix.yangsheng.model.RestResponse
import com.welnenix.yangsheng.service.RetrofitManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object EventActionHelper {

    /**
     * 添加用户点击事件
     * */
    @JvmOverloads
    fun postAction(uid: String = "") {
        // Without a device id, nothing is sent.
        val aid = MyApp.getAndroidDeviceID() ?: return
        val av = MyApp.getVersionName()
        val sv = Build.VERSION.RELEASE
        // An empty uid falls back to the logged-in user's username; when nobody is logged in, the
        // empty string is sent.
        val tmpUId = if (StringUtils.isEmpty(uid) && MyApp.isLoginOK()) {
            MyApp.sUserInfo.mUsername
        } else {
            uid
        }
        val network = RetrofitManager.getRetrofit().create(HomePageService::class.java)
        // platform keeps its default of 1.
        network.postUserAction(aid, tmpUId, av, sv).enqueue(object : Callback<RestResponse<Any>> {
            override fun onResponse(call: Call<RestResponse<Any>>?, response: Response<RestResponse<Any>>?) {

            }

            override fun onFailure(call: Call<RestResponse<Any>>?, t: Throwable?) {
                t?.printStackTrace()
            }
        })
    }
}
