package com.syrodex.acupoint.bean

/**
 * Snake_case names are the JSON keys; id, type and mold are non-null Ints, the rest nullable.
 */
data class PushData(
    var id: Int, //id
    var reg_id: String?,// rid
    var alias: String?,//别名
    var type: Int,
    var android_url: String?,//安卓的跳转链接无为空
    var ios_url: String?,//ios的跳转链接无为空
    var common_url: String?,//通用的跳转链接无为空
    var title: String?,//标题
    var message: String?,//内容
    var mold: Int,
    var created_at: String?,//添加时间
    var updated_at: String?//更新时间
)
