/*
 * Shows a dismissible login tip: tapping anywhere on it opens LoginActivity, and tapping its close
 * icon hides it with GONE, so it also stops taking layout space.
 */
package com.syrodex.acupoint.view

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.syrodex.acupoint.databinding.ViewLoginTipsBinding
import com.welnenix.yangsheng.activity.LoginActivity

class LoginTipView : FrameLayout {
    private val binding: ViewLoginTipsBinding

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attr: AttributeSet?) : this(context, attr, 0)
    constructor(context: Context, attr: AttributeSet?, def: Int) : super(context, attr, def) {
        binding = ViewLoginTipsBinding.inflate(LayoutInflater.from(context), this, true)

        doAction()
    }

    private fun doAction() {
        addClickListener(binding.root, binding.ivCloseLoginTips)
    }

    /**
     * The root and the close icon share one listener body that decides by identity; a tap on the
     * icon is consumed by the icon's own listener, so it never reaches the root's login branch.
     */
    private fun addClickListener(vararg views: View) {
        views.forEach {
            it.setOnClickListener { tpView ->
                if (tpView == binding.root) {
                    val intent = Intent(context, LoginActivity::class.java)
                    context.startActivity(intent)
                } else if (tpView == binding.ivCloseLoginTips) {
                    visibility = GONE
                }
            }
        }
    }
}
