/*
 * Runs a search screen for materials. Each non-blank edit of the input field sends a search for
 * the current mode, and the results are drawn as clickable tags. Hot words are fetched once when
 * the screen is created. Tapped tag names go to the front of an in-memory history list, which is
 * kept in shared preferences as one comma-joined string per mode: it is saved in onPause and read
 * back in onResume. currentMode must be set before any load, because both the preference key and
 * every request depend on it.
 */
package com.syrodex.acupoint

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.syrodex.acupoint.bean.MaterialsTag
import com.syrodex.acupoint.databinding.ActivityMaterialsSearchBinding
import com.syrodex.acupoint.service.MaterialsService
import com.welnenix.common.extension.sharedPreferences
import com.welnenix.yangsheng.model.RestResponse
import com.welnenix.yangsheng.service.RetrofitManager
import com.welnenix.yangsheng.view.TagListView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlin.coroutines.CoroutineContext

/**
 * Acts as its own CoroutineScope, so every launch here runs on mainScope and stops when onDestroy
 * cancels it.
 */
class MaterialsSearchActivity : BaseAcupointActivity(), CoroutineScope {
    companion object {
        private const val MATERIALS_HISTORY = "materials_history"
    }

    private val mainScope = MainScope()
    override val coroutineContext: CoroutineContext
        get() = mainScope.coroutineContext

    private val binding: ActivityMaterialsSearchBinding by lazy {
        ActivityMaterialsSearchBinding.inflate(layoutInflater)
    }
    /**
     * Newest entry first, because addHistoryWord inserts at index 0; it is cut to maxHistorySize
     * only when loaded from preferences.
     */
    internal var historyList: MutableList<String> = mutableListOf()
    private val maxHistorySize = 10
    /**
     * Taken from the "show_type" extra, with a default of 1; it is appended to the preference key
     * (mode 2 gives "materials_history2") and sent with each request.
     */
    internal var currentMode = 0

    private val textListener = object : TextWatcher {
        // Blank or null text sends nothing, so clearing the field leaves the last results on
        // screen; every other edit sends its own request.
        override fun afterTextChanged(result: Editable?) {
            if (result.isNullOrBlank()) {
                return
            } else {
                searchKeyword(result.toString())
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        currentMode = intent?.getIntExtra("show_type", 1) ?: 1
        initSearchView()
        loadData()
        setDarkMode(this)
    }

    override fun onResume() {
        super.onResume()
        // Reloading here resets the screen to the history and hot-word state, which hides any
        // search results shown before the screen was left.
        loadHistoryWord()
    }

    override fun onPause() {
        super.onPause()
        saveHistoryWord()
    }

    override fun onDestroy() {
        super.onDestroy()
        mainScope.cancel()
    }

    override fun getContentViewId(): Int {
        return -1
    }

    override fun toolbarIsShow() = false

    private fun initSearchView() {
        binding.etInputMaterialsSearch.addTextChangedListener(textListener)

        //删除历史记录
        binding.tvRemoveMaterialsSearch.setOnClickListener {
            // History is cleared only after the user confirms in the dialog.
            showAlertDialog(
                content = getString(R.string.remove_all_history),
                positiveListener = {
                    removeHistory()
                    displayHistory()
                }
            )
        }

        binding.tvCancelMaterialsSearch.setOnClickListener {
            finish()
        }
    }

    /**
     * A reply counts as usable only when error is 0; failures are just printed.
     */
    private fun loadHotWords() {
        RetrofitManager.getRetrofit()
                .create(MaterialsService::class.java)
                .getHotWord(currentMode)
                .enqueue(object : Callback<RestResponse<List<MaterialsTag>?>> {
                    override fun onFailure(call: Call<RestResponse<List<MaterialsTag>?>>, t: Throwable?) {
                        t?.printStackTrace()
                    }

                    override fun onResponse(call: Call<RestResponse<List<MaterialsTag>?>>, response: Response<RestResponse<List<MaterialsTag>?>>?) {
                        response?.body()?.let {
                            if (it.error == 0) {
                                val materialsList = it.data
                                createTags(materialsList, binding.tlHotMaterialsSearch)
                            }
                        }
                    }
                })
    }

    private fun searchKeyword(keyword: String) {
        RetrofitManager.getRetrofit().create(MaterialsService::class.java).searchMaterial(currentMode, keyword)
                .enqueue(object : Callback<RestResponse<List<MaterialsTag>?>> {
                    override fun onResponse(call: Call<RestResponse<List<MaterialsTag>?>>, response: Response<RestResponse<List<MaterialsTag>?>>?) {
                        response?.body()?.let {
                            // Requests can finish out of order, so a reply is drawn only if its
                            // keyword still matches the field; typing "ab" sends "a" and then
                            // "ab", and a late "a" reply is dropped.
                            if (it.error == 0 && keyword == binding.etInputMaterialsSearch.text.toString()) {
                                createTags(it.data, binding.tlSearchRecordMaterialsSearch)
                                binding.tlSearchRecordMaterialsSearch.visibility = View.VISIBLE
                                binding.gpHistoryMaterialsSearch.visibility = View.GONE
                                hotWordLayoutVisibility(View.GONE)
                                // The empty label shows when data is null or has no items.
                                binding.tvEmptyMaterialsSearch.visibility = if (!it.data.isNullOrEmpty()) View.GONE else View.VISIBLE
                            }
                        }
                    }

                    override fun onFailure(call: Call<RestResponse<List<MaterialsTag>?>>, t: Throwable?) {
                        t?.printStackTrace()
                    }
                })
    }

    private fun loadData() {
        loadHistoryWord()
        loadHotWords()
    }

    private fun hotWordLayoutVisibility(visibility: Int) {
        binding.tvHotMaterialsSearch.visibility = visibility
        binding.tlHotMaterialsSearch.visibility = visibility
    }

    /**
     * Reads on the IO dispatcher, then fills historyList and updates the views back on the main
     * thread.
     */
    private fun loadHistoryWord() {
        launch {
            val list = withContext(Dispatchers.IO) {
                // The "" default means an empty history when no key is stored.
                string2List(sharedPreferences.getString(MATERIALS_HISTORY + currentMode, "")!!)
            }
            historyList.clear()
            // Only the first maxHistorySize entries are kept; a stored list of 12 keeps the first
            // 10.
            list.forEachIndexed { index, s ->
                if (index < maxHistorySize) {
                    historyList.add(s)
                }
            }
            displayHistory()
            binding.gpHistoryMaterialsSearch.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
            binding.tlSearchRecordMaterialsSearch.visibility = View.GONE
            hotWordLayoutVisibility(View.VISIBLE)
        }
    }

    private fun displayHistory() {
        // Wraps each history string in a MaterialsTag so createTags can draw it; createTags reads
        // only the name.
        val list = historyList.map { MaterialsTag(0, it, 0) }
        createTags(list, binding.tlHistoryRecordMaterialsSearch)
    }

    private fun saveHistoryWord() {
        launch {
            withContext(Dispatchers.IO) {
                // Writes the comma-joined history under the key for the current mode.
                sharedPreferences.edit().putString(MATERIALS_HISTORY + currentMode, list2String(historyList)).apply()
            }
        }
    }

    private fun addHistoryWord(keyword: String) {
        // Empty keywords are skipped, and a keyword already present keeps its old position instead
        // of moving to the front.
        if (keyword.isNotEmpty() && !historyList.contains(keyword)) {
            historyList.add(0, keyword)
        }
    }

    private fun removeHistory() {
        launch {
            withContext(Dispatchers.IO) {
                historyList.clear()
                sharedPreferences.edit().putString(MATERIALS_HISTORY + currentMode, "").apply()
            }
            binding.tlHistoryRecordMaterialsSearch.removeAllViews()
        }
    }

    /**
     * Joins with commas and no trailing comma: ["a","b"] gives "a,b", and an empty list gives "".
     */
    internal fun list2String(list: List<String>): String {
        return StringBuilder().apply {
            list.forEachIndexed { index: Int, str: String ->
                this.append(str)
                if (index != list.size - 1) {
                    this.append(",")
                }
            }
        }.toString()
    }

    /**
     * Reverses list2String: "" gives an empty list and "a,b" gives ["a","b"].
     */
    internal fun string2List(text: String): List<String> {
        if (text.isEmpty()) return mutableListOf()
        val infoList = text.split(",".toRegex())
        return infoList
    }

    /**
     * A null list leaves the container unchanged; otherwise the existing children are replaced
     * with one TextView per item.
     */
    private fun createTags(list: List<MaterialsTag>?, container: TagListView) {
        list?.let {
            container.removeAllViews()
            list.forEach {
                val textView = TextView(this)
                textView.text = it.name
                textView.background = ContextCompat.getDrawable(textView.context, R.drawable.shape_tag_materials_search)
                // The tag carries the shown text, so tagClick can read the name without looking up
                // the list.
                textView.tag = textView.text
                textView.setOnClickListener(this::tagClick)
                container.addView(textView)
            }
        }
    }

    /**
     * Acts only when the view's tag is a String; the name is added to history before the detail
     * screen opens, and onPause then saves it.
     */
    private fun tagClick(view: View?) {
        view?.let { tagView ->
            tagView.tag.let {
                if (it is String) {
                    val detailIntent = Intent(this, MaterialsDetailActivity::class.java).apply {
                        // The detail screen receives the tag name under "materials_name".
                        putExtra("materials_name", it)
                    }
                    addHistoryWord(it)
                    startActivity(detailIntent)
                }
            }
        }
    }

    /**
     * Sends the keyword with the current mode; both the reply and any failure are ignored.
     */
    private fun reportHotWord(keyword: String) {
        RetrofitManager.getRetrofit()
                .create(MaterialsService::class.java)
                .reportHot(currentMode, keyword)
                .enqueue(object : Callback<RestResponse<String>> {
                    override fun onFailure(call: Call<RestResponse<String>>, t: Throwable) {
                    }

                    override fun onResponse(call: Call<RestResponse<String>>, response: Response<RestResponse<String>>) {

                    }
                })
    }

    /**
     * The screen's layout is the root of the lazily inflated binding.
     */
    override fun getContentView(): ConstraintLayout = binding.root
}
