/*
 * Shows an event popup whose cover image, taken from an EventDialogBean, opens a web page, an
 * in-app screen or a WeChat mini program when tapped. The constructor sizes the window and wires
 * the close button and a dismiss listener, and setData must then be called to load the cover and
 * set up its click handler. Every dismissal updates a "date|count" record in ConfigUtil that
 * counts how often the popup was closed that day. Closing or tapping through may also store the
 * event id through setEventDialogCloseId.
 */
package com.syrodex.acupoint.kotlin.dialog

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.Display
import android.view.WindowManager
import com.syrodex.acupoint.R
import com.syrodex.acupoint.StudyTcmDetailsActivity
import com.syrodex.acupoint.VipGetActivity
import com.syrodex.acupoint.WebMallActivity
import com.syrodex.acupoint.bean.EventDialogBean
import com.syrodex.acupoint.databinding.DialogNoticeBinding
import com.syrodex.acupoint.kotlin.extension.load
import com.syrodex.acupoint.kotlin.extension.loadGif
import com.syrodex.acupoint.kotlin.extension.isWXMini
import com.syrodex.acupoint.util.WeChatMiniHelper
import com.welnenix.common.utils.UrlUtils
import com.welnenix.yangsheng.util.ConfigUtil
import com.welnenix.yangsheng.util.DateUtils
import com.welnenix.yangsheng.util.UMengUtils
import com.welnenix.yangsheng.util.Utils
import org.json.JSONException
import org.json.JSONObject

class NoticeDialog : Dialog{

    private val TAG = javaClass.simpleName
    /**
     * The close button reads canClose and id from this; it stays null until setData is called.
     */
    private var data:EventDialogBean? = null
    private val binding = DialogNoticeBinding.inflate(layoutInflater)

    constructor(context: Context):this(context, 0)
    constructor(context: Context, attr:Int):super(context, attr){
        setContentView(binding.root)

        window?.let {
            it.setBackgroundDrawableResource(R.color.transparent)
            val windowManager: WindowManager = it.windowManager
            val display: Display = windowManager.defaultDisplay
            val p: WindowManager.LayoutParams = it.attributes
            val deviceW = Utils.getWidthInPx(context)
            // Both sizes are derived from the screen width: on a screen 1080 px wide, the window
            // is 777 px wide and 1080 px tall.
            p.width = (deviceW * 0.72).toInt() // 宽度为屏幕的 72%
            p.height = (deviceW * 1.0f).toInt() // 高度与屏幕宽度相同
            it.setAttributes(p)
        }

        binding.ivCloseNotice.setOnClickListener {
            // The id is stored only when canClose is positive; with no data set, the button only
            // dismisses.
            data?.let { root ->
                if (root.canClose > 0) {
                    ConfigUtil.setEventDialogCloseId(root.id)
                }
            }
            dismiss()
        }

        setOnDismissListener {
            // If the stored record carries today's date with a count of 2, it becomes today's date
            // with a count of 3; a record from another day, or no record at all, restarts the
            // count at 1.
            val date = DateUtils.today()
            val config = ConfigUtil.getEventDialogConfig()
            if (!TextUtils.isEmpty(config)) {
                val split = config.split("|")
                val isToday = TextUtils.equals(date, split[0])
                ConfigUtil.setEventDialogConfig("$date|${if (isToday) split[1].toInt() + 1 else 1}")
            } else {
                ConfigUtil.setEventDialogConfig("$date|1")
            }
        }
    }

    fun setData(data: EventDialogBean?) {
        this.data = data

        data?.let { root ->
            root.coverUrl?.let { url ->
                if (url.endsWith(".gif")) {
                    binding.ivCoverNotice.loadGif(url)
                } else {
                    binding.ivCoverNotice.load(url, 10f)
                }
            }

            // A null or blank action makes the tap do nothing.
            binding.ivCoverNotice.setOnClickListener {
                root.action?.let { action ->
                    if (action.isNotBlank()) {
                        UMengUtils.acupointDialogClick()
                        // The dialog is dismissed and its id stored before navigating, so the
                        // dismiss listener also counts a tap-through.
                        dismiss()
                        ConfigUtil.setEventDialogCloseId(root.id)
                        // The checks run in order and only the first match fires: an http URL
                        // opens WebMallActivity, then any action containing "///" goes to
                        // appModuleAction, then a WeChat mini program link; any other action does
                        // nothing.
                        when {
                            UrlUtils.isHttpUrl(action) -> WebMallActivity.start(context, action)
                            action.contains(Regex("///")) -> appModuleAction(action, context)
                            action.isWXMini() -> WeChatMiniHelper.startMini(action)
                        }
                    }
                }
            }
        }
    }

    /**
     * Parses the segment after the first "///" as JSON with an integer id and a string type; for
     * example, x///{"id":5,"type":"tcm"} opens StudyTcmDetailsActivity with studyTcmId "5". The
     * type vip opens VipGetActivity, other types do nothing, and JSON errors are only printed.
     */
    private fun appModuleAction(linkUrl: String, context: Context) { //app 活动链接跳转的地址
        val linkArr = linkUrl.split(Regex("///")).toTypedArray()
        val json = linkArr[1]
        try {
            val result = JSONObject(json)
            val id = result.getInt("id")
            val type = result.getString("type")
            when {
                TextUtils.equals(type, "tcm") || TextUtils.equals(type, "tcmx") -> {
                    val intent = Intent(context, StudyTcmDetailsActivity::class.java)
                    intent.putExtra("studyTcmId", id.toString())
                    context.startActivity(intent)
                }
                TextUtils.equals(type, "vip") -> {
                    context.startActivity(Intent(context, VipGetActivity::class.java))
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

}
