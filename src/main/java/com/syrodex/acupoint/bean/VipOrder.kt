/*
 * Gson maps the snake_case keys pay_type, wx_pay and ali_pay onto these properties; both payment
 * beans are nullable, unlike payType.
 */
package com.syrodex.acupoint.bean

import com.google.gson.annotations.SerializedName
import com.welnenix.yangsheng.bean.AliOrderBean
import com.welnenix.yangsheng.bean.WXOrderBean

data class VipOrder(
    @SerializedName("pay_type")
    val payType: Int,
    @SerializedName("wx_pay")
    val wxPay: WXOrderBean?,
    @SerializedName("ali_pay")
    val aliPay: AliOrderBean?,
)
