/*
 * Holds one VIP record; start and end times stay unparsed strings.
 */
package com.syrodex.acupoint.bean

data class UserVipRecord(
    val id: Int?,
    val type: Int?,
    val start_time: String?,
    val end_time: String?,
    val uid: Int?
)
