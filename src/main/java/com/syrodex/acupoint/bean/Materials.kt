package com.syrodex.acupoint.bean

import com.google.gson.annotations.SerializedName

//素材
data class Materials(
    val id: Int,
    val type: String,
    @SerializedName("sub_type")
    val subType: String,
    val name: String,
    val alias: String,
    val message: String,
    @SerializedName("show_original_text")
    val content: String,
    val image: String//封面
)
