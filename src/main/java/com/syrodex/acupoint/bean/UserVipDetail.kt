/*
 * Holds three nullable status and date pairs, each date stored as a string.
 */
package com.syrodex.acupoint.bean

data class UserVipDetail(
    val vipStatus: Int?,
    val vipDate: String?,
    val zunStatus: Int?,
    val zunDate: String?,
    val zuanStatus: Int?,
    val zuanDate: String?
)
