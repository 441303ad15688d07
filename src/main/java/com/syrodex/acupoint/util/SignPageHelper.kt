/*
 * Wraps SignPageService requests in callbacks and adds a top-level check of the app's notification
 * permission. Each instance builds its Retrofit service lazily on the first request. Requests are
 * enqueued asynchronously. A null body or a network failure is dropped without calling back, and
 * most methods also act only when the response's error field is 0.
 */
package com.syrodex.acupoint.util

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import com.syrodex.acupoint.bean.FloatIconBean
import com.syrodex.acupoint.service.SignPageService
import com.welnenix.yangsheng.model.RestResponse
import com.welnenix.yangsheng.service.RetrofitManager
import com.welnenix.yangsheng.util.ConfigUtil
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SignPageHelper {

    companion object {
        /**
         * Returns a new instance on every call, so each instance builds its own service on first
         * use.
         */
        fun init(): SignPageHelper {
            return SignPageHelper()
        }
    }

    private val manager: SignPageService by lazy {
        RetrofitManager.getRetrofit().create(SignPageService::class.java)
    }

    /**
     * action runs only when error is 0 and data is non-null.
     */
    fun requestData(action: (FloatIconBean) -> Unit) {
        manager.getFloatIconConfig().enqueue(object : Callback<RestResponse<FloatIconBean>> {
            override fun onResponse(call: Call<RestResponse<FloatIconBean>>, response: Response<RestResponse<FloatIconBean>>) {
                response.body()?.let {
                   if (it.error == 0) {
                       it.data?.let {
                           action(it)
                       }
                   }
                }
            }

            override fun onFailure(call: Call<RestResponse<FloatIconBean>>, t: Throwable) {
                // without action
            }
        })
    }

    fun intent(context: Context, id: Int, action: String) = context.run {
    }

    /**
     * action is only ever called with true, so a caller cannot tell a failed report from one that
     * has not yet answered.
     */
    fun reportAction(tid: Int, action: (Boolean) -> Unit) {
        manager.reportResult(tid).enqueue(object : Callback<RestResponse<Any>> {
            override fun onResponse(call: Call<RestResponse<Any>>, response: Response<RestResponse<Any>>) {
                response.body()?.let {
                   if (it.error == 0) {
                       action(true)
                   }
                }
            }

            override fun onFailure(call: Call<RestResponse<Any>>, t: Throwable) {
               // without action
            }

        })
    }

    /**
     * Unlike the other requests, any response with a body is passed through, error code and msg
     * alike, and the caller interprets the code.
     */
    fun canExchange(tid: Int, action: (Int?, String) -> Unit) {
        manager.canExchange(tid).enqueue(object : Callback<RestResponse<Any>> {
            override fun onResponse(call: Call<RestResponse<Any>>, response: Response<RestResponse<Any>>) {
                response.body()?.let {
                    action(it.error, it.msg)
                }
            }

            override fun onFailure(call: Call<RestResponse<Any>>, t: Throwable) {
                // without action
            }
        })
    }


    /**
     * On error 0, the returned data is stored as the sign URL through ConfigUtil; there is no
     * callback, so callers read the URL from ConfigUtil afterwards.
     */
    fun getWebSignUrl() {
        manager.getWebSignUrl().enqueue(object : Callback<RestResponse<String>> {
            override fun onResponse(call: Call<RestResponse<String>>, response: Response<RestResponse<String>>) {
                response.body()?.run {
                    if (error == 0) {
                        ConfigUtil.setSignUrl(data)
                    }
                }
            }

            override fun onFailure(call: Call<RestResponse<String>>, t: Throwable) {
                // without action
            }
        })
    }

}

// 系统通知权限是否开启
fun isNotificationEnabled(context: Context): Boolean {
    // Reflects the user's app-level notification switch, read through the application context.
    return NotificationManagerCompat.from(context.applicationContext).areNotificationsEnabled()
}
