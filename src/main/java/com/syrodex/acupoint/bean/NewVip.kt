package com.syrodex.acupoint.bean

/**
 * 一组会员卡：组名（钻石会员、尊享会员、VIP会员）与该组的各档卡。
 */
data class NewVip(
    val name: String?,
    val arr: MutableList<NewVipList>
)
