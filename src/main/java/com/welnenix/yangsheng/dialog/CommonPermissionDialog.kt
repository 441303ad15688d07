/*
 * Builds a permission dialog that sits at the top of the screen, using chained builder settings.
 * The Builder stores text, colors, size offsets, button texts, listeners and two callbacks.
 * create() inflates common_permission_dialog_layout and writes the stored message into its
 * permission_dialog_text view. It then sets the window to sit at the top, run full screen over a
 * transparent background and cancel on an outside touch. Each create() call builds a new dialog
 * from a newly inflated view, so one Builder can produce several dialogs.
 */
package com.welnenix.yangsheng.dialog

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
import com.welnenix.yangsheng.R

/**
 * The !! throws NullPointerException on a null context before Dialog is constructed; themeResId
 * picks the dialog theme, and create() passes R.style.TopDialog.
 */
class CommonPermissionDialog constructor(context: Context?, themeResId: Int) : Dialog(context!!, themeResId) {

    class Builder(private val context: Context) {
        private var heightOffSize: Float = 0F
        private var withOffSize: Float = 0F
        private var color: Int =0
        private var message: String? = null
        private var negativeButtonContent: String? = null
        private var positiveButtonListener: DialogInterface.OnClickListener? = null
        private var negativeButtonListener: DialogInterface.OnClickListener? = null
        private var contentView: View? = null
        private var permissionText: TextView? = null
        /**
         * Both callbacks are lateinit, so reading one before its setter has run throws
         * UninitializedPropertyAccessException.
         */
        lateinit var onCloseItemClick: () -> Unit
        lateinit var onSelectItemClick: () -> Unit

        /**
         * This setter and setonOnCloseItemClickListener return Unit, not the Builder, so they
         * cannot sit in a call chain.
         */
        fun setOnSelectItemClickListener(onItemClick: () -> Unit) {
            this.onSelectItemClick = onItemClick
        }

        fun setonOnCloseItemClickListener(onItemClick: () -> Unit) {
            this.onCloseItemClick = onItemClick
        }


        private var positiveButtonContent: String? = null
        private var title: String? = null
        fun setTitle(title: String): Builder {
            this.title = title
            return this
        }

        /**
         * Styled text in the resource comes back as a non-String CharSequence; it is converted to
         * a plain String, so its styling is dropped.
         */
        fun setTitle(title: Int): Builder {
            this.title = context.getText(title).toString()
            return this
        }

        fun setMessage(message: String): Builder {
            this.message = message
            return this
        }

        fun setMessageColor(color: Int):Builder{
            this.color= color
            return this
        }

        /**
         * Set the positive button text and its listener
         * @param text
         */
        fun setPositiveButton(text: String, listener: DialogInterface.OnClickListener): Builder {
            positiveButtonContent = text
            positiveButtonListener = listener
            return this
        }

        fun setPositiveButton(textId: Int, listener: DialogInterface.OnClickListener): Builder {
            // The same conversion applies here, and to the negative button's resource.
            positiveButtonContent = context.getText(textId).toString()
            positiveButtonListener = listener
            return this
        }

        fun setNegativeButton(text: String, listener: DialogInterface.OnClickListener): Builder {
            negativeButtonContent = text
            negativeButtonListener = listener
            return this
        }

        fun setNegativeButton(textId: Int, listener: DialogInterface.OnClickListener): Builder {
            negativeButtonContent = context.getText(textId).toString()
            negativeButtonListener = listener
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

        /**
         * This Float overload stores the height offset, not a view; Kotlin chooses between it and
         * setContentView(View) by the argument's type.
         */
        fun setContentView(v: Float): Builder {
            heightOffSize = v
            return this
        }

        /**
         * The message is read when this runs, so setMessage must be called first, and a later
         * setMessage does not change a dialog that already exists.
         */
        fun create(): CommonPermissionDialog {
            val dialog = CommonPermissionDialog(context, R.style.TopDialog)
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = inflater.inflate(R.layout.common_permission_dialog_layout, null)
            dialog.addContentView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            permissionText = view.findViewById<TextView>(R.id.permission_dialog_text)
            // If setMessage was never called, message is null and the TextView shows empty text.
            permissionText!!.text = message

            dialog.setContentView(view)
            // Touching outside the dialog cancels it, which also dismisses it.
            dialog.setCanceledOnTouchOutside(true)
            val w = dialog.window
            val lp = w!!.attributes

            // Show at the top of the screen, full screen, with a transparent background
            w.setGravity(Gravity.TOP)
            // FLAG_FULLSCREEN is both the value and the mask, so only that bit changes and the
            // window's other flags keep their values.
            w.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
            // The transparent drawable replaces the theme's window background, so only the
            // inflated layout is drawn.
            w.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            w.attributes = lp
            return dialog
        }
    }


}
