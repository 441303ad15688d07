/*
 * Holds dialog event data for Gson, whose annotations map snake_case keys to camelCase properties;
 * every field except id is mutable.
 */
package com.syrodex.acupoint.bean

import com.google.gson.annotations.SerializedName

data class EventDialogBean(
    val id: Int,
    @SerializedName("cover_url")
    var coverUrl: String?,
    var title: String?,
    var content: String?,
    var action: String?,
    var interval: Int,
    var status: Int,
    @SerializedName("show_count")
    var showCount: Int,
    @SerializedName("can_close")
    var canClose: Int,
    var remark: String?,
    var type: Int
)
