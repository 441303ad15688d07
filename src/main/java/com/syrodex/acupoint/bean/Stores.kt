/*
 * Holds one store record as an immutable data class whose snake_case properties, including a
 * nested list of Item entries, get generated equality, hashing and copy support.
 */
package com.syrodex.acupoint.bean

data class Stores(
    val address: String,
    val business_hours: String,
    val business_status: Int,
    val has_coming: Int,
    val id: Int,
    val intro: String,
    val item: List<Item>,
    val label: String,
    val location: String,
    val logo: String,
    val name: String,
    val status: Int,
    val tag: String,
    val tel: String,
    val link: String,
    val item_link: String,
    val type: Int,
    val weight: Int
)
