package com.syrodex.acupoint.service

import com.syrodex.acupoint.bean.DiscoverEntity
import com.syrodex.acupoint.bean.EventDialogBean
import com.syrodex.acupoint.bean.HomeData
import com.welnenix.yangsheng.model.RestResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Home page endpoints. postUserAction sends every value as a GET query parameter. platform
 * defaults to 1 when callers leave it out, as EventActionHelper does.
 */
interface HomePageService {
    //    acupoint/home/list
    @GET("acupoint/home/list")
    fun getHomeList(): Call<RestResponse<HomeData>>
    //    acupoint/mine/ad
    @GET("acupoint/mine/ad")
    fun getMineAd(): Call<RestResponse<List<DiscoverEntity.Banner>>>
    //   acupoint/home/eventDialog
    @GET("acupoint/home/eventDialog")
    fun getEventDialogConfig(): Call<RestResponse<List<EventDialogBean>>>
    //  acupoint/home/postAction
    /**
     * @param device 设备
     * @param uid 用户uid
     * @param av app version
     * @param sv sys version
     * @param platform 默认1
     * */
    @GET("acupoint/home/postAction")
    fun postUserAction(
        @Query("device") device: String,@Query("uid") uid: String,
        @Query("av") av: String, @Query("sv") sv: String,
        @Query("platform") platform: Int = 1
    ): Call<RestResponse<Any>>
}
