/*
 * Declares Retrofit GET endpoints for the check-in page, covering the web sign URL, course
 * redemption, task completion checks, result reporting and floating-icon settings.
 */
package com.syrodex.acupoint.service

import com.syrodex.acupoint.bean.FloatIconBean
import com.welnenix.yangsheng.model.RestResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * courseExchange's type takes the codes defined in ExchangeType, which postCourseExchange passes
 * in.
 */
interface SignPageService {
    @GET("acupoint/newSign/getWebSignUrl")
    fun getWebSignUrl(): Call<RestResponse<String>>

    //    打卡跳转(气血课堂)
    //*type:1气血课堂2由抓活动
    //tid:课程id
    @GET("acupoint/newSign/exchange")
    fun courseExchange(@Query("type") type: Int, @Query("tid") tid: Int): Call<RestResponse<Any>>

    //    /taskHasFinish
//    tid:打卡id
    @GET("acupoint/newSign/taskHasFinish")
    fun canExchange(@Query("tid") tid: Int): Call<RestResponse<Any>>

    //    /taskReward
    //   上报打卡结果(疏通打卡)
//    tid:打卡id
    @GET("acupoint/newSign/taskReward")
    fun reportResult(@Query("tid") tid: Int): Call<RestResponse<Any>>

    /**
     * The floating icon settings come back as a FloatIconBean in the response data.
     */
    @GET("acupoint/newSign/floatActive")
    fun getFloatIconConfig(): Call<RestResponse<FloatIconBean>>
}
