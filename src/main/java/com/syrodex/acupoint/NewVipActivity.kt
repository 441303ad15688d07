/*
 * Shows a membership purchase screen with three paged tiers, lets the user pick a plan and pay
 * through a dialog, then confirms the order with the server. onCreate builds the three tab
 * fragments, the pager and the tab strip, and starts requestNewVipListData, which hands each
 * fragment its plan list and fills the price line through setTexts. Whenever a fragment reports a
 * pick or the page changes, newSelectData is replaced, and the pay button passes it to
 * SelectPayVipDialog. The dialog's order is kept in wxOrder or aliOrder until a result arrives, by
 * broadcast for WeChat or by paySuccess for Alipay. That result is checked with GetUserOrder, and
 * a paid status triggers getUserVip and opens NewVipDetailActivity.
 */
package com.syrodex.acupoint

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.syrodex.acupoint.bean.NewVip
import com.syrodex.acupoint.bean.NewVipList
import com.syrodex.acupoint.bean.NewVipRecordData
import com.syrodex.acupoint.databinding.ActivityNewVipBinding
import com.syrodex.acupoint.service.NewService
import com.syrodex.acupoint.util.HtmlTagHandler
import com.syrodex.acupoint.view.SelectPayVipDialog
import com.welnenix.yangsheng.MyApp
import com.welnenix.yangsheng.bean.AliOrderBean
import com.welnenix.yangsheng.bean.UserVip
import com.welnenix.yangsheng.bean.WXOrderBean
import com.welnenix.yangsheng.model.RestResponse
import com.welnenix.yangsheng.service.RetrofitManager
import com.thirdparty.payment.OnPayResultListener
import com.thirdparty.payment.PayUtils

import java.io.Serializable

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NewVipActivity : AppCompatActivity(), OnPayResultListener {
    /**
     * View binding inflated in onCreate; every other method reads views through it, so it must be
     * set before any of them runs.
     */
    private lateinit var binging: ActivityNewVipBinding
    /**
     * Holds the tier fragments in page order Zuan, Zun, Vip; the adapter and every cast by page
     * index depend on that order.
     */
    val fragmentList = ArrayList<Fragment>()
    private var tabVipFragment: TabVipFragment? = null
    private var tabZunFragment: TabZunFragment? = null
    private var tabZuanFragment: TabZuanFragment? = null
    /**
     * Plan currently chosen on the visible page; the pay button and setTexts read it, and it stays
     * null until a fragment reports a pick or exposes selectData.
     */
    private var newSelectData: NewVipList? = null
    private var newVipData: ArrayList<NewVip> = arrayListOf()
    /**
     * The last order the dialog returned for each channel, kept so the payment result handlers
     * know which order id to query.
     */
    private var wxOrder: WXOrderBean? = null
    private var aliOrder: AliOrderBean? = null
    private val tabTitles = ArrayList<String>()
    private var heightTab = ArrayList<Int>()

    /**
     * Created on first registration and reused after that.
     */
    private var mIntentFilter: IntentFilter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binging = ActivityNewVipBinding.inflate(layoutInflater)
        setContentView(binging.root)
        intent.getStringExtra("mobile")
        intent.getStringExtra("avatar")
        // Shows the masked number from the shared user info, not from the extras read just above.
        binging.vipGetMobiles.text =
            "当前登陆手机号码：" + formatMobile(MyApp.sUserInfo.mobile)

        val mRequestBuilder =
            Glide.with(this)
                .load(MyApp.sUserInfo.headIconUrl)
                .error(R.drawable.icon_login_default_head)
        mRequestBuilder.into(binging.vipNewAvatar)
        // Makes this activity the PayUtils result target, so a finished payment calls paySuccess
        // or payFailure here.
        PayUtils.getInstance(this).setOnPayResultListener(this)
        binging.buyRecord.setOnClickListener {
            val intent = Intent(this@NewVipActivity, NewVipRecordActivity::class.java)
            startActivity(intent)
        }
        // Registered before any payment can start, so a WeChat result broadcast is never missed
        // while the screen is alive.
        registerBroadReceiver()
        fragmentList.clear()
        // FragmentStateAdapter tags its fragments "f" plus the item id, which is the position by
        // default, so after recreation the restored fragment is reused instead of building a
        // duplicate.
        tabZuanFragment = supportFragmentManager.findFragmentByTag("f0") as? TabZuanFragment ?: TabZuanFragment()
        tabZunFragment = supportFragmentManager.findFragmentByTag("f1") as? TabZunFragment ?: TabZunFragment()
        tabVipFragment = supportFragmentManager.findFragmentByTag("f2") as? TabVipFragment ?: TabVipFragment()
        fragmentList.add(tabZuanFragment!!)
        fragmentList.add(tabZunFragment!!)
        fragmentList.add(tabVipFragment!!)
        // All three fragments share the same callback shape: the picked plan becomes the current
        // selection and the price line is redrawn for that page index.
        tabZuanFragment?.setOnSelectItemClickListener2 { vipList, position, from ->
            newSelectData = vipList
            setTexts(from)
        }
        tabZunFragment?.setOnSelectItemClickListener2 { vipList, position, from ->
            newSelectData = vipList
            setTexts(from)
        }
        tabVipFragment?.setOnSelectItemClickListener2 { vipList, position, from ->
            newSelectData = vipList
            setTexts(from)
        }
        binging.viewPager.adapter = MainPagerAdapter(supportFragmentManager, lifecycle)
        // With three pages, a limit of 2 keeps every tier fragment created, so all can take data
        // from requestNewVipListData at once.
        binging.viewPager.offscreenPageLimit = 2
        binging.viewPager.registerOnPageChangeCallback(changeCallback)
        tabTitles.clear()
        tabTitles.add("钻石会员")
        tabTitles.add("尊享会员")
        tabTitles.add("VIP会员")
        // The mediator reads tabTitles by position when it builds each tab, so the list needs at
        // least as many entries as the adapter has pages.
        TabLayoutMediator(binging.tabLayout, binging.viewPager) { tab, position ->
            val customTabView =
                LayoutInflater.from(baseContext).inflate(R.layout.custom_tab, null)
            val tabText: TextView = customTabView.findViewById(R.id.tabText)
            tabText.text = tabTitles[position]
            tab.customView = customTabView
        }.attach()
        // Started after the fragments and pager exist, because the response handler writes into
        // fragmentList and reads the pager's current item.
        requestNewVipListData()
        binging.vipNewBack.setOnClickListener {
            setResult(Activity.RESULT_OK)
            finish()
        }
        // Without a selection, or when its id is null, the tap does nothing; otherwise the dialog
        // gets the plan's name, price and id and reports the created order to listener.
        binging.vipBtnPayment.setOnClickListener {
            val id = newSelectData?.id?.toInt()
            if (id != null) {
                val dialog = SelectPayVipDialog(this)
                dialog.setOnGetOrderListener(listener)
                dialog.showDialog(newSelectData?.name, newSelectData?.price, id.toString())
            }
        }

    }

    /**
     * Returns RESULT_OK on every exit, whether by the system back action or the on-screen back
     * button, so the caller can refresh in both cases.
     */
    override fun onBackPressed() {
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }


    /**
     * The last order from either channel is stored even when null, replacing the one before;
     * payment starts only for a non-null order.
     */
    private val listener = object : SelectPayVipDialog.OnGetOrderListener {
        override fun setAlipayOrderInfo(alipayOrderInfo: AliOrderBean?) {
            aliOrder = alipayOrderInfo
            if (alipayOrderInfo != null) {
                PayUtils.getInstance(this@NewVipActivity).aliPay(alipayOrderInfo.paystr)
            }
        }

        override fun setWXPayOrderInfo(wxPayOrderInfo: WXOrderBean?) {
            wxOrder = wxPayOrderInfo
            if (wxPayOrderInfo != null) {
                PayUtils.getInstance(this@NewVipActivity).wxPay(wxPayOrderInfo)
            }
        }
    }

    /**
     * Re-applies the pay button rule for the current page and redraws the membership status lines,
     * since a purchase elsewhere may have changed the shared VIP data. Page 0 always shows the
     * button; for example, identity 2 keeps it on page 1 and hides it on page 2.
     */
    override fun onResume() {
        super.onResume()
        when(binging.viewPager.currentItem) {
            0 -> {
                binging.vipBtnPayment.visibility = View.VISIBLE
            }
            1 -> {
                val vipId = MyApp.mUserVip.userVipDetail.identity
                if (vipId > 2) {
                    binging.vipBtnPayment.visibility = View.GONE
                } else {
                    binging.vipBtnPayment.visibility = View.VISIBLE
                }
            }
            2 -> {
                val vipId = MyApp.mUserVip.userVipDetail.identity
                if (vipId > 1) {
                    binging.vipBtnPayment.visibility = View.GONE
                } else {
                    binging.vipBtnPayment.visibility = View.VISIBLE
                }
            }
        }
        // Each tier line appears only when its status equals 1; a date of "0" selects the fixed
        // text instead of a date.
        if (MyApp.mUserVip.userVipDetail != null) {
            val VipStatus = MyApp.mUserVip.userVipDetail.vipStatus
            if (VipStatus != null && VipStatus == 1) {
                binging.vipText.text =
                    "VIP会员：" +MyApp.mUserVip.userVipDetail.vipDate + "前有效"
                binging.vipText.visibility = View.VISIBLE
            } else {
                binging.vipText.visibility = View.GONE
            }
            val zunStatus = MyApp.mUserVip.userVipDetail.zunStatus
            if (zunStatus != null && zunStatus == 1) {
                binging.zunText.visibility = View.VISIBLE
                if (MyApp.mUserVip.userVipDetail.zunDate == "0") {
                    binging.zunText.text = "尊享会员：永久有效"
                } else {
                    binging.zunText.text = "尊享会员："+ MyApp.mUserVip.userVipDetail.zunDate + "前有效"
                }
            } else {
                binging.zunText.visibility = View.GONE
            }

            val zuanStatus = MyApp.mUserVip.userVipDetail.zuanStatus
            if (zuanStatus != null && zuanStatus == 1) {
                binging.zuanText.visibility = View.VISIBLE
                // A diamond date of "0" also hides the Zun and Vip lines, so the diamond line is
                // the only one left.
                if (MyApp.mUserVip.userVipDetail.zuanDate == "0") {
                    binging.zuanText.text = "钻石会员：永久有效"
                    binging.zunText.visibility = View.GONE
                    binging.vipText.visibility = View.GONE
                } else {
                    binging.zuanText.text = "钻石会员："+ MyApp.mUserVip.userVipDetail.zuanDate + "前有效"
                }

            } else {
                binging.zuanText.visibility = View.GONE
            }
            // The zunStatus value is read again under this name; noVipText is only changed when
            // zunStatus, zuanStatus and VipStatus all equal 0.
            val zuanStatus1 = MyApp.mUserVip.userVipDetail.zunStatus
            if (zuanStatus1 != null && zuanStatus1 == 0) {
                if (zuanStatus != null && zuanStatus == 0) {
                    if (VipStatus != null && VipStatus == 0) {
                        binging.noVipText.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Keeps numbers starting with "1" or "00" and overwrites indices 3 to 6 inclusive with four
     * stars, so "13812345678" becomes "138****5678"; a null or any other prefix gives an empty
     * string.
     */
    private fun formatMobile(mobile: String?): String {
        return if (mobile==null || (!mobile.startsWith("1") && !mobile.startsWith("00")))
            ""
        else
            mobile.replaceRange(3..6, "****")
    }

    private val changeCallback: ViewPager2.OnPageChangeCallback =
        object : ViewPager2.OnPageChangeCallback() {

            // For each tab, the selected one gets its tier color, bold text and the matching
            // header and button images, and the rest revert to plain dark text. The page block
            // inside the loop runs once per tab, three times per selection, each time with the
            // same result.
            override fun onPageSelected(position: Int) {
                val tabCount: Int = fragmentList.size
                for (i in 0 until tabCount) {
                    val tab: TabLayout.Tab? = binging.tabLayout.getTabAt(i)
                    // Both casts assume the custom tab layout's root is a LinearLayout holding a
                    // tabText view, as set by the mediator in onCreate.
                    val tabView = tab!!.customView as LinearLayout?
                    val tabTextView =
                        tabView!!.findViewById<View>(R.id.tabText) as TextView
                    if (tab.position == position) {
                        when(position) {
                            0 -> {
                                tabTextView.setTextColor(Color.parseColor("#9AB7F8"))
                                tabTextView.typeface = Typeface.DEFAULT_BOLD
                                binging.topImg.setImageResource(R.drawable.zuan_bg)
                                binging.btnLeftBg.setImageResource(R.drawable.zuan_new_btn)
                            }
                            1 -> {
                                tabTextView.setTextColor(Color.parseColor("#AE99F7"))
                                tabTextView.typeface = Typeface.DEFAULT_BOLD
                                binging.topImg.setImageResource(R.drawable.zun_bg)
                                binging.btnLeftBg.setImageResource(R.drawable.zun_new_btn)
                            }
                            2 -> {
                                tabTextView.setTextColor(Color.parseColor("#B49E5A"))
                                tabTextView.typeface = Typeface.DEFAULT_BOLD
                                binging.topImg.setImageResource(R.drawable.vip_bg)
                                binging.btnLeftBg.setImageResource(R.drawable.vip_new_btn)
                            }
                        }
                    } else {
                        tabTextView.setTextColor(Color.parseColor("#010001"))
                        tabTextView.typeface = Typeface.DEFAULT
                    }
                    // The cast by current item depends on fragmentList order; the selection is
                    // taken from the new page's fragment so the price line and the pay button
                    // follow the visible tier.
                    when(binging.viewPager.currentItem) {
                        0 -> {
                            val tabFragment = fragmentList[binging.viewPager.currentItem] as TabZuanFragment
                            newSelectData = tabFragment.selectData
                            setTexts(0)
                            val vipStatus = MyApp.mUserVip.userVipDetail.zuanDate
                            // On the diamond page the button hides only when zuanDate is "0",
                            // whatever the identity value.
                            if (vipStatus == "0") {
                                binging.vipBtnPayment.visibility = View.GONE
                            } else {
                                binging.vipBtnPayment.visibility = View.VISIBLE
                            }
                        }
                        1 -> {
                            val tabFragment = fragmentList[binging.viewPager.currentItem] as TabZunFragment
                            newSelectData = tabFragment.selectData
                            setTexts(1)
                            val vipId = MyApp.mUserVip.userVipDetail.identity
                            // On the Zun page the button hides for identity above 2 or a Zun date
                            // of "0"; on the Vip page, below, identity above 1 alone hides it.
                            if (vipId > 2) {
                                binging.vipBtnPayment.visibility = View.GONE
                            } else if(MyApp.mUserVip.userVipDetail.zunDate == "0") {
                                binging.vipBtnPayment.visibility = View.GONE
                            } else {
                                binging.vipBtnPayment.visibility = View.VISIBLE
                            }
                        }
                        2 -> {
                            val tabFragment = fragmentList[binging.viewPager.currentItem] as TabVipFragment
                            newSelectData = tabFragment.selectData
                            setTexts(2)
                            val vipId = MyApp.mUserVip.userVipDetail.identity
                            if (vipId > 1) {
                                binging.vipBtnPayment.visibility = View.GONE
                            } else {
                                binging.vipBtnPayment.visibility = View.VISIBLE
                            }
                        }
                    }
                }
            }
        }

    /**
     * Hands out the prebuilt instances from fragmentList instead of creating new fragments, so
     * callbacks attached in onCreate stay on the shown pages.
     */
    inner class MainPagerAdapter(fm: FragmentManager, lifecycle: Lifecycle) :
        FragmentStateAdapter(fm, lifecycle) {

        override fun getItemCount(): Int {
            return fragmentList.size
        }

        override fun createFragment(position: Int): Fragment {
            return fragmentList[position]
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registerReceiver call made during onCreate.
        unregisterReceiver(wxPayResultReceiver)
    }


    private fun registerBroadReceiver() {
        if (mIntentFilter == null) mIntentFilter = IntentFilter()
        // Adds the action on every call, but registration happens only from onCreate.
        mIntentFilter!!.addAction("wx_pay_result_action")
        registerReceiver(wxPayResultReceiver, mIntentFilter)
    }

    /**
     * A wxPayResult of 0 counts as success, and a missing extra reads as -1. The order is then
     * fetched by wxOrder's id; nothing happens if no WeChat order is stored, the call fails, or
     * the status is not 1.
     */
    private val wxPayResultReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == "wx_pay_result_action") {
                val errorCode = intent.getIntExtra("wxPayResult", -1)
                if (errorCode == 0) {
                    val service = RetrofitManager.getRetrofit().create(
                        NewService::class.java)
                    wxOrder?.order_id?.let {
                        service.GetUserOrder(it).enqueue(object :
                            Callback<RestResponse<NewVipRecordData>> {
                            override fun onResponse(
                                call: Call<RestResponse<NewVipRecordData>>?,
                                response: Response<RestResponse<NewVipRecordData>>?,
                            ) {
                                val book = response?.body()
                                // Status 1 is handled as paid: the shared VIP data is refreshed
                                // and the record is passed to the detail screen as a Serializable
                                // extra.
                                if (book != null && null != book.data && book.data.status == 1) {
                                    getUserVip()
                                    val intent = Intent(this@NewVipActivity, NewVipDetailActivity::class.java)
                                    intent.putExtra("data", book.data as Serializable)
                                    startActivity(intent)
                                }
                            }

                            override fun onFailure(
                                call: Call<RestResponse<NewVipRecordData>>?,
                                t: Throwable?
                            ) {

                            }
                        })
                    }
                }
            }
        }
    }


    /**
     * Loads every tier's plans. The body arrives untyped and is cast to RestResponse, with its
     * data cast to a collection of NewVip; a null body or data leaves the screen as it was, and a
     * failure is ignored.
     */
    private fun requestNewVipListData() {
        val service = RetrofitManager.getRetrofit().create(NewService::class.java)
        service.newVip.enqueue(object : Callback<Any> {
            override fun onResponse(call: Call<Any>?, response: Response<Any>?) {
                val book = response?.body() as? RestResponse<*>
                if (book != null && book.data != null) {
                    this@NewVipActivity.newVipData.clear()
                    this@NewVipActivity.newVipData.addAll(book.data as Collection<NewVip>)
                    // Titles are rebuilt from the response in server order, skipping entries
                    // without a name; tabs already built keep their earlier text.
                    tabTitles.clear()
                    for (newVip in newVipData) {
                        if (null != newVip.name) {
                            tabTitles.add(newVip.name)
                        }
                        // A group reaches a fragment only when its name equals that fragment's
                        // tier name exactly; unmatched groups still add their title but feed no
                        // page.
                        for (tab in fragmentList) {
                            if (tab is TabZuanFragment) {
                                if (newVip.name == "钻石会员") {
                                    tab.setData(newVip.arr)
                                }
                            }
                            if (tab is TabZunFragment) {
                                if (newVip.name == "尊享会员") {
                                    tab.setData(newVip.arr)
                                }
                            }
                            if (tab is TabVipFragment) {
                                if (newVip.name == "VIP会员") {
                                    tab.setData(newVip.arr)
                                }
                            }
                        }

                        // Runs after every group, not once at the end, so the price line is
                        // redrawn as each fragment gets its data.
                        when(binging.viewPager.currentItem) {
                            0 -> {
                                newSelectData = (fragmentList[binging.viewPager.currentItem] as TabZuanFragment).selectData
                                setTexts(0)
                            }
                            1 -> {
                                newSelectData = (fragmentList[binging.viewPager.currentItem] as TabZunFragment).selectData
                                setTexts(1)
                            }
                            2-> {
                                newSelectData = (fragmentList[binging.viewPager.currentItem] as TabVipFragment).selectData
                                setTexts(2)
                            }

                        }
                    }
                }
            }

            override fun onFailure(call: Call<Any>, t: Throwable?) {}
        })
    }

     /**
      * A response with error 0 copies the detail and record into the shared MyApp.mUserVip and
      * sends an app-wide broadcast; any other response or a failure leaves the shared state
      * unchanged.
      */
     internal fun getUserVip() {
        val service = RetrofitManager.getRetrofit().create(NewService::class.java)
        service.userVipDetails().enqueue(object : Callback<RestResponse<UserVip>> {
            override fun onResponse(
                call: Call<RestResponse<UserVip>>?, response: Response<RestResponse<UserVip>>?,
            ) {
                val book = response?.body()
                if (book != null && book.error == 0) {
                    val mUserVip: UserVip = book.data as UserVip
                    MyApp.mUserVip.userVipDetail = mUserVip.userVipDetail
                    MyApp.mUserVip.userVipRecord = mUserVip.userVipRecord
                    MyApp.getContext().sendBroadcast(Intent("com.example.MY_ACTION_VIP"))
                }

            }

            override fun onFailure(call: Call<RestResponse<UserVip>>, t: Throwable?) {}
        })
    }


    /**
     * Renders the selected plan as HTML: type name and name in one font tag, the price in a custom
     * myfont tag read by HtmlTagHandler with its size attribute, then the currency unit. Page 0
     * adds a space before the price tag; the other branches are identical, and a null selection
     * leaves the text as it was.
     */
    private fun setTexts(from: Int) {
        newSelectData?.let {
            when(from) {
                0 -> {
                    binging.vipNameBuy.text = HtmlCompat.fromHtml(
                        "<font color=\"#ffffff\">" + newSelectData?.type_name + newSelectData?.name + "</font>" + " <myfont color=\"#ffffff\" size=\"64px\">"  + newSelectData?.price +  "</myfont><font color=\"#ffffff\">元</font>",
                        HtmlCompat.FROM_HTML_MODE_LEGACY, null, HtmlTagHandler("myfont")
                    )
                }
                1 -> {
                    binging.vipNameBuy.text = HtmlCompat.fromHtml(
                        "<font color=\"#ffffff\">" + newSelectData?.type_name + newSelectData?.name + "</font>" + "<myfont color=\"#ffffff\" size=\"64px\">"  + newSelectData?.price +  "</myfont><font color=\"#ffffff\">元</font>",
                        HtmlCompat.FROM_HTML_MODE_LEGACY, null, HtmlTagHandler("myfont")
                    )
                }
                2 -> {
                    binging.vipNameBuy.text = HtmlCompat.fromHtml(
                        "<font color=\"#ffffff\">" + newSelectData?.type_name + newSelectData?.name + "</font>" + "<myfont color=\"#ffffff\" size=\"64px\">" + newSelectData?.price + "</myfont><font color=\"#ffffff\">元</font>",
                        HtmlCompat.FROM_HTML_MODE_LEGACY, null, HtmlTagHandler("myfont")
                    )
                }
            }

        }
    }


    /**
     * Follows the same confirmation flow as the WeChat receiver, but always looks up the stored
     * Alipay order whatever the type; without an Alipay order id nothing is queried.
     */
    override fun paySuccess(type: Int) {
        val service = RetrofitManager.getRetrofit().create(
            NewService::class.java)
        aliOrder?.orderId?.let {
            service.GetUserOrder(it).enqueue(object :
                Callback<RestResponse<NewVipRecordData>> {
                override fun onResponse(
                    call: Call<RestResponse<NewVipRecordData>>?,
                    response: Response<RestResponse<NewVipRecordData>>?,
                ) {
                    val book = response?.body()
                    // Only a record whose status is 1 refreshes the VIP data and opens the detail
                    // screen; other statuses and network failures do nothing.
                    if (book != null && null != book.data && book.data.status == 1) {
                        getUserVip()
                        val intent = Intent(this@NewVipActivity, NewVipDetailActivity::class.java)
                        intent.putExtra("data", book.data as Serializable)
                        startActivity(intent)
                    }
                }

                override fun onFailure(
                    call: Call<RestResponse<NewVipRecordData>>?,
                    t: Throwable?
                ) {

                }
            })
        }
    }

    override fun payFailure(type: Int) {

    }

    /**
     * Appends the purchase notes, a clickable phone span and a suffix to the given TextView
     * without clearing it, so calling it twice repeats the text.
     */
    fun getVipTips(textViews: TextView) {
        val ss = SpannableString("1.会员为虚拟服务，开通后不支持退款，敬请理解！\n2.会员有效期内，专属内容都可使用。\n3.购买会员与当前登录手机号绑定，Android和iOS端通用。\n4.会员开通后可在购买记录详情页添加客服领取会员权益。\n5.任何关于开通会员的问题可拨打客服话:")
        val ssPhone = SpannableString("13000000000")
        val ss2 = SpannableString("(微信同号)")

        // Tapping the number opens the dialer prefilled with it; FLAG_ACTIVITY_NEW_TASK is set on
        // the dial intent.
        val phoneSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:13000000000"))
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            }
        }
        // The span covers the whole number string; it only receives clicks if the TextView has a
        // movement method such as LinkMovementMethod.
        ssPhone.setSpan(phoneSpan, 0, ssPhone.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        textViews.append(ss)
        textViews.append(ssPhone)
        textViews.append(ss2)
    }


}
