/*
 * Wraps one page of Subject records together with its paging counters and URLs.
 */
package com.syrodex.acupoint.bean

import com.google.gson.annotations.SerializedName

data class SubjectItem(
    val current_page: Int,
    @SerializedName("data")
    val itemList: MutableList<Subject>,
    val first_page_url: String,
    val from: Int,
    val last_page: Int,
    val last_page_url: String,
    val next_page_url: String,
    val path: String,
    val per_page: Int,
    val prev_page_url: Any,
    val to: Int,
    val total: Int
)
