/*
 * Lists the user's collected materials in a RecyclerView, fetched once in onCreate through
 * MaterialsService.getMaterialCollect. The startType extra (1 when absent) picks the toolbar title
 * and is sent as the query value, so it is read before the request starts. A loading indicator is
 * shown before the call and dismissed on success and failure alike. Each row shows image, name and
 * a type label and opens the materials detail for its item, passing the same start mode.
 */
package com.syrodex.acupoint

import android.os.Bundle
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syrodex.acupoint.bean.MaterialsCollect
import com.syrodex.acupoint.databinding.ActivityMaterialsCollectBinding
import com.syrodex.acupoint.holder.MaterialsCollectHolder
import com.syrodex.acupoint.holder.ViewHolderHelp
import com.syrodex.acupoint.kotlin.extension.load
import com.syrodex.acupoint.service.MaterialsService
import com.syrodex.acupoint.util.MaterialsHelper
import com.welnenix.yangsheng.model.RestResponse
import com.welnenix.yangsheng.service.RetrofitManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MaterialsCollectActivity : BaseAcupointActivity() {

    private val binding by lazy { bindingInflate() }
    private var currentStartMode = 1

    private val collectAdapter by lazy { listAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        getIntentExtra()

        initViews()
        requestCollectData()
    }

    private fun getIntentExtra() {
        intent?.let {
            // Modes other than 1 and 2 set no title here, since the when has no else branch.
            currentStartMode = it.getIntExtra("startType", currentStartMode)
            when (currentStartMode) {
                1 -> {
                    setToolbarTitle(getString(R.string.collect_item_7))
                }
                2 -> {
                    setToolbarTitle(getString(R.string.collect_item_8))
                }
            }
        }
    }

    /**
     * Only a non-null body with error 0 updates the list; any other response or a failure leaves
     * the adapter empty once the indicator is dismissed.
     */
    private fun requestCollectData() {
        showLoading()
        val service = RetrofitManager.getRetrofit().create(MaterialsService::class.java)

        service.getMaterialCollect(currentStartMode).enqueue(object : Callback<RestResponse<List<MaterialsCollect>>> {
            override fun onResponse(call: Call<RestResponse<List<MaterialsCollect>>>, response: Response<RestResponse<List<MaterialsCollect>>>) {
                dismissLoading()
                response.body()?.let {
                    if (it.error == 0) {
                        collectAdapter.setCollectList(it.data)
                    }
                }
            }

            override fun onFailure(call: Call<RestResponse<List<MaterialsCollect>>>, t: Throwable) {
                dismissLoading()
                t.printStackTrace()
            }
        })
    }

    private fun initViews() {

        binding.rvListMaterials.run {
            layoutManager = LinearLayoutManager(this@MaterialsCollectActivity.context)
            adapter = collectAdapter
        }

    }

    override fun getContentView(): ConstraintLayout = binding.root

    override fun getContentViewId(): Int {
        return 0
    }

    private fun bindingInflate() = ActivityMaterialsCollectBinding.inflate(layoutInflater)

    private fun listAdapter() = CollectAdapter()

    private inner class CollectAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var collectList: List<MaterialsCollect>? = null

        // Null is accepted and shows no rows because getItemCount then returns 0; every call
        // redraws the whole list.
        fun setCollectList(list: List<MaterialsCollect>?) {
            this.collectList = list
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return ViewHolderHelp.getViewHolder(parent, viewType)
        }

        override fun getItemCount(): Int = collectList?.size ?: 0

        // Every row reports the same view type to ViewHolderHelp, and onBindViewHolder binds only
        // a MaterialsCollectHolder, leaving any other holder untouched.
        override fun getItemViewType(position: Int): Int {
            return 1016
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is MaterialsCollectHolder) {
                collectList?.let {
                    val collect = it[position]

                    holder.image.load(collect.image, 6f, R.drawable.shape_placehold_home_news)
                    holder.name.text = collect.name
                    // The label follows each item's own type, independent of the screen's start
                    // mode: 1 gives collect_item_7, anything else collect_item_8.
                    holder.type.text = getString(
                        if (collect.type == 1) R.string.collect_item_7 else R.string.collect_item_8
                    )
                    // The listener captures this row's item and is reset on every bind, so a
                    // recycled view opens the item it currently shows.
                    holder.itemView.setOnClickListener {
                        MaterialsHelper.startMaterialsDetail(
                            this@MaterialsCollectActivity,
                            collect.id,
                            collect.name,
                            currentStartMode
                        )
                    }
                }
            }
        }
    }
}
