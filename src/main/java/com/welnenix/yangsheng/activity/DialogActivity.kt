/*
 * Shows an advert image taken from an AdvDialog passed in the launching intent. Tapping the close
 * button only finishes the screen. Tapping the image finishes it, records the click by advert id,
 * and then either opens a WeChat mini program when type is 1, or opens the advert url in
 * WebViewActivity.
 */
package com.welnenix.yangsheng.activity

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.welnenix.common.extension.toast
import com.welnenix.yangsheng.MyApp
import com.welnenix.yangsheng.R
import com.welnenix.yangsheng.bean.AdvDialog
import com.welnenix.yangsheng.util.UMengUtils
import com.other.acupointEx.WebViewActivity
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class DialogActivity : AppCompatActivity() {
    private var imgButton: ImageView? =null
    private var img:ImageView?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_dialog)
        super.onCreate(savedInstanceState)
        // The launching intent must carry a serialized AdvDialog under "advData", or this cast
        // throws.
        val dialog=intent.getSerializableExtra("advData") as AdvDialog
        imgButton=findViewById(R.id.cancel)
        img=findViewById(R.id.adv_img)
        // adv_img must exist in activity_dialog, because the non-null assertion throws before any
        // listener is set.
        Glide.with(this).load(dialog.cover).into(img!!)
        imgButton?.setOnClickListener {
            this.finish()
        }

        img?.setOnClickListener {
            // finish() only schedules the close, so the click recording and navigation below still
            // run.
            this.finish()
            UMengUtils.newAdvClick(dialog.id)
            if(dialog.type==1){
                val appid = "YOUR_WECHAT_APP_ID"
                val api: IWXAPI = WXAPIFactory.createWXAPI(MyApp.getContext(), appid, false)
                // Without WeChat installed, only a toast is shown and nothing is opened.
                if(!api.isWXAppInstalled){
                     "需跳转到微信App，请下载安装".toast()
                }else{
                    val req = WXLaunchMiniProgram.Req()
                    // The advert's appid names the mini program, and its url is reused as the page
                    // path inside it.
                    req.userName = dialog.appid
                    req.path = dialog.url
                    req.miniprogramType =WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE// 打开的小程序版本  正式版:0    测试版:1    体验版:2
                    api.sendReq(req)
                }


            }else{
                // Any type other than 1 opens the url in a web view under the "dataUrl" extra.
                val intent = Intent(this@DialogActivity, WebViewActivity::class.java)
                intent.putExtra("dataUrl", dialog.url)
                startActivity(intent)
            }

        }

    }
}
