/*
 * Record of id, name and an Int type, typed like MaterialsCollect's type field.
 */
package com.syrodex.acupoint.bean

data class MaterialsTag(
    val id: Int,
    val name: String,
    val type: Int
)
