/*
 * Pairs one non-null UserVipDetail with a non-null list of UserVipRecord entries.
 */
package com.syrodex.acupoint.bean

data class UserVip(
    val vip: UserVipDetail,
    val arr: List<UserVipRecord>
)
