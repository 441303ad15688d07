/*
 * Runs the home screen: it loads the home list over Retrofit when the view is created and on
 * pull-to-refresh, and passes the data to HomeFragmentAdapter. Load-more is handed to the adapter.
 * The nickname and avatar header is refreshed by runnables posted on handler, which are tracked in
 * runnableList so that onPause removes them. The response's WeChat cover URL is stored in
 * AcupointConstant, and a delayed coroutine reads it to decide whether to show the WeChat login
 * dialog. The coroutine's children are cancelled in onDestroyView.
 */
package com.syrodex.acupoint.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syrodex.acupoint.NewMainActivity
import com.syrodex.acupoint.NewSearchActivity
import com.syrodex.acupoint.R
import com.syrodex.acupoint.adapter.HomeFragmentAdapter
import com.syrodex.acupoint.bean.HomeData
import com.syrodex.acupoint.databinding.FragmentHomeBinding
import com.syrodex.acupoint.kotlin.dialog.WeChatLoginDialog
import com.syrodex.acupoint.kotlin.extension.loaderCircle
import com.syrodex.acupoint.service.HomePageService
import com.syrodex.acupoint.util.AcupointConstant
import com.syrodex.acupoint.util.EventDialogHelper
import com.syrodex.acupoint.util.SignPageHelper
import com.syrodex.acupoint.view.HomeFooter
import com.welnenix.common.extension.setOnClickListener
import com.welnenix.yangsheng.MyApp
import com.welnenix.yangsheng.activity.LoginActivity
import com.welnenix.yangsheng.activity.MyMessageActivity
import com.welnenix.yangsheng.model.RestResponse
import com.welnenix.yangsheng.service.RetrofitManager
import com.welnenix.yangsheng.util.ConfigUtil
import com.welnenix.yangsheng.util.PushMessageUtils
import com.welnenix.yangsheng.util.UMengUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The CoroutineScope is delegated to MainScope, so launch runs on the main dispatcher; this class
 * cancels only the scope's children, never the scope itself.
 */
class HomeFragment : BaseAcupointFragment(), CoroutineScope by MainScope() {

    /**
     * Holds every runnable posted through postDelayed so removeCallbacks can cancel exactly those
     * and then clear the list.
     */
    private val runnableList = mutableListOf<Runnable>()

    private lateinit var binding: FragmentHomeBinding
    /**
     * Created in configUI. requestData(true) is called earlier, but its result arrives through an
     * enqueued callback after onViewCreated has finished.
     */
    private lateinit var homeFragmentAdapter: HomeFragmentAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The first load counts as a refresh, so its result ends the refresh indicator rather than
        // load-more.
        requestData(true)
        this.configUI()
        this.loadDialogInfo()
        SignPageHelper.init().getWebSignUrl()
        SignPageHelper.init().requestData {
            binding.fvHomeFragment.setData(it)
        }

        // This runnable is posted directly on handler, not through postDelayed, so onPause does
        // not remove it.
        showWeChatDialogDelayed()
    }


    private fun showWeChatDialogDelayed() {
        handler.postDelayed({
            showWeChatDialog()
        }, 1500)
    }

    private fun showWeChatDialog() {
        // The activity is captured once; if the fragment is detached at this point, no dialog is
        // shown.
        val activity = activity ?: return

        launch {
            // Offer WeChat login only when no account credentials are saved
            val shouldShow = withContext(Dispatchers.IO) {
                // The credentials are read on the IO dispatcher; the result is used back on the
                // main dispatcher, where the dialog is created.
                val userName = ConfigUtil.getUserName(this@HomeFragment.activity)
                val userPassword = ConfigUtil.getUserPassword(this@HomeFragment.activity)
                userName.isEmpty() && userPassword.isEmpty()
            }

            // All three conditions must hold: no saved credentials, not logged in, and a non-empty
            // cover value as last stored by saveWxLoginCover from a home response.
            if (shouldShow && !MyApp.isLoginOK() && AcupointConstant.WX_DIALOG_COVER_VALUE.isNotEmpty()) {
                val wxDialog = WeChatLoginDialog(activity).apply {
                    setCanceledOnTouchOutside(false)
                }
                wxDialog.show()
            }
        }
    }

    override fun onDetach() {
        super.onDetach()
    }

    private fun loadDialogInfo() {
        // Skipped when the fragment has no context.
        context?.let {
            EventDialogHelper.init().requestData(it)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventDialogHelper.init().cancel()
        // Cancels the MainScope's running coroutines so a pending WeChat dialog coroutine cannot
        // run against a destroyed view; the scope stays usable for a recreated view.
        coroutineContext.cancelChildren()
    }

    private fun configUI() {
        homeFragmentAdapter = HomeFragmentAdapter()
        binding.recyclerviewHomeFragment.layoutManager = LinearLayoutManager(context).apply {
            orientation = RecyclerView.VERTICAL
        }
        binding.recyclerviewHomeFragment.setHasFixedSize(true)
        binding.recyclerviewHomeFragment.adapter = homeFragmentAdapter

        binding.refreshLayoutHomeFragment.apply {
            setOnRefreshLoadmoreListener(listener)
            setRefreshFooter(HomeFooter(context))
        }

        binding.recyclerviewHomeFragment.addOnScrollListener(scrollListener)

        // A single listener covers four views and dispatches by view identity; the avatar and the
        // nickname share the same action.
        arrayOf(binding.ivMessageHomeFragment, binding.ivSearchHomeFragment, binding.ivThumbHomeFragment, binding.tvNicknameHomeFragment).setOnClickListener {

            when (it) {
                binding.ivMessageHomeFragment -> {
                    // Messages require login, so a logged-out user is sent to LoginActivity
                    // instead, while search opens without login.
                    startActivity(MyMessageActivity::class.java, true)
                }

                binding.ivSearchHomeFragment -> {
                    UMengUtils.homeSearchClick()
                    startActivity(NewSearchActivity::class.java, false)
                }

                binding.ivThumbHomeFragment,
                binding.tvNicknameHomeFragment,
                -> {
                    doUserAction()
                }
            }
        }

        // The search icon starts invisible, and scrollListener raises its alpha as the list
        // scrolls.
        binding.ivSearchHomeFragment.alpha = 0.0f

        // The badge is visible only for a positive count; zero or a negative count hides it.
        PushMessageUtils.addMsgListener {
            binding.tvMessageCountHomeFragment.visibility = if (it > 0) View.VISIBLE else View.GONE
        }

    }

    /**
     * When logged in, the switch happens only if the host is a NewMainActivity; with any other
     * host nothing happens.
     */
    internal fun doUserAction() {
        if (MyApp.isLoginOK()) {
            (activity as? NewMainActivity)?.intentMineFragment()
        } else {
            startActivity(LoginActivity::class.java)
        }
    }

    private val refreshRunnable = {
        this.refreshThumb()
    }

    override fun onResume() {
        super.onResume()
        // Each resume schedules a header refresh 1500 ms later.
        this.postDelayed(1500)
    }

    private fun postDelayed(delay: Long) {
        // Each post gets a new Runnable, so every entry in runnableList is distinct and can be
        // removed individually.
        val runnable = Runnable { refreshRunnable() }
        runnableList.add(runnable)
        handler.postDelayed(runnable, delay)
    }

    private fun removeCallbacks() {
        runnableList.forEach {
            handler.removeCallbacks(it)
        }
        runnableList.clear()
    }

    override fun onPause() {
        super.onPause()
        this.removeCallbacks()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun refreshThumb() {
        // Handler runnables can fire after the fragment is removed, so the header is only touched
        // while it is added.
        if (!isAdded) return
        binding.apply {
            ivThumbHomeFragment.apply {
                tvNicknameHomeFragment.text = if (MyApp.isLoginOK()) {
                    greetings()
                } else getString(R.string.not_login)
                if (MyApp.isLoginOK()) {
                    // A null head icon URL returns from refreshThumb and leaves the current image
                    // in place.
                    val url = MyApp.getUserInfo().headIconUrl ?: return
                    loaderCircle(url, R.drawable.icon_login_default_head)
                } else {
                    loaderCircle(R.drawable.icon_login_default_head)
                }
            }
        }
    }

    /**
     * While logged in with an empty nickname, this schedules another refresh 2000 ms later and
     * shows the not-logged-in text. For example, a resume at 0 ms refreshes at 1500, 3500 and
     * 5500, until a nickname appears or onPause removes the runnables.
     */
    private fun greetings(): String? {
        return if (MyApp.getUserInfo().nickname.isNullOrEmpty()) {
            this@HomeFragment.postDelayed(2000)
            MyApp.getContext().resources.getString(R.string.not_login)
        } else MyApp.getUserInfo().nickname
    }


    /**
     * needLogin defaults to false; when it is true and the user is logged out, LoginActivity is
     * opened instead of clazz.
     */
    private fun startActivity(clazz: Class<out Activity>, needLogin: Boolean = false) {
        context?.run {
            if (needLogin && !MyApp.isLoginOK()) {
                startActivity(Intent(this, LoginActivity::class.java))
            } else {
                startActivity(Intent(this, clazz))
            }
        }
    }


    /**
     * isRefresh selects which indicator to finish: the pull-to-refresh header or the load-more
     * footer.
     */
    private fun setRefreshStatus(isRefresh: Boolean) {
        if (isRefresh) {
            binding.refreshLayoutHomeFragment.finishRefresh()
        } else {
            binding.refreshLayoutHomeFragment.finishLoadmore()
        }
    }

    private fun showReloadView(isShow: Boolean) {
        binding.tvReloadHomeFragment.visibility = if (isShow) View.VISIBLE else View.GONE
    }


    /**
     * Each call builds a new service and Call; isRefresh is carried into the callback only to pick
     * the indicator.
     */
    private fun requestData(isRefresh: Boolean) {
        val call = RetrofitManager.getRetrofit().create(HomePageService::class.java).getHomeList()
        call.enqueue(object : Callback<RestResponse<HomeData>> {
            override fun onResponse(call: Call<RestResponse<HomeData>>?, response: Response<RestResponse<HomeData>>?) {
                // A null response does nothing, so the indicator is left running.
                response?.run {
                    val body = body()
                    body?.run {
                        // Only error == 0 updates the list; any body ends the refresh or load-more
                        // indicator, and a null body also shows the reload view.
                        if (error == 0) {
                            showReloadView(false)
                            // The cover URL is saved before the list is updated, so a later WeChat
                            // dialog check sees the latest value.
                            saveWxLoginCover(data.wxLoginCover)
                            homeFragmentAdapter.notifyHomeData(data)
                        }
                        setRefreshStatus(isRefresh)
                    } ?: run {
                        showReloadView(true)
                        setRefreshStatus(isRefresh)
                    }
                }
            }

            // On a network failure the reload view is shown and the indicator is ended, matching
            // the null-body case.
            override fun onFailure(call: Call<RestResponse<HomeData>>?, t: Throwable?) {
                showReloadView(true)
                setRefreshStatus(isRefresh)
            }
        })
    }

    private fun saveWxLoginCover(url: String?) {
        AcupointConstant.WX_DIALOG_COVER_VALUE = url
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val offsetY = recyclerView.computeVerticalScrollOffset()
            // The icon fades in over the first 160 px (offset 80 gives alpha 0.5) and stays fully
            // visible once scrolled further.
            if (offsetY >= 0) {
                // Negative offsets are skipped, leaving the alpha unchanged.
                binding.ivSearchHomeFragment.alpha = offsetY.coerceAtMost(160) / 160.0f
            }

        }
    }

    private var listener = object : OnRefreshLoadmoreListener {
        override fun onRefresh(refreshlayout: RefreshLayout?) {
            requestData(true)
        }

        override fun onLoadmore(refreshlayout: RefreshLayout?) {
            // Load-more ends at once without a request; any further content comes from the
            // adapter's viewMore.
            refreshlayout?.finishLoadmore(true)
            homeFragmentAdapter.viewMore(context)
        }
    }

    override fun isNotifyMessage(): Boolean {
        return true
    }
}
