/*
 * Property names copy the snake_case JSON keys directly, so Gson needs no renaming annotations.
 */
package com.syrodex.acupoint.bean

data class Goods(
    val goods_name: String,
    val goods_type: Int,
    val id: Int,
    val image: String,
    val intro: String,
    val link_url: String,
    val tag: String,
    val thumb: String,
    val weight: Int
)
