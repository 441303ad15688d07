/*
 * Pairs a read-only Info list with one url, unlike the MutableList fields in MaterialsBean.
 */
package com.syrodex.acupoint.bean

data class News(
    val info: List<Info>,
    val url: String
)
