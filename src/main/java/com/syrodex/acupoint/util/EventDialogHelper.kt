/*
 * Fetches event dialog settings from the server and shows a NoticeDialog after the first entry's
 * interval, unless local records rule it out. requestData starts the fetch and, on success, posts
 * one delayed runnable on this helper's handler. cancel removes that runnable before it runs. The
 * runnable holds the Context it was given until it runs or is removed.
 */
package com.syrodex.acupoint.util

import android.content.Context
import android.os.Handler
import android.text.TextUtils
import com.syrodex.acupoint.bean.EventDialogBean
import com.syrodex.acupoint.kotlin.dialog.NoticeDialog
import com.syrodex.acupoint.service.HomePageService
import com.welnenix.yangsheng.MyApp
import com.welnenix.yangsheng.model.RestResponse
import com.welnenix.yangsheng.service.RetrofitManager
import com.welnenix.yangsheng.util.ConfigUtil
import com.welnenix.yangsheng.util.DateUtils
import com.welnenix.yangsheng.util.UMengUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class EventDialogHelper {

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the helper, so run
     * executes on that thread.
     */
    private val handler = Handler()
    /**
     * Holds the most recently posted runnable so that cancel can remove it.
     */
    private var runnable: IntervalRunnable? = null

    companion object {
        fun init(): EventDialogHelper {
            return EventDialogHelper()
        }
    }

    fun requestData(context: Context) {
        val network = RetrofitManager.getRetrofit().create(HomePageService::class.java)
        network.getEventDialogConfig().enqueue(object : Callback<RestResponse<List<EventDialogBean>>> {
            override fun onResponse(
                call: Call<RestResponse<List<EventDialogBean>>>?,
                response: Response<RestResponse<List<EventDialogBean>>>?
            ) {
                val data = response?.body()
                data?.let {
                    if (it.error == 0) {
                        // Only the first entry is used; an empty list schedules nothing.
                        if (it.data.isNotEmpty()) {
                            val dialogBean = it.data[0]
                            runnable = IntervalRunnable(context, dialogBean)
                            // interval is in seconds, so an interval of 5 delays the dialog by
                            // 5000 ms.
                            handler.postDelayed(runnable!!, dialogBean.interval * 1000L)
                        }
                    }
                }
            }

            // Failures are ignored, so no dialog is scheduled.
            override fun onFailure(call: Call<RestResponse<List<EventDialogBean>>>?, t: Throwable?) {

            }
        })
    }

    fun cancel() {
        runnable?.let { handler.removeCallbacks(it) }
    }

    private class IntervalRunnable(val context: Context, val data: EventDialogBean) : Runnable {
        override fun run() {
            // A dialog whose id matches the saved close id stays hidden as long as it is closable,
            // meaning canClose is above 0.
            if (ConfigUtil.getEventDialogCloseId() == data.id && data.canClose > 0) return
            // need starts false for type 2, and nothing below sets it back to true, so a type-2
            // entry is never shown.
            var need = data.type != 2
            val localEventData = ConfigUtil.getEventDialogConfig()
            if (!TextUtils.isEmpty(localEventData)) {
                val today = DateUtils.today()
                val datas = localEventData.split("|")
                // The local record has the form day|count. When day equals today and count has
                // reached showCount, the dialog is suppressed; for example, with showCount 3, a
                // stored count of 3 hides it and a count of 2 lets it show.
                if (TextUtils.equals(datas[0], today) && datas[1].toInt() >= data.showCount) {
                    need = false
                }
            }
            if (need) {
                // Nothing opens while another home dialog is showing, and run does not repost
                // itself, so this check is not retried.
                if (!MyApp.dialogIsShowingInHome) {
                    val dialog = NoticeDialog(context)
                    dialog.setData(data)
                    dialog.show()
                    UMengUtils.acupointDialogShowTimes()
                }
            }
        }

    }
}
