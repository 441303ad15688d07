/*
 * All properties default, so ExchangeBean() yields empty strings and zeros.
 */
package com.syrodex.acupoint.bean

data class ExchangeBean(
    val content: String = "",
    val id: Int = 0,
    val rank: Int = 0,
    val title: String = ""
)
