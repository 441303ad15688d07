/*
 * Posts reg_id, mobile and user_id as form fields to acupoint/new/push and leaves the response's
 * data untyped as Any.
 */
package com.syrodex.acupoint.service

import com.welnenix.yangsheng.model.RestResponse
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface JPushNewService {
    @FormUrlEncoded
    @POST("acupoint/new/push")
    fun jPushNewAdd(
        @Field("reg_id") id: String,
        @Field("mobile") mobile: String,
        @Field("user_id") user_id: String
    ): Call<RestResponse<Any>>
}
