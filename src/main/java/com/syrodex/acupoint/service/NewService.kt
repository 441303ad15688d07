/*
 * Declares Retrofit GET endpoints for ad status and the membership flow, covering card groups,
 * order status, the user's membership and purchase records, support links and experience cards.
 * The paths have no leading slash, so Retrofit resolves them relative to the base URL's path.
 */
package com.syrodex.acupoint.service

import com.syrodex.acupoint.bean.NewAdvBean
import com.syrodex.acupoint.bean.NewVipLink
import com.syrodex.acupoint.bean.NewVipRecordData
import com.syrodex.acupoint.bean.UserVipEquity
import com.welnenix.yangsheng.bean.UserVip
import com.welnenix.yangsheng.model.RestResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * newVip is a property, not a function, so the GET annotation sits on its generated getter. Its
 * body is raw Any rather than a RestResponse, so callers parse it themselves.
 */
interface NewService {
    @GET("adv_status")
    fun getAdvStatus(): Call<RestResponse<NewAdvBean>>

    /**
     * 会员卡分组（钻石/尊享/VIP），data 为 [com.syrodex.acupoint.bean.NewVip] 列表
     */
    @get:GET("new_vip")
    val newVip: Call<Any>

    /**
     * 会员订单状态，status 为 1 表示已支付
     */
    @GET("user_order")
    fun GetUserOrder(@Query("order_id") orderId: String): Call<RestResponse<NewVipRecordData>>

    /**
     * 当前用户的会员信息（vip）与购买记录（arr）
     */
    @GET("user_vip")
    fun userVipDetails(): Call<RestResponse<UserVip>>

    /**
     * 购买记录页的客服二维码与小程序链接
     */
    @GET("vip_link")
    fun GetNewVipLink(): Call<RestResponse<NewVipLink>>

    /**
     * Returns every purchase record as a list of NewVipRecordData, the same type GetUserOrder
     * returns for one order.
     */
    @GET("vip_record")
    fun NewVipRecordDataList(): Call<RestResponse<List<NewVipRecordData>>>

    /**
     * 某条购买记录下的体验卡
     */
    @GET("user_card")
    fun userCard(@Query("id") id: Int): Call<RestResponse<List<UserVipEquity>>>

    /**
     * 填写体验卡的使用人姓名与编号
     */
    @GET("update_card")
    fun updateCard(
        @Query("id") id: Int,
        @Query("nickname") nickname: String,
        @Query("sn") sn: String
    ): Call<RestResponse<Any>>
}
