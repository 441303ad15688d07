/*
 * Shows a VIP purchase tab with three parts: a fixed two-column grid of benefit images, a
 * three-column list of plans filled through setData, and a tips text filled by the host activity.
 * A plan picked in NewVipCardAdapter is passed on to onSelectItemClick with from set to 1. For
 * that reason setOnSelectItemClickListener2 must be called before any plan is tapped. The fragment
 * must sit inside NewVipActivity, because onActivityCreated casts its activity to call getVipTips.
 * selectData reads the current pick straight from the adapter.
 */
package com.syrodex.acupoint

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
import java.net.URLEncoder

class TabZunFragment : Fragment() {
    private var fuWu: TextView? = null
    /**
     * setData clears and refills this list in place rather than replacing the reference handed to
     * the adapter.
     */
    private var vipListData = arrayListOf<NewVipList>()
    private lateinit var zuanGrid: RecyclerView
    private lateinit var tabRecycler: RecyclerView
    private lateinit var buy_tips_text: TextView
    private lateinit var chongFen: ImageView
    private val newVipAdapter = NewVipCardAdapter()
    /**
     * Unset until setOnSelectItemClickListener2 runs; a plan tapped before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var onSelectItemClick: ((data: NewVipList, position: Int, from: Int) -> Unit)

    val selectData: NewVipList?
        get() = newVipAdapter.getIdsData()

    /**
     * 设置监听，监听newVipAdapter的选中项
     */
    fun setOnSelectItemClickListener2(onItemClick: (data: NewVipList, position: Int, from: Int) -> Unit) {
        this.onSelectItemClick = onItemClick
    }

    /**
     * Can run before the view exists, since newVipAdapter is created with the fragment itself and
     * tabRecycler only takes it as adapter later.
     */
    fun setData(data: List<NewVipList>) {
        vipListData.clear()
        vipListData.addAll(data)
        newVipAdapter.setData(vipListData)
    }

    /**
     * Drawable ids handed to VipGridAdapter; with the grid's two columns, six entries make three
     * rows.
     */
    private val quanYiList: List<Int> = listOf(
        R.drawable.xwsp,
        R.drawable.aisx,
        R.drawable.yssc,
        R.drawable.zysc,
        R.drawable.zyfj_new,
        R.drawable.jksq
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.fragment_tab_zun, container, false)
        zuanGrid = root.findViewById(R.id.zuan_quan_recy)
        tabRecycler = root.findViewById(R.id.tab_recycler)
        buy_tips_text = root.findViewById(R.id.buy_tips_text)
        chongFen = root.findViewById(R.id.chong_fen)
        // fu_wu is looked up as nullable, so a layout without it leaves fuWu null and no click
        // listener is attached below.
        fuWu = root.findViewById<TextView?>(R.id.fu_wu)
        return root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val gridLayoutManager = GridLayoutManager(context, 2)
        zuanGrid.setHasFixedSize(true);//设置固定大小，这样子RecyclerView就不会重新计算大小，会提高一些效率
        zuanGrid.setNestedScrollingEnabled(false);
        zuanGrid.layoutManager = gridLayoutManager
        val vipGridAdapter = VipGridAdapter(quanYiList)
        zuanGrid.adapter = vipGridAdapter

        var layoutManager = GridLayoutManager(context, 3)
        // Passed to SpacesItemDecorationks as is, with no dp-to-pixel conversion here.
        val spacingInPixels = 16// 具体间距值
        tabRecycler.layoutManager = layoutManager
        // 添加间距到整个列表
        tabRecycler.addItemDecoration(SpacesItemDecorationks(spacingInPixels))
        tabRecycler.adapter = newVipAdapter
        tabRecycler.adapter?.notifyDataSetChanged()

        // The adapter reports data and position; this fragment always adds 1 as the third
        // argument.
        newVipAdapter.setOnSelectItemClickListener { data, position ->
            this.onSelectItemClick.invoke(data, position, 1)
        }

        (activity as NewVipActivity).getVipTips(buy_tips_text)

        // LinkMovementMethod makes clickable spans in the tips text respond to taps.
        buy_tips_text.movementMethod = LinkMovementMethod.getInstance()
        buy_tips_text.isClickable = true


        chongFen.setOnClickListener{
            context?.let {
                // 确定 is wired as the negative button and 取消 as the positive one, so the
                // mini-program launch lives in the negative callback.
                CommonDialogComfirm.Builder(it)
                    .setNegativeButton("确定") { dialog, _ ->

                        var path = "pages/home/home/index?alias=yNtz5zPBuJ&kdt_id=97945256"
                        // Encoding keeps the path's own ?, = and & inside the weappSharePath value
                        // instead of splitting the outer query string.
                        var encodedPath = URLEncoder.encode(path,"UTF-8")
                        WeChatMiniHelper.startMini("wxmini:pages/common/blank-page/index?weappSharePath=$encodedPath")
                        dialog.dismiss()
                    }.setPositiveButton("取消") { dialog, _ ->
                        dialog.dismiss()
                    }.create().show()
            }

        }

        fuWu?.setOnClickListener {
            PrivacyUtils.startVipPrivacy(context)
        }


    }

    companion object {
        private const val ARG_CONTENT = "content"

        /**
         * Puts content in the arguments Bundle, which the framework restores when the fragment is
         * recreated.
         */
        fun newInstance(content: String): TabZunFragment {
            val fragment = TabZunFragment()
            val args = Bundle()
            args.putString(ARG_CONTENT, content)
            fragment.arguments = args
            return fragment
        }
    }
}
