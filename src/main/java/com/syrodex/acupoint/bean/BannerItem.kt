package com.syrodex.acupoint.bean

/**
 * Banner实体
 */

data class BannerItem(
    val action_url: String,
    val headimg_url: String,
    val id: Int,
    val link_url: String,
    val summary: String,
    val title: String,
)
