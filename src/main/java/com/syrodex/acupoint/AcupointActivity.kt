/*
 * Hosts the acupoint screen by placing an AcupointFragment in the layout container, then sets the
 * toolbar title and a search icon that opens NewSearchActivity.
 */
package com.syrodex.acupoint

import android.content.Intent
import android.os.Bundle
import com.syrodex.acupoint.fragment.AcupointFragment
import com.welnenix.common.base.BaseCompatActivity

class AcupointActivity : BaseCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Skipped on restore because the fragment manager re-adds the saved fragment itself, and
        // adding again would stack a second copy.
        if (savedInstanceState == null) {
            initWidget()
        }
        setToolbarTitle("经脉与穴位")
        addRightImage(R.drawable.icon_sousuo_large) {
            startActivity(Intent(context, NewSearchActivity::class.java))
        }
    }

    private fun initWidget() {
        val fragment = AcupointFragment()
        supportFragmentManager.beginTransaction()
                .add(R.id.layout_container_acupoint, fragment)
                .commit()
    }

    override fun toolbarIsShow(): Boolean {
        return true
    }

    override fun getContentView(): Nothing? {
        return null
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_acupoint
    }
}
