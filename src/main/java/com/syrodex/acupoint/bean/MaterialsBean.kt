/*
 * Holds one Gson-parsed response: the sub_dir folders in sub and the list entries as Materials.
 */
package com.syrodex.acupoint.bean

import com.google.gson.annotations.SerializedName

data class MaterialsBean(
    @SerializedName("sub_dir")
    val sub: MutableList<FirstLevelDir>, //文件夹链表
   @SerializedName("list")
    val list: MutableList<Materials>//素材列表
)
