/*
 * Gathers the home sections parsed from JSON; mall, news, stores and dialog_cover may be null.
 */
package com.syrodex.acupoint.bean

import com.google.gson.annotations.SerializedName

data class HomeData(
    val banner: MutableList<BannerItem>,
    val mall: Mall?,
    val news: News?,
    val stores: Stores?,
    val subject: List<Subject> ,
    @SerializedName("dialog_cover")
    val wxLoginCover: String?,
)
