/*
 * Shows a two-button alert through MyAlertDialog's builder and does nothing when the activity is
 * null; @JvmOverloads gives Java callers overloads that fill in the default title, button texts
 * and centred gravity.
 */
package com.syrodex.acupoint.kotlin.dialog

import android.app.Activity
import android.view.Gravity
import android.view.View
import com.welnenix.yangsheng.dialog.MyAlertDialog

@JvmOverloads
fun showAlertDialog(activity: Activity?, title:String = "温馨提示", content:String?, positiveText:String = "确定", negativeText:String = "取消",
                    gravity:Int = Gravity.CENTER, positiveListener: View.OnClickListener?, negativeListener: View.OnClickListener?){
    activity?.let {
        val builder = MyAlertDialog(activity).builder()
        builder.setTitle(title)
                .setMsg(content?:"")
                .setMsgGravity(gravity)
                .setPositiveButton(positiveText, positiveListener)
                .setNegativeButton(negativeText, negativeListener)
        builder.show()
    }
}
