/*
 * Holds three mutable lists of Goods and one link string.
 */
package com.syrodex.acupoint.bean

data class Mall(
    val domestic: MutableList<Goods>,
    val medical: MutableList<Goods>,
    val normal: MutableList<Goods>,
    val link: String
)
