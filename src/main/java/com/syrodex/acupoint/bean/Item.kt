/*
 * Flat record; current_price and target_price are typed String, so comparing them numerically
 * needs conversion first.
 */
package com.syrodex.acupoint.bean

data class Item(
    val current_price: String,
    val detail: String,
    val name: String,
    val pid: Int,
    val remark: String,
    val scope: String,
    val sid: Int,
    val status: Int,
    val target_price: String,
    val thumb: String
)
