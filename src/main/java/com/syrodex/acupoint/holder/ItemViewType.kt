/*
 * String section keys and the integer RecyclerView view types they map to, plus ints for header,
 * footer, discover and materials rows. ViewHolderHelp.getViewType turns a key into an int, and
 * getViewHolder turns that int into a holder.
 */
package com.syrodex.acupoint.holder

object ItemViewType {
    /**
     * viewType 值
     * */
    const val TYPE_RV_FOOTER = "footer"
    const val TYPE_RV_HEADER = "header"
    const val TYPE_HOME_TOP = "top"
    const val TYPE_HOME_BANNER = "banner"
    const val TYPE_HOME_SUBJECT = "subject"
    const val TYPE_HOME_STORE = "store"
    const val TYPE_HOME_MALL = "mall"
    const val TYPE_HOME_MEDICAL = "medical"
    const val TYPE_HOME_NEWS = "news"

    /**
     * recyclerView viewType
     * */
    const val RV_HEADER = 1008
    /**
     * Each int must stay distinct from the others, because getViewHolder dispatches on the value
     * in a when and only the first matching branch runs.
     */
    const val RV_FOOTER = 1009

    const val TYPE_HEADER = 1000
    const val HOME_TOP = 1001
    const val HOME_BANNER = 1002
    const val HOME_SUBJECT = 1003
    const val HOME_STORE = 1004
    const val HOME_MALL = 1005
    const val HOME_MEDICAL = 1006
    const val HOME_NEWS = 1007


    /**
     * 发现页面 item viewType
     * */
    const val DISCOVER_BIG_SUBJECT = 1010
    const val DISCOVER_NORMAL_SUBJECT = 1011
    const val DISCOVER_OTHER = 1012
    const val DISCOVER_BANNER = 1013

    const val TYPE_FOOT = 1100

    /**
     * 素材页面 item viewType
     * */
    const val MATERIALS_LIST = 1015
    const val MATERIALS_COLLECT_LIST = 1016
}
