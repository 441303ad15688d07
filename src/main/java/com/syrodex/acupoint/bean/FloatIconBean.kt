/*
 * Holds one floating icon parsed by Gson; the close_count and title_color JSON keys map to
 * camelCase properties.
 */
package com.syrodex.acupoint.bean

import com.google.gson.annotations.SerializedName

data class FloatIconBean(
    val action: String,
    @SerializedName("close_count")
    val closeCount: Int,
    val id: Int,
    val status: Int,
    val thumb: String,
    val title: String,
    @SerializedName("title_color")
    val titleColor: String
)
