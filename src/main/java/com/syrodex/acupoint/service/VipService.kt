/*
 * Declares two Retrofit GETs: one loads the purchasable VIP goods, and the other creates an order
 * for goods id gid with the chosen payment type.
 */
package com.syrodex.acupoint.service

import com.syrodex.acupoint.bean.VipInfo
import com.syrodex.acupoint.bean.VipOrder
import com.welnenix.yangsheng.model.RestResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface VipService {
    @GET("user/vipGoods")
    fun vipGoods(): Call<RestResponse<VipInfo>>

    //1.支付宝 2.微信
    @GET("user/createVipOrder")
    fun createVipOrder(
        @Query("payType") payType: Int,
        @Query("gid") gid: String
    ): Call<RestResponse<VipOrder>>
}
