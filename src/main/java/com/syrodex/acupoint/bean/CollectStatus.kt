/*
 * Wraps a single integer status; the data class gives value equality.
 */
package com.syrodex.acupoint.bean

data class CollectStatus(
    val status: Int
)
