/*
 * Holds one subject record; price and market_price are kept as Strings rather than numbers, and
 * SubjectItem gathers these records in itemList.
 */
package com.syrodex.acupoint.bean

data class Subject(
    val IAP_id: String,
    val cover: String,
    val free: Int,
    val id: Int,
    val intro: String,
    val introduce_id: Int,
    val lecturer: String,
    val market_price: String,
    val notice: String,
    val price: String,
    val small_cover: String,
    val status: Int,
    val title: String,
    val views: Int,
    val weight: Int
)
