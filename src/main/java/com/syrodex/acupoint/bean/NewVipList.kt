/*
 * Immutable record with all fields nullable; price and origin_price are kept as strings, not
 * numbers.
 */
package com.syrodex.acupoint.bean

data class NewVipList(
    val id: Int?,
    val name: String?,
    val type: Int?,
    val time: Int?,
    val price: String?,
    val origin_price: String?,
    val recommend: Int?,
    val created_at: String?,
    val updated_at: String?,
    val type_name: String?,
    val exp_time: String?
)
