/*
 * Gson fills linkUrl from the JSON key links, alongside the list of VIP cards.
 */
package com.syrodex.acupoint.bean

import com.google.gson.annotations.SerializedName

data class VipInfo(
    @SerializedName("links")
    val linkUrl: String,
    val list: List<VipCard>,
)
