/*
 * Declares one Retrofit form-encoded POST to user/bindWeiXin that sends openid and unionid fields
 * and is answered with a String RestResponse.
 */
package com.syrodex.acupoint.service

import com.welnenix.yangsheng.model.RestResponse
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface AuthWeChatService {

    @FormUrlEncoded
    @POST("user/bindWeiXin")
    fun bindWeiXin(
        @Field("openid") openId: String,
        @Field("unionid") unionId: String
    ): Call<RestResponse<String>>
}
