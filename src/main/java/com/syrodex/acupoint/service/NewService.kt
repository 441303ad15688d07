package com.syrodex.acupoint.service

import com.syrodex.acupoint.bean.NewAdvBean
import com.welnenix.yangsheng.model.RestResponse
import retrofit2.Call
import retrofit2.http.GET

interface NewService {
    /**
     * Unlike the other services, this path has no acupoint/ prefix.
     */
    @GET("adv_status")
    fun getAdvStatus(): Call<RestResponse<NewAdvBean>>
}
