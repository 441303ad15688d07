/*
 * Flat record whose property names match the JSON keys one to one.
 */
package com.syrodex.acupoint.bean

data class Info(
    val create_time: String,
    val headimg_url: String,
    val id: Int,
    val tag: String,
    val title: String
)
