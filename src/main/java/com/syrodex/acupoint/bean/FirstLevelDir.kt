package com.syrodex.acupoint.bean

/**
 * 目录
 */

data class FirstLevelDir(
    val id: Int,
    val name: String,
    val parent:String,
    val index:String
)
