/*
 * Maps a list position to a view type and a view type to a fresh view holder. getViewType reads a
 * list of section keys and the total item count, and returns an int that getViewHolder accepts.
 * getViewHolder builds the row one of three ways: a custom layout view given only the parent's
 * context, an inflated layout resource, or a view binding. Both methods take their keys and ints
 * from ItemViewType, so the two mappings must stay in step with it.
 */
package com.syrodex.acupoint.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.syrodex.acupoint.R
import com.syrodex.acupoint.databinding.ItemMaterialsCollectListBinding
import com.syrodex.acupoint.databinding.ItemMaterialsListBinding
import com.syrodex.acupoint.holder.ItemViewType.DISCOVER_BANNER
import com.syrodex.acupoint.holder.ItemViewType.DISCOVER_BIG_SUBJECT
import com.syrodex.acupoint.holder.ItemViewType.DISCOVER_NORMAL_SUBJECT
import com.syrodex.acupoint.holder.ItemViewType.DISCOVER_OTHER
import com.syrodex.acupoint.holder.ItemViewType.HOME_BANNER
import com.syrodex.acupoint.holder.ItemViewType.HOME_MALL
import com.syrodex.acupoint.holder.ItemViewType.HOME_MEDICAL
import com.syrodex.acupoint.holder.ItemViewType.HOME_NEWS
import com.syrodex.acupoint.holder.ItemViewType.HOME_STORE
import com.syrodex.acupoint.holder.ItemViewType.HOME_SUBJECT
import com.syrodex.acupoint.holder.ItemViewType.HOME_TOP
import com.syrodex.acupoint.holder.ItemViewType.MATERIALS_COLLECT_LIST
import com.syrodex.acupoint.holder.ItemViewType.MATERIALS_LIST
import com.syrodex.acupoint.holder.ItemViewType.RV_FOOTER
import com.syrodex.acupoint.holder.ItemViewType.RV_HEADER
import com.syrodex.acupoint.view.BannerLayout
import com.syrodex.acupoint.view.HomeMallLayout
import com.syrodex.acupoint.view.HomeMedicalLayout
import com.syrodex.acupoint.view.HomeStoreLayout
import com.syrodex.acupoint.view.HomeSubjectLayout
import com.syrodex.acupoint.view.HomeTopLayout
import com.welnenix.common.extension.inflate

object ViewHolderHelp {
    /**
     * Each call returns a new holder, and an unknown viewType gets an EmptyViewHolder wrapping a
     * blank View instead of throwing.
     */
    fun getViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            HOME_TOP -> HomeTopViewHolder(HomeTopLayout(parent.context))
            // The float passed to BannerLayout differs by screen: 120f for the home banner and
            // 145f for the discover banner.
            HOME_BANNER -> HomeBannerViewHolder(BannerLayout(parent.context, 120f))
            HOME_SUBJECT -> HomeSubjectViewHolder(HomeSubjectLayout(parent.context))
            HOME_STORE -> HomeStoreViewHolder(HomeStoreLayout(parent.context))
            HOME_MALL -> HomeMallViewHolder(HomeMallLayout(parent.context))
            HOME_MEDICAL -> HomeMedicalViewHolder(HomeMedicalLayout(parent.context))
            HOME_NEWS -> HomeNewsViewHolder(R.layout.item_news_home_layout.inflate(parent))
            DISCOVER_BIG_SUBJECT -> DiscoverBigSubjectViewHolder(R.layout.item_first_subject.inflate(parent))
            DISCOVER_NORMAL_SUBJECT -> DiscoverNormalSubjectViewHolder(R.layout.item_home_second_subject.inflate(parent))
            DISCOVER_OTHER -> DiscoverOtherViewHolder(R.layout.item_division_discover.inflate(parent))
            DISCOVER_BANNER -> {
                DiscoverBannerViewHolder(BannerLayout(parent.context, 145f))
            }
            RV_HEADER -> HeaderViewHolder(R.layout.item_home_header.inflate(parent))
            RV_FOOTER -> FooterViewHolder(R.layout.item_list_footer.inflate(parent))
            MATERIALS_LIST -> {
                // attachToRoot is false, so parent supplies only the layout params and
                // RecyclerView adds the row itself.
                MaterialsHolder(ItemMaterialsListBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
            MATERIALS_COLLECT_LIST -> {
                MaterialsCollectHolder(ItemMaterialsCollectListBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
            else -> EmptyViewHolder(View(parent.context))
        }
    }

    /**
     * Positions below types.size are sections named by types, position types.size is the header,
     * the last position (count - 1) is the footer, and any position in between is a news row.
     * Example: with 3 keys and count 10, positions 0–2 are sections, 3 is the header, 4–8 are news
     * and 9 is the footer.
     */
    fun getViewType(position: Int, types: List<String>, count: Int): Int {
        return if (position < types.size) {
            // A key that matches none of these also falls back to HOME_NEWS.
            when (types[position]) {
                ItemViewType.TYPE_HOME_SUBJECT -> ItemViewType.HOME_SUBJECT
                ItemViewType.TYPE_HOME_BANNER -> ItemViewType.HOME_BANNER
                ItemViewType.TYPE_HOME_TOP -> ItemViewType.HOME_TOP
                ItemViewType.TYPE_HOME_STORE -> ItemViewType.HOME_STORE
                ItemViewType.TYPE_HOME_MALL -> ItemViewType.HOME_MALL
                ItemViewType.TYPE_HOME_MEDICAL -> ItemViewType.HOME_MEDICAL
                ItemViewType.TYPE_HOME_NEWS -> ItemViewType.HOME_NEWS
                else -> ItemViewType.HOME_NEWS
            }
        } else {
            // The header check runs before the footer check. When count - 1 equals types.size, the
            // last position becomes the header and no footer is returned. Example: with 2 keys and
            // count 3, position 2 gets RV_HEADER.
            if (position == types.size)
                return ItemViewType.RV_HEADER
            if (position == count - 1)
                return ItemViewType.RV_FOOTER
            // Positions after the header and before the footer, and any beyond count, are news
            // rows.
            return ItemViewType.HOME_NEWS
        }
    }
}
