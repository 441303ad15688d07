/*
 * Shows a two-column grid of materials from a remote service, with an optional horizontal row of
 * sub-directory tabs above it. Once the view exists, initData reads the directory keys and show
 * type that start put into the arguments and sends one request. A successful reply fills both the
 * tab row and the grid adapter. Tapping a tab sends a new request for that tab's directory and
 * rebuilds the row with the tab selected. Tapping a grid item opens the detail screen with the
 * show type read from the arguments.
 */
package com.syrodex.acupoint.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syrodex.acupoint.R
import com.syrodex.acupoint.bean.FirstLevelDir
import com.syrodex.acupoint.bean.Materials
import com.syrodex.acupoint.bean.MaterialsBean
import com.syrodex.acupoint.databinding.FragmentMaterialsBinding
import com.syrodex.acupoint.holder.MaterialsHolder
import com.syrodex.acupoint.holder.ViewHolderHelp
import com.syrodex.acupoint.kotlin.extension.load
import com.syrodex.acupoint.service.MaterialsService
import com.syrodex.acupoint.util.MaterialsHelper
import com.welnenix.common.utils.AppUtils
import com.welnenix.yangsheng.model.RestResponse
import com.welnenix.yangsheng.service.RetrofitManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MaterialsFragment : BaseAcupointFragment() {

    private lateinit var binding: FragmentMaterialsBinding

    /**
     * Stays 1 only when there are no arguments at all. With arguments but no "show_type" key,
     * Bundle.getInt returns 0, not null.
     */
    private var currentShowType = 1

    /**
     * Created lazily on first use, so initView and every later setList call share one adapter
     * instance.
     */
    private val materialsAdapter : MaterialsAdapter by lazy { MaterialsAdapter() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentMaterialsBinding.inflate(inflater,container,false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter has to be attached before any reply can arrive and call setList.
        initView()
        initData()
    }

    private fun initView() {
        binding.recyclerViewMaterials.apply {
            layoutManager = GridLayoutManager(context,2)
            adapter = materialsAdapter
        }
    }

    private fun initData() {
        // Falls back to "01" when there are no arguments or no "index" string in them.
        var index = "01"
        arguments?.getString(key).apply {
            index = this ?: "01"
        }
        currentShowType = arguments?.getInt("show_type") ?: currentShowType
        // With no parent, the index becomes the directory and subDir keeps its "0" default. For
        // example, parent "" and index "03" send getMaterialList("03", "0"); otherwise the call is
        // getMaterialList(parent, index).
        arguments?.getString(parentDir).apply {
            if (this.isNullOrEmpty()){
                requestMaterialsList(index)
            }else {
                requestMaterialsList(this, index)
            }
        }
    }


    private fun requestMaterialsList(dir: String, subDir: String = "0"){
        // The call is enqueued, so it runs asynchronously. Retrofit on Android delivers the
        // callback on the main thread, which lets it touch views directly.
        showLoading()
        RetrofitManager.getRetrofit().create(MaterialsService::class.java)
            .getMaterialList(dir, subDir)
            .enqueue(object : Callback<RestResponse<MaterialsBean>>{
                override fun onResponse(
                    call: Call<RestResponse<MaterialsBean>>,
                    response: Response<RestResponse<MaterialsBean>>?
                ) {
                    dismissLoading()
                    // A null body or a nonzero error code only hides the loading indicator, and
                    // the grid and tabs keep their old content.
                    response?.body()?.let {
                        if (it.error == 0){
                            setSubDirData(it.data.sub)
                            materialsAdapter.setList(it.data.list)
                        }
                    }
                }

                override fun onFailure(
                    call: Call<RestResponse<MaterialsBean>>,
                    t: Throwable?
                ) {
                    // On failure the existing list stays as it is; only the loading indicator is
                    // removed.
                    t?.printStackTrace()
                    dismissLoading()
                }
            })
    }

    /**
     * 设置二级目录数据
     * @param subDirList MutableList<FirstLevelDir>
     * @param checkPosition Int
     */
    private fun setSubDirData(subDirList: MutableList<FirstLevelDir>?, checkPosition: Int = -1){
        // A null or empty list leaves the tab row untouched, including its visibility and any old
        // tabs.
        if (!subDirList.isNullOrEmpty()){
            binding.scrollSubMaterials.visibility = View.VISIBLE
            val subLayout = binding.layoutSubDirMaterials
            // Clearing the row first stops a rebuild, such as the one after a tab click, from
            // appending duplicate tabs.
            subLayout.removeAllViews()
            subDirList.forEachIndexed { index, dir ->
                val textView = TextView(subLayout.context)
                textView.text = dir.name
                // The default -1 matches no index, so no tab starts selected. The selector
                // background and text colour follow this selected state.
                textView.isSelected = index == checkPosition
                textView.setTextColor(textView.resources.getColor(R.color.color_materials_top_sub))
                textView.setBackgroundResource(R.drawable.selector_materials_top_sub)
                // Each tap both requests that directory's list and redraws every tab, so exactly
                // the tapped one is selected.
                textView.setOnClickListener {
                    requestMaterialsList(dir.parent, dir.index)
                    setSubDirData(subDirList, index)
                }
                val layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // dp2px turns the 8dp margins into pixels for the current screen density.
                layoutParams.marginStart = AppUtils.dp2px(8F)
                layoutParams.marginEnd = AppUtils.dp2px(8F)
                subLayout.addView(textView,layoutParams)
            }
        }
    }

    /**
     * Declared as an inner class so that item clicks can read the fragment's activity and
     * currentShowType.
     */
    private inner class MaterialsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(){

        private var data: MutableList<Materials>? = null
        fun setList(list: MutableList<Materials>?){
            // Keeps the list passed in and refreshes every row, with no diffing.
            data = list
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Holder creation goes to ViewHolderHelp, keyed by the fixed view type returned below.
            return ViewHolderHelp.getViewHolder(parent,viewType)
        }

        /**
         * A null list counts as zero rows, so onBindViewHolder only runs after setList has
         * supplied a list.
         */
        override fun getItemCount(): Int = data?.size ?: 0

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Holders of any other type are left unbound.
            if (holder is MaterialsHolder){
                val materials = data!![position]
                holder.name.text = materials.name
                holder.image.load(materials.image, roundDp = 6F, placeholderRes = R.drawable.shape_placehold_home_news)
                holder.itemView.setOnClickListener {
                    // currentShowType is read when the item is tapped, not when the row is bound.
                    MaterialsHelper.startMaterialsDetail(activity, materials.id, materials.name, currentShowType)
                }
            }
        }

        // view type of a materials item in ViewHolderHelp
        override fun getItemViewType(position: Int): Int = 1015
    }

    companion object {
        const val key = "index"
        const val parentDir = "parent"

        /**
         * Packs the arguments with the same keys that initData reads; the show type uses the
         * literal "show_type" key.
         */
        fun start(parent: String, index: String, currentType: Int): Fragment{
            val fragment = MaterialsFragment()
            val bundle = Bundle()
            bundle.putString(key, index)
            bundle.putString(parentDir, parent)
            bundle.putInt("show_type", currentType)
            fragment.arguments = bundle
            return fragment
        }
    }

}
