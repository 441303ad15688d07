/*
 * Banner image loader that scales with center crop and hands the path to GlideManager.
 */
package com.welnenix.yangsheng.util;

import android.content.Context;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

/**
 * 轮播图用 Glide 加载图片地址（铺满裁剪）
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // String.valueOf accepts any path object, and -1 means no placeholder or error image.
        GlideManager.loader(context, String.valueOf(path), -1, -1, imageView);
    }
}
