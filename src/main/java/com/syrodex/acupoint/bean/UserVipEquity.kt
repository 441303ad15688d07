/*
 * Holds a VIP equity entry; every field is nullable and the class is Java-Serializable.
 */
package com.syrodex.acupoint.bean

import java.io.Serializable
import java.math.BigDecimal

data class UserVipEquity(
    val id: Int?,
    val uid: Int?,
    val status: Int?,
    val price: BigDecimal?,
    val no: String?,
    val mobile: String?,
    val name: String?,
    val sn: String?,
): Serializable
