/*
 * Immutable value holder whose fields are all nullable, so absent values stay null.
 */
package com.syrodex.acupoint.bean

data class NewVipLink(
    val id: Int?,
    val img: String?,
    val link: String?,
    val name: String?,
    val status: Int?
)
