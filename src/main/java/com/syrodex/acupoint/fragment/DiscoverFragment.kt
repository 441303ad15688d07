/*
 * Runs the discover screen: a two-column grid of a banner and a paged subject list, with
 * pull-to-refresh and load-more. dataRefresh resets the page to 1 and clears the no-more state,
 * then requestData sends a banner request and a subject request, each on its own. Subject
 * responses replace or extend the adapter's data and move currentPage forward while the adapter
 * holds fewer subjects than the server's total. Header icons open messages (login required),
 * search, or a service dialog, and a push-message listener shows or hides the unread badge.
 * initView must create discoverAdapter before any request is sent, because the callbacks and the
 * span lookup read it.
 */
package com.syrodex.acupoint.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.syrodex.acupoint.NewSearchActivity
import com.syrodex.acupoint.adapter.DiscoverAdapter
import com.syrodex.acupoint.bean.BannerItem2
import com.syrodex.acupoint.bean.Subject
import com.syrodex.acupoint.bean.SubjectItem
import com.syrodex.acupoint.databinding.FragmentDiscoverBinding
import com.syrodex.acupoint.kotlin.dialog.SubjectServiceDialog
import com.welnenix.common.extension.translateAnimation
import com.welnenix.yangsheng.MyApp
import com.welnenix.yangsheng.activity.LoginActivity
import com.welnenix.yangsheng.activity.MyMessageActivity
import com.welnenix.yangsheng.model.RestResponse
import com.welnenix.yangsheng.service.DiscoverModuleService
import com.welnenix.yangsheng.service.RetrofitManager
import com.welnenix.yangsheng.util.PushMessageUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DiscoverFragment : BaseAcupointFragment() {

    /**
     * Set in onCreateView; lateinit, so reading it before that throws.
     */
    private lateinit var bind: FragmentDiscoverBinding

    private val TAG = "DiscoverFragment"

    /**
     * Created when the fragment object is built, from the shared Retrofit instance.
     */
    private val discover: DiscoverModuleService
            = RetrofitManager.getRetrofit().create(DiscoverModuleService::class.java)

    private lateinit var discoverAdapter: DiscoverAdapter

    private val DEFAULT_PAGE_NO = 1

    /**
     * The next page to request. It starts at 1 and rises by one only after a successful page that
     * leaves the adapter below the server's total.
     */
    private var currentPage: Int = 1

    private var lastTranslate: Long = 0

    private val onScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {

        }
    }

    private val delayRunnable = Runnable {
        bind.ivServiceDiscover.translateAnimation(0, 1.0f, 0.0f, 0.0f, 0.0f)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        bind = FragmentDiscoverBinding.inflate(inflater, container, false)
        return bind.root
    }

    /**
     * initView runs first so that discoverAdapter and the listeners exist before dataRefresh's
     * callbacks can arrive.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        dataRefresh()
    }

    /**
     * Pull-down calls dataRefresh, which restarts at page 1; pull-up calls loadMore, which asks
     * for currentPage.
     */
    private var listener: OnRefreshLoadmoreListener = object : OnRefreshLoadmoreListener {
        override fun onRefresh(refreshlayout: RefreshLayout) {
            dataRefresh()
        }

        override fun onLoadmore(refreshlayout: RefreshLayout) {
            loadMore()
        }
    }

    /**
     * The two calls are asynchronous and independent, so their responses may arrive in either
     * order; the banner request does not take part in paging.
     */
    private fun requestData(isDataRefresh: Boolean) {
        requestBanner()
        requestSubject(isDataRefresh)
    }

    /**
     * currentPage already points to the page after the last one loaded, so it is not changed here.
     */
    private fun loadMore() {
        requestData(false)
    }

    private fun dataRefresh() {
        currentPage = DEFAULT_PAGE_NO
        // Clears any earlier finishLoadmoreWithNoMoreData, so pull-up loading works again.
        bind.refreshLayoutDiscover.resetNoMoreData()
        requestData(true)
    }

    /**
     * 请求专题数据
     */
    private fun requestSubject(isDataRefresh: Boolean) {
        // currentPage is read when the call is made; the username comes from MyApp.sUserInfo, and
        // the platform is sent as "Android".
        discover.getStudyTcmList(currentPage, MyApp.sUserInfo.mUsername, "Android")
            .enqueue(object : Callback<String> {
                override fun onResponse(call: Call<String>, response: Response<String>?) {
                    // Stop the refresh or load-more indicator before the adapter changes, whatever
                    // the answer.
                    setRefreshStatus(isDataRefresh)
                    // A null body, for example from a non-2xx response, skips parsing; the
                    // indicator has already been stopped.
                    val response = response?.body()
                    response?.let {
                        val gson = Gson()
                        val type = object : TypeToken<RestResponse<SubjectItem>>() {}.type
                        // Gson throws JsonSyntaxException here if the body is not valid JSON for
                        // this type.
                        val resultParse = gson.fromJson<RestResponse<SubjectItem>>(response, type)
                        // Any other error code leaves the adapter data and currentPage unchanged.
                        if (resultParse.error == 0) {
                            val itemList = resultParse.data?.itemList
                            val total = resultParse.data?.total
                            setData(isDataRefresh, itemList)
                            // Example: if total is 25 and getSubjectTotal() gives 10 after page 1,
                            // currentPage goes from 1 to 2. Once it gives 25, or when total is
                            // null, load-more is closed.
                            if (total != null &&
                                discoverAdapter.getSubjectTotal() < total) {
                                currentPage += 1
                            } else {
                                bind.refreshLayoutDiscover.finishLoadmoreWithNoMoreData()
                            }
                        }
                    }
                }

                override fun onFailure(call: Call<String>, t: Throwable) {
                    setRefreshStatus(isDataRefresh)
                }
            })
    }

    /**
     * A refresh replaces the subject list and a load-more appends to it; itemList is passed on
     * even when it is null.
     */
    private fun setData(isDataRefresh: Boolean, itemList: MutableList<Subject>?) {
        if (isDataRefresh) {
            discoverAdapter.setSubjectData(itemList)
        } else {
            discoverAdapter.addSubjectData(itemList)
        }
    }

    /**
     * A failed call, a null body or null data leaves the banner as it was.
     */
    private fun requestBanner() {
        discover.getDiscoverBanner().enqueue(object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>?) {
                val response = response?.body()
                response?.let {
                    val gson = Gson()
                    val type = object : TypeToken<RestResponse<List<BannerItem2>>>() {}.type
                    val resultParse = gson.fromJson<RestResponse<List<BannerItem2>>>(response, type)
                    val data = resultParse.data
                    if (data != null) {
                        discoverAdapter.setBannerData(data)
                    }
                }
            }

            override fun onFailure(call: Call<String>, t: Throwable) {

            }
        })
    }

    private fun initView() {
        val mRecyclerView = bind.recyclerviewDiscover
        // Two spans per row; the lookup lets the adapter choose each item's width, so a span size
        // of 2 fills the row and 1 fills half of it.
        var gridLayoutManager = GridLayoutManager(activity, 2)
        discoverAdapter = DiscoverAdapter()
        gridLayoutManager.spanSizeLookup = lookup
        mRecyclerView.layoutManager = gridLayoutManager
        mRecyclerView.adapter = discoverAdapter
        mRecyclerView.addOnScrollListener(onScrollListener)
        bind.refreshLayoutDiscover.setOnRefreshLoadmoreListener(listener)
        bind.ivMessageDiscover.setOnClickListener {
            doAction(MyMessageActivity::class.java, true)
        }
        bind.ivSearchDiscover.setOnClickListener {
            doAction(NewSearchActivity::class.java)
        }
        bind.ivServiceDiscover.setOnClickListener {
           showServiceDialog()
        }
        // The badge is visible for a count above 0 and GONE, taking no space, for 0 or less.
        PushMessageUtils.addMsgListener {
            bind.tvMessageCountDiscover.visibility = if (it > 0) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    /**
     * When needLogin is true and the user is not logged in, LoginActivity opens instead of clazz.
     * With no context (fragment detached), nothing happens.
     */
    private fun doAction(clazz: Class<out Activity>, needLogin: Boolean = false) {
        context?.run {
            if (needLogin && !MyApp.isLoginOK()) {
                startActivity(Intent(this, LoginActivity::class.java))
            } else {
                startActivity(Intent(this, clazz))
            }
        }
    }

    /**
     * Does nothing when the fragment has no context.
     */
    private fun showServiceDialog() {
        context?.run {
            val serviceDialog = SubjectServiceDialog(this)
            serviceDialog.show()
        }
    }

    /**
     * Reads discoverAdapter at layout time, so the adapter must be set before the grid is first
     * laid out.
     */
    private val lookup: GridLayoutManager.SpanSizeLookup =
        object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return discoverAdapter.getSpanSize(position)
            }
        }

    /**
     * 设置刷新状态
     */
    private fun setRefreshStatus(isRefresh: Boolean) {
        // A refresh stops the pull-down indicator; anything else stops the load-more indicator.
        if (isRefresh) {
            bind.refreshLayoutDiscover.finishRefresh()
        } else {
            bind.refreshLayoutDiscover.finishLoadmore()
        }
    }

    /**
     * 是否显示消息
     */
    override fun isNotifyMessage() = true

}
