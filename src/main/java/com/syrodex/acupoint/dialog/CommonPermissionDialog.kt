/*
 * Builds a dialog that shows a permission message near the top of the screen. The nested Builder
 * stores settings through chained setters, and create() turns them into a dialog: it inflates the
 * layout, puts the stored message into the layout's text view, and sets up the window with top
 * gravity, the fullscreen flag and a transparent background. Setters must run before create(),
 * because create() reads the message once, at that moment, and a dialog that is already built does
 * not follow later changes.
 */
package com.syrodex.acupoint.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import com.syrodex.acupoint.R

/**
 * The nullable context is forced with !!, so passing null throws a NullPointerException before the
 * Dialog constructor runs.
 */
class CommonPermissionDialog(context: Context?, themeResId: Int) :
    Dialog(context!!, themeResId) {

    /**
     * Each setter returns this same Builder, so calls can be chained. One Builder can call
     * create() more than once, and each call makes a new dialog.
     */
    class Builder(private val context: Context) {

        private var message: String? = null
        private var color: Int = 0
        private var positiveButtonContent: String? = null
        private var negativeButtonContent: String? = null
        private var positiveButtonListener: DialogInterface.OnClickListener? = null
        private var negativeButtonListener: DialogInterface.OnClickListener? = null
        private var contentView: View? = null
        /**
         * Assigned in create(), so after several create() calls it refers to the text view of the
         * newest dialog only.
         */
        private var permissionText: TextView? = null

        private var withOffSize: Float = 0.0f
        private var heightOffSize: Float = 0.0f
        private var title: String? = null

        fun setOnSelectItemClickListener(onItemClick: () -> Unit) {
            this.onSelectItemClick = onItemClick
        }

        fun setonOnCloseItemClickListener(onItemClick: () -> Unit) {
            this.onCloseItemClick = onItemClick
        }

        /**
         * Filled only by setonOnCloseItemClickListener; reading it before that call throws
         * UninitializedPropertyAccessException.
         */
        lateinit var onCloseItemClick: () -> Unit

        /**
         * Filled only by setOnSelectItemClickListener, with the same lateinit rule as
         * onCloseItemClick.
         */
        lateinit var onSelectItemClick: () -> Unit

        fun setTitle(title: String): Builder {
            this.title = title
            return this
        }

        fun setTitle(title: Int): Builder {
            // getText returns a CharSequence. It is converted to a plain String, so any styling
            // spans in the resource are dropped.
            this.title = context.getText(title).toString()
            return this
        }

        fun setMessage(message: String): Builder {
            this.message = message
            return this
        }

        fun setMessageColor(color: Int): Builder {
            this.color = color
            return this
        }

        fun setPositiveButton(
            text: String,
            listener: DialogInterface.OnClickListener
        ): Builder {
            this.positiveButtonContent = text
            this.positiveButtonListener = listener
            return this
        }

        fun setPositiveButton(
            textId: Int,
            listener: DialogInterface.OnClickListener
        ): Builder {
            // The resource id is resolved at once with the Builder's context; an id that does not
            // exist throws Resources.NotFoundException here, not in create().
            this.positiveButtonContent = context.getText(textId).toString()
            this.positiveButtonListener = listener
            return this
        }

        fun setNegativeButton(
            text: String,
            listener: DialogInterface.OnClickListener
        ): Builder {
            this.negativeButtonContent = text
            this.negativeButtonListener = listener
            return this
        }

        fun setNegativeButton(
            textId: Int,
            listener: DialogInterface.OnClickListener
        ): Builder {
            this.negativeButtonContent = context.getText(textId).toString()
            this.negativeButtonListener = listener
            return this
        }

        fun setContentView(v: View): Builder {
            contentView = v
            return this
        }

        fun setWith(v: Float): Builder {
            withOffSize = v
            return this
        }

        fun setContentView(v: Float): Builder {
            heightOffSize = v
            return this
        }

        fun create(): CommonPermissionDialog {
            // Uses the R.style.TopDialog theme with the Builder's context.
            val mDialog = CommonPermissionDialog(context, R.style.TopDialog)
            // 通过LayoutInflater来加载一个xml的布局文件作为一个View对象
            val layout = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // Inflating with a null parent means the layout root's own layout params are not used;
            // the WRAP_CONTENT params given below apply instead.
            val inflater: View =
                layout.inflate(R.layout.common_permission_dialog_layout, null)
            mDialog.addContentView(inflater, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ))
            // set the message
            permissionText = inflater.findViewById<View>(R.id.permission_dialog_text) as TextView
            // If setMessage was never called, message is null and the TextView shows empty text.
            permissionText?.text = message

            mDialog.setContentView(inflater)

            // A touch outside the dialog cancels it.
            mDialog.setCanceledOnTouchOutside(true)

            // set window params
            val w = mDialog.window!!
            // set gravity to top
            w.setGravity(Gravity.TOP)
            // full screen with a transparent background
            w.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            w.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Writing the attributes back makes the window apply its current layout parameters
            // again.
            w.attributes = w.attributes
            return mDialog
        }
    }
}
