/*
 * Sets up one tab with two grids: a three-column grid of NewVipList items filled through setData,
 * and a two-column grid of three fixed images. The host registers a callback with
 * setOnSelectItemClickListener2. Each tap on an item is passed to that callback with the extra
 * value 2, and the current choice is read back through selectData. The host activity must be a
 * NewVipActivity, because buy_tips_text is handed to its getVipTips.
 */
package com.syrodex.acupoint

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syrodex.acupoint.adapter.NewVipCardAdapter
import com.syrodex.acupoint.adapter.VipGridAdapter
import com.syrodex.acupoint.bean.NewVipList
import com.welnenix.yangsheng.util.PrivacyUtils

class TabVipFragment : Fragment() {
    /**
     * Holds this fragment's own copy of the last list given to setData. This same instance is what
     * the adapter receives.
     */
    private val vipListData = ArrayList<NewVipList>()
    private val newVipAdapter: NewVipCardAdapter = NewVipCardAdapter()
    /**
     * setOnSelectItemClickListener2 must set this before any item is tapped. Reading this lateinit
     * property unset throws.
     */
    lateinit var onSelectItemClick: (NewVipList, Int, Int) -> Unit
    private lateinit var tabRecycler: RecyclerView
    private lateinit var zuanGrid: RecyclerView
    private lateinit var buy_tips_text: TextView
    private var fuWu: TextView? = null
    /**
     * Three drawable ids, which fill two rows in the two-column zuanGrid.
     */
    private val quanYiList: List<Int> = listOf(R.drawable.xwsp, R.drawable.aisx, R.drawable.jksq)

    fun setOnSelectItemClickListener2(onItemClick: (NewVipList, Int, Int) -> Unit) {
        this.onSelectItemClick = onItemClick
    }

    /**
     * Nullable, and read from newVipAdapter.getIdsData() on every access. Nothing is cached here.
     */
    val selectData: NewVipList?
        get() = newVipAdapter.getIdsData()


    /**
     * Can run before the view exists, since the adapter is built with the fragment. clear then
     * addAll replaces the contents, so an empty list leaves vipListData empty.
     */
    fun setData(data: MutableList<NewVipList>) {
        vipListData.clear()
        vipListData.addAll(data)
        newVipAdapter.setData(vipListData)

    }
    //加载布局
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Views are only looked up here. Adapters and listeners are attached in onActivityCreated,
        // which runs later.
        val view = inflater.inflate(R.layout.fragment_tab_vip, container, false)
        tabRecycler = view.findViewById(R.id.tab_recycler)
        zuanGrid = view.findViewById(R.id.zuan_quan_recy)
        buy_tips_text = view.findViewById(R.id.buy_tips_text)
        fuWu = view.findViewById(R.id.fu_wu)
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val manager = GridLayoutManager(getContext(), 2)
        zuanGrid.setHasFixedSize(true)
        zuanGrid!!.setNestedScrollingEnabled(false)
        zuanGrid!!.setLayoutManager(manager)
        val quanYiAdapter = VipGridAdapter(quanYiList)
        zuanGrid!!.setAdapter(quanYiAdapter)

        // RecyclerView 赋值
        val tabManager = GridLayoutManager(getContext(), 3)
        tabRecycler.layoutManager = tabManager
        // 16 is the value passed to SpacesItemDecorationks for the item spacing.
        tabRecycler.addItemDecoration(SpacesItemDecorationks(16))
        tabRecycler.adapter = newVipAdapter
        // Refreshes items that setData stored before the adapter was attached.
        tabRecycler.adapter?.notifyDataSetChanged()
        // Adds the value 2 to each tap before calling the host's callback. TabZuanFragment passes
        // 0 in the same place.
        newVipAdapter.setOnSelectItemClickListener { data, position ->
            onSelectItemClick.invoke(data, position, 2)
        }

        (activity as NewVipActivity).getVipTips(buy_tips_text)
        // Lets link spans in the tips text react to taps.
        buy_tips_text.setMovementMethod(LinkMovementMethod.getInstance())
        buy_tips_text.setClickable(true)

        //跳转相关服务相关。
        fuWu?.setOnClickListener {
            // Passes the nullable context as it stands.
            PrivacyUtils.startVipPrivacy(context)
        }
    }


}
