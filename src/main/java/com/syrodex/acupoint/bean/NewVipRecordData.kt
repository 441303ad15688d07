/*
 * Immutable record whose monetary amounts use BigDecimal for exact decimals; every field except
 * status is nullable.
 */
package com.syrodex.acupoint.bean

import java.io.Serializable
import java.math.BigDecimal

/**
 * Implements Serializable, so instances can be passed through Java serialization.
 */
data class NewVipRecordData(
    val id: Int?,
    val order_no: String?,
    val payment: BigDecimal?,
    val vid_id: Int?,
    val origin_price: BigDecimal?,
    val vip_name: String?,
    val vip_time: Int?,
    val uid: Int?,
    val memo: String?,
    val vip_type: Int?,
    val pay_time: String?,
    val status: Int,
    val pay_type: Int?
):Serializable
