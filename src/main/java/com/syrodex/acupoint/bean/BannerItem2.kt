/*
 * Immutable banner record; the data class supplies equals, hashCode, copy and toString.
 */
package com.syrodex.acupoint.bean

data class BannerItem2(
    val click_num: Int,
    val create_time: String,
    val headimg_url: String,
    val id: Int,
    val index: Int,
    val link_url: String,
    val overdue: Int,
    val summary: String,
    val title: String
)
