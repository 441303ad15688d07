/*
 * Loads banner images through GlideManager with a corner radius of 6 and one placeholder for both
 * loading and error. A BannerItem or BannerItem2 supplies its headimg_url, and a String is used as
 * the URL itself.
 */
package com.syrodex.acupoint.holder

import android.content.Context
import android.widget.ImageView
import com.syrodex.acupoint.R
import com.syrodex.acupoint.bean.BannerItem
import com.syrodex.acupoint.bean.BannerItem2
import com.welnenix.yangsheng.util.GlideManager
import com.youth.banner.loader.ImageLoader

class BannerLoader : ImageLoader() {

    override fun displayImage(context: Context?, path: Any?, imageView: ImageView?) {
        // Any other path type, including null, matches no branch, so the ImageView is left
        // unchanged.
        when (path) {
            is BannerItem -> {
                GlideManager.loaderRound(
                    context,
                    path.headimg_url,
                    R.drawable.home_banner_placeholder,
                    R.drawable.home_banner_placeholder,
                    imageView,
                    6
                )
            }
            is BannerItem2 -> {
                GlideManager.loaderRound(
                    context,
                    path.headimg_url,
                    R.drawable.home_banner_placeholder,
                    R.drawable.home_banner_placeholder,
                    imageView,
                    6
                )
            }
            is String -> {
                GlideManager.loaderRound(
                    context,
                    path,
                    R.drawable.home_banner_placeholder,
                    R.drawable.home_banner_placeholder,
                    imageView,
                    6
                )
            }
        }
    }
}
