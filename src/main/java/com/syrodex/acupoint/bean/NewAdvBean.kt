/*
 * Holds a single nullable Int status, so any code reading it must handle null.
 */
package com.syrodex.acupoint.bean

data class NewAdvBean(
    val status: Int?
)
