package com.welnenix.yangsheng.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * 轮播图用 Glide 加载图片地址
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(String.valueOf(path)).centerCrop().into(imageView);
    }
}
