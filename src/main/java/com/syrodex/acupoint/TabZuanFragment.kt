/*
 * Sets up one tab with two grids: a three-column grid of NewVipList items filled through setData,
 * and a two-column grid of six fixed images. The host registers a callback with
 * setOnSelectItemClickListener2, and each tap is passed to it with the extra value 0. selectData
 * reads the current choice from the adapter. The host activity must be a NewVipActivity, which
 * receives buy_tips_text through getVipTips. The chongFen image opens a confirm dialog that can
 * call WeChatMiniHelper.startMini, and newInstance stores a string argument under "content".
 */
package com.syrodex.acupoint

import android.content.Context
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syrodex.acupoint.adapter.NewVipCardAdapter
import com.syrodex.acupoint.adapter.VipGridAdapter
import com.syrodex.acupoint.bean.NewVipList
import com.syrodex.acupoint.dialog.CommonDialogComfirm
import com.syrodex.acupoint.util.WeChatMiniHelper
import com.welnenix.yangsheng.util.PrivacyUtils

class TabZuanFragment : Fragment() {
    private val vipListData = ArrayList<NewVipList>()
    private val newVipAdapter: NewVipCardAdapter = NewVipCardAdapter()
    lateinit var onSelectItemClick: (NewVipList, Int, Int) -> Unit
    private lateinit var tabRecycler: RecyclerView
    private lateinit var zuanGrid: RecyclerView
    private var content: Context? = null
    private lateinit var buy_tips_text: TextView
    private var fuWu: TextView? = null
    private lateinit var chongFen: ImageView
    /**
     * Six drawable ids, which fill three rows in the two-column zuanGrid.
     */
    private val quanYiList: List<Int> = listOf(R.drawable.xwsp, R.drawable.aisx, R.drawable.yssc, R.drawable.zysc, R.drawable.zyfj_new, R.drawable.jksq)
    companion object {
        private const val ARG_CONTENT = "content"
        // Puts the string into the arguments Bundle under ARG_CONTENT, so the fragment keeps it
        // when it is recreated.
        fun newInstance(content: String): TabZuanFragment {
            val fragment = TabZuanFragment()
            val args = Bundle()
            args.putString(ARG_CONTENT, content)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Must be called before any item is tapped. Otherwise reading the lateinit onSelectItemClick
     * throws.
     */
    fun setOnSelectItemClickListener2(onItemClick: (NewVipList, Int, Int) -> Unit) {
        this.onSelectItemClick = onItemClick
    }

    /**
     * Nullable, and taken from newVipAdapter.getIdsData() on every read.
     */
    val selectData: NewVipList?
        get() = newVipAdapter.getIdsData()

    /**
     * The caller's list is copied into vipListData. Later changes to the caller's list do not
     * reach vipListData.
     */
    fun setData(data: MutableList<NewVipList>) {
        vipListData.clear()
        vipListData.addAll(data)
        newVipAdapter.setData(vipListData)
    }
    //加载布局
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The fragment_tab_zuan layout must also contain chong_fen, which the next lines look up.
        val view = inflater.inflate(R.layout.fragment_tab_zuan, container, false)
        tabRecycler = view.findViewById(R.id.tab_recycler)
        zuanGrid = view.findViewById(R.id.zuan_quan_recy)
        buy_tips_text = view.findViewById(R.id.buy_tips_text)
        chongFen = view.findViewById(R.id.chong_fen)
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
        tabRecycler.addItemDecoration(SpacesItemDecorationks(16))
        tabRecycler.adapter = newVipAdapter
        // Shows items that setData stored before the adapter was attached here.
        tabRecycler.adapter?.notifyDataSetChanged()
        // The value 0 tells the host which tab the tap came from. TabVipFragment passes 2.
        newVipAdapter.setOnSelectItemClickListener { data, position ->
            onSelectItemClick.invoke(data, position, 0)
        }

        (activity as NewVipActivity).getVipTips(buy_tips_text)
        buy_tips_text.setMovementMethod(LinkMovementMethod.getInstance())
        buy_tips_text.setClickable(true)

        // 确定 is wired as the negative button and 取消 as the positive one. The actions follow the
        // labels: 确定 calls WeChatMiniHelper.startMini with a fixed path and then dismisses, while
        // 取消 only dismisses.
        chongFen.setOnClickListener {
            // Does nothing when the fragment has no context, for example after it is detached.
            context?.let { it1 ->
                CommonDialogComfirm.Builder(it1)
                    .setNegativeButton("确定") { dialog, which ->
                        WeChatMiniHelper.startMini("wxmini:pages/common/blank-page/index?weappSharePath=pages%2Fhome%2Fhome%2Findex%3Falias%3DSHOP_ALIAS%26kdt_id%3DSHOP_ID")
                        dialog.dismiss()
                    }
                    .setPositiveButton("取消") { dialog, which ->
                        dialog.dismiss()
                    }
                    .create().show()


            }
        }
        //跳转相关服务相关。
        fuWu?.setOnClickListener {
            // Hands over the nullable context unchanged, just as TabVipFragment does.
            PrivacyUtils.startVipPrivacy(context)
        }
    }


}
