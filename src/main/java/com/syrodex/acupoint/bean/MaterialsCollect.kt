/*
 * Uses snake_case property names directly; type is Int here, whereas Materials holds type as a
 * String.
 */
package com.syrodex.acupoint.bean

data class MaterialsCollect(
    val cid: Int,
    val id: Int,
    val image: String,
    val name: String,
    val sub_type: String,
    val type: Int,
    val update_time: String
)
