/*
 * Extends uCrop's crop screen by adding a white 16sp hint taken from R.string.only_crop_tongue,
 * placed below the toolbar inside the photo box.
 */
package com.syrodex.acupoint

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.syrodex.acupoint.util.Utils
import com.yalantis.ucrop.UCropActivity

class MyCropActivity:UCropActivity(){
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
         // Runs after super.onCreate so the uCrop layout containing ucrop_photobox is already
         // inflated. The cast throws if that view is not a RelativeLayout.
         val photoBoxRelative= findViewById<View>(R.id.ucrop_photobox) as  RelativeLayout
        val leftSpaceText=TextView(this)
        leftSpaceText.setTextColor(ContextCompat.getColor(this,R.color.white))
        leftSpaceText.text=this.getString(R.string.only_crop_tongue)
        leftSpaceText.textSize=16f
        val params=RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT)
        // BELOW and CENTER_HORIZONTAL place the hint centred under the toolbar, with a 20dp margin
        // converted to pixels by Utils.dp2px.
        params.addRule(RelativeLayout.BELOW,R.id.toolbar)
        params.addRule(RelativeLayout.CENTER_HORIZONTAL)
        params.topMargin=Utils.dp2px(20f)
        photoBoxRelative.addView(leftSpaceText,params)


    }
}
