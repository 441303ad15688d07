/*
 * Base activity that gives subclasses a confirm/cancel alert dialog and a loading indicator. Every
 * showAlertDialog and showAlertDialog2 overload ends in the six-argument version. That version
 * puts string resources in place of any null or empty title or button text. The loading bar is
 * created on the first showLoading or dismissLoading call. Both methods check isShowing, so a
 * repeated show or dismiss does nothing.
 */
package com.syrodex.acupoint

import android.view.View
import com.syrodex.acupoint.view.TongueLoadingBar
import com.welnenix.common.base.BaseCompatActivity
import com.welnenix.yangsheng.dialog.MyAlertDialog

abstract class BaseAcupointActivity : BaseCompatActivity() {
    private val loadingBar: TongueLoadingBar by lazy {
        TongueLoadingBar(context)
    }

    open fun showAlertDialog(
        title: String?,
        content: String?,
        positiveText: String?,
        negativeText: String?,
        positiveListener: View.OnClickListener?,
        negativeListener: View.OnClickListener?
    ) {
        val alertDialog = MyAlertDialog(this)
            .builder()

        // An empty string counts as missing just like null, so the resource default is used. A
        // null content becomes an empty message.
        alertDialog.setTitle(if (title.isNullOrEmpty()) getString(R.string.dialog_tips) else title)
        alertDialog.setMsg(content ?: "")
        alertDialog.setPositiveButton(
            if (positiveText.isNullOrEmpty()) getString(R.string.dialog_confirm) else positiveText,
            positiveListener
        )
        alertDialog.setNegativeButton(
            if (negativeText.isNullOrEmpty()) getString(R.string.dialog_cancel) else negativeText,
            negativeListener
        )
        alertDialog.show()
    }

    /**
     * Because title is the first defaulted parameter, Kotlin callers must name content to skip it.
     * Java gets an extra overload taking only content and listener.
     */
    @JvmOverloads
    open fun showAlertDialog(
        title: String = "提示", content: String?,
        positiveListener: View.OnClickListener?
    ) {
        // Cancel gets a no-op lambda, so tapping it runs no caller code.
        showAlertDialog(title, content, "确定", "取消", positiveListener) { }
    }

    @JvmOverloads
    open fun showAlertDialog2(
        positiveText: String = "确定", content: String?,
        positiveListener: View.OnClickListener?
    ) {
        showAlertDialog(
            "提示",
            content,
            positiveText,
            "取消",
            positiveListener,
            { })
    }

    @JvmOverloads
    open fun showAlertDialog(title: String = "提示", content: String?) {
        // Both buttons get no-op lambdas, so this dialog only informs.
        showAlertDialog(title, content, "确定", "取消", {}, {})
    }

    protected fun showLoading() {
        if (!loadingBar.isShowing) {
            loadingBar.show()
        }
    }

    protected fun dismissLoading() {
        if (loadingBar.isShowing) {
            loadingBar.dismiss()
        }
    }
}
