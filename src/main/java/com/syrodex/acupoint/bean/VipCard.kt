/*
 * Describes one VIP card with non-null fields; price and sell_price are plain strings, not
 * numbers.
 */
package com.syrodex.acupoint.bean

data class VipCard(
    val desc: String,
    val duration: Int,
    val id: Int,
    val note: String,
    val price: String,
    val remark: String,
    val remind: Int,
    val sell_price: String,
    val status: Int,
    val target: String,
    val title: String,
    val everyday: String,
    val weight: Int
)
