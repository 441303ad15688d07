/*
 * Splash screen that asks the server whether a splash ad is enabled, then either shows the ad or
 * closes itself. onCreate binds the layout and calls showAdv. showAdv enqueues an asynchronous
 * request, and its callback chooses between advNew and finish. advNew loads the ad into the
 * new_adv frame and shows it only after loading succeeds. An error or a closed ad ends the
 * activity.
 */
package com.syrodex.acupoint

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import cj.mobile.CJSplash
import cj.mobile.listener.CJSplashListener
import com.syrodex.acupoint.bean.NewAdvBean
import com.syrodex.acupoint.databinding.ActivityNewSplashBinding
import com.syrodex.acupoint.service.NewService
import com.welnenix.yangsheng.model.RestResponse
import com.welnenix.yangsheng.service.RetrofitManager
import com.welnenix.yangsheng.util.Log
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NewSplashActivity : AppCompatActivity() {
    private lateinit var binding: ActivityNewSplashBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNewSplashBinding.inflate(layoutInflater)
        setContentView(binding.root)
        showAdv()
    }


    private fun showAdv() {
        val apiService = RetrofitManager.getRetrofit().create(NewService::class.java)
        apiService.getAdvStatus().enqueue(object : Callback<RestResponse<NewAdvBean>> {
            override fun onResponse(
                call: Call<RestResponse<NewAdvBean>>?,
                response: Response<RestResponse<NewAdvBean>>?
            ) {
                // If the response, body or data is null, the splash finishes.
                val result = response?.body()?.data
                if (result != null) {
                    // status 1 means the splash ad is enabled
                    if (result.status != null && result.status == 1) {
                        advNew()
                    } else finish()
                } else finish()
            }

            override fun onFailure(call: Call<RestResponse<NewAdvBean>>?, t: Throwable?) {
                // A network failure skips the ad and closes the splash.
                finish()
            }

        })
    }


    private fun advNew() {
        var cjSplash = CJSplash()
        val flSplash: FrameLayout = findViewById(R.id.new_adv)
        // The frame's current width and height are passed as the requested ad size.
        cjSplash.loadAd(this, "YOUR_SPLASH_AD_ID",
            flSplash.getWidth(), flSplash.getHeight(), object : CJSplashListener {
                override fun onShow() {
                    Log.i("展示")
                }

                override fun onError(code: String, e: String) {
                    // Any load or display error closes the splash.
                    finish()
                }

                override fun onLoad() {
                    Log.i("加载成功")
                    // The ad is shown in the same frame whose size was given to loadAd.
                    cjSplash.showAd(this@NewSplashActivity, flSplash)
                }

                override fun onClick() {
                    Log.i("点击")
                }

                override fun onClose() {
                    // When the user closes the ad, the splash finishes.
                    finish()
                }
            })
    }
}
