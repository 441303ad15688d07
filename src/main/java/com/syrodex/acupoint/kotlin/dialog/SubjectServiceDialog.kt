/*
 * Shows a service dialog on a transparent background with two actions: one opens the phone dialer
 * with a fixed number filled in, and the other shares a bundled drawable as an image to WeChat
 * through ShareFunction.
 */
package com.syrodex.acupoint.kotlin.dialog

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.syrodex.acupoint.R
import com.syrodex.acupoint.databinding.DialogSubjectServiceBinding
import com.welnenix.common.extension.setOnClickListener
import com.brimezo.demo.ShareFunction

class SubjectServiceDialog : Dialog{

    private val binding = DialogSubjectServiceBinding.inflate(layoutInflater)

    constructor(context: Context):this(context, 0)
    constructor(context: Context, attr:Int):super(context, attr){
        setContentView(binding.root)
        window?.setBackgroundDrawableResource(R.color.transparent)
        binding.apply {
            // One listener serves both views; inside the block, this is the clicked view, so the
            // when picks the action by identity.
            setOnClickListener(tvCallDialogService, tvShareDialogService) {
                when(this){
                    tvCallDialogService -> callPhone()
                    tvShareDialogService -> shareWeChat()
                }
            }
        }
    }

    private fun shareWeChat() {
            ShareFunction(context).sharedOnlyImageToWx(false, R.drawable.picture_erweima_kechengjieshao)
    }

    private fun callPhone() {
        // ACTION_DIAL only fills in the number, and the user must still place the call, so no call
        // permission is needed.
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:13800000000"))
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

}
