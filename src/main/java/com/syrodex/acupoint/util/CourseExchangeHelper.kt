/*
 * Sends a course-exchange request for a check-in task asynchronously and reports the server's
 * error code and message through a callback.
 */
package com.syrodex.acupoint.util

import com.syrodex.acupoint.service.SignPageService
import com.welnenix.yangsheng.model.RestResponse
import com.welnenix.yangsheng.service.RetrofitManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

fun postCourseExchange(
    type: Int = ExchangeType.COURSE.type,
    tid: Int,
    result: (Int?, String) -> Unit
) {
    val network = RetrofitManager.getRetrofit().create(SignPageService::class.java)
    network.courseExchange(type, tid).enqueue(object : Callback<RestResponse<Any>> {
        override fun onResponse(call: Call<RestResponse<Any>>?, response: Response<RestResponse<Any>>?) {
            // The callback runs only when a body was parsed; a null body or a network failure
            // leaves it uncalled.
            response?.body()?.let {
                result.invoke(it.error, it.msg)
            }
        }

        override fun onFailure(call: Call<RestResponse<Any>>?, t: Throwable?) {
            t?.printStackTrace()
        }
    })
}

/**
 * This overload lets callers pass tid and result by position, which the default on the leading
 * type parameter alone does not allow.
 */
fun postCourseExchange(tid: Int, result: (Int?, String) -> Unit) =
    postCourseExchange(ExchangeType.COURSE.type, tid, result)
