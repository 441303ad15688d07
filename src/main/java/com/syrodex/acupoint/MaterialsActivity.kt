/*
 * Shows a two-pane materials browser: a left ListView of first-level directories fetched over
 * Retrofit, and a MaterialsFragment in layout_materials that is swapped when a directory is
 * tapped. The mode read from the show_type extra (1 when absent) drives the toolbar title, the
 * classify value sent for the directory list, the arguments each fragment gets, and the mode
 * passed on to search. The adapter holds the fetched list and the highlighted row, and a click
 * moves the highlight and replaces the fragment in the same step. Search opens only for VIP users;
 * others get a dialog leading to VipGetActivity.
 */
package com.syrodex.acupoint

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.TextView
import com.syrodex.acupoint.bean.FirstLevelDir
import com.syrodex.acupoint.databinding.ActivityMaterialsBinding
import com.syrodex.acupoint.databinding.ItemMaterialsDirBinding
import com.syrodex.acupoint.fragment.MaterialsFragment
import com.syrodex.acupoint.service.MaterialsService
import com.welnenix.yangsheng.MyApp
import com.welnenix.yangsheng.model.RestResponse
import com.welnenix.yangsheng.service.RetrofitManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MaterialsActivity : BaseAcupointActivity() {

    private val binding by lazy { bindingInflate() }
    private lateinit var listView: ListView
    private val dirAdapter: ListAdapter by lazy { ListAdapter() }
    /**
     * A value of 1 selects the food catalogue; any other value is treated as the medicine
     * catalogue by getShowName and initViews.
     */
    private var currentMode = 1
    private var layout: FrameLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Read before initViews and the request, both of which depend on currentMode; a null
        // intent and a missing extra both give 1.
        this.currentMode = intent?.getIntExtra("show_type", 1)
            ?: 1
        initViews()

        setToolbarTitle(getShowName())

        requestMaterialsDir(this.currentMode)
        this.addRightImage(R.drawable.ic_search_white_30dp, View.OnClickListener { startSearch() })
    }

    override fun getContentView(): View = binding.root


    private fun getShowName(): String {
        return if (this.currentMode == 1) {
            getString(R.string.materials_food)
        } else {
            getString(R.string.materials_medicine)
        }
    }


    private fun initViews() {
        listView = binding.listLeftMaterials
        listView.adapter = dirAdapter
        // Only FirstLevelDir items react. Mode 1 passes just the item's index and leaves parent
        // empty, while other modes pass both the item's parent and its index.
        listView.setOnItemClickListener { parent, _, position, _ ->
            val item = parent.adapter.getItem(position)
            if (item is FirstLevelDir) {
                dirAdapter.setItemChecked(position)
                if (currentMode == 1) {
                    replaceFragment(index = item.index)
                } else {
                    replaceFragment(item.parent, item.index)
                }
            }
        }

        // The first fragment is shown before the directory list arrives: mode 1 gets parent "" and
        // index "01", other modes parent "15" and index "01".
        if (currentMode == 1) {
            replaceFragment()
        } else {
            replaceFragment("15")
        }
    }


    /**
     * Each call builds a new MaterialsFragment carrying parent, index and currentMode and replaces
     * whatever is in layout_materials, so only the latest selection stays on screen.
     */
    private fun replaceFragment(parent: String = "", index: String = "01") {
        supportFragmentManager.beginTransaction().replace(
            R.id.layout_materials,
            MaterialsFragment.start(parent, index, currentMode)
        ).commit()
    }


    private fun startSearch() {
        // The search screen receives the same show_type, so it searches the catalogue currently
        // shown.
        if (MyApp.sUserInfo.isVip) {
            val intent = Intent(this@MaterialsActivity, MaterialsSearchActivity::class.java)
            intent.putExtra("show_type", this.currentMode)
            startActivity(intent)
        } else {
            val info = getString(R.string.you_are_not_vip)
            val left = getString(R.string.activate_vip)

            showAlertDialog2(left, info) {
                startActivity(Intent(this, VipGetActivity::class.java))
            }
        }
    }


    /**
     * Only a non-null body with error 0 fills the adapter; an error body, a non-zero error or a
     * network failure leave the list as it was, and failures are only printed.
     */
    private fun requestMaterialsDir(classify: Int) {
        val service = RetrofitManager.getRetrofit().create(MaterialsService::class.java)

        service.getMaterialDir(classify).enqueue(object : Callback<RestResponse<List<FirstLevelDir>>> {
            override fun onResponse(call: Call<RestResponse<List<FirstLevelDir>>>, response: Response<RestResponse<List<FirstLevelDir>>>) {
                response.body()?.let {
                    if (it.error == 0) {
                        dirAdapter.setDirs(it.data as List<FirstLevelDir>)
                    }
                }
            }

            override fun onFailure(call: Call<RestResponse<List<FirstLevelDir>>>, t: Throwable) {
                t.printStackTrace()
            }
        })
    }

    override fun getContentViewId(): Int = -1

    private fun bindingInflate() = ActivityMaterialsBinding.inflate(layoutInflater)

    private inner class ListAdapter : BaseAdapter() {
        private var listData: List<FirstLevelDir>? = null
        // Starts at 0, so the first row is drawn as selected as soon as data arrives, before any
        // click.
        private var checkIndex = 0

        // Negative indexes and those above count are ignored; otherwise the highlight moves and
        // every visible row is redrawn.
        fun setItemChecked(index: Int) {
            if (index < 0 || index > count) return
            checkIndex = index
            notifyDataSetChanged()
        }

        fun setDirs(listData: List<FirstLevelDir>) {
            this.listData = listData
            notifyDataSetChanged()
        }


        override fun getCount(): Int {
            return listData?.size ?: 0
        }

        override fun getItem(position: Int): FirstLevelDir? {
            return listData?.get(position)
        }

        override fun getItemId(position: Int): Long {
            return 0
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val holder: Holder
            val view: View
            // Rows are recycled: a new row is inflated and its Holder stored in the tag, while a
            // reused row gets its Holder back from the tag.
            if (convertView == null) {
                val viewBinding = ItemMaterialsDirBinding.inflate(
                    LayoutInflater.from(context),
                    parent,
                    false
                )
                holder = Holder(viewBinding)
                view = viewBinding.root
                view.tag = holder
            } else {
                holder = convertView.tag as Holder
                view = convertView
            }
            listData?.let {
                val dir = it[position]
                holder.dirName.text = dir.name
                // Both branches set background and indicator because a recycled view still carries
                // the look of the row it showed before; with checkIndex 2, row 2 is white with its
                // indicator visible and every other row is gray with it hidden.
                holder.itemTag.visibility = if (position == checkIndex) {
                    view.setBackgroundColor(
                        resources.getColor(R.color.white)
                    )
                    View.VISIBLE
                } else {
                    view.setBackgroundColor(
                        resources.getColor(R.color.gray_F3F4)
                    )
                    View.INVISIBLE
                }

            }
            return view
        }

        private inner class Holder(binding: ItemMaterialsDirBinding) {
            var itemTag: View = binding.viewIndicatorDir // listViewItem 指示标记
            var dirName: TextView = binding.tvNameDir

        }
    }

}
