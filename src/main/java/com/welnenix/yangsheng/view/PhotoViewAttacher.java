package com.welnenix.yangsheng.view;

import android.view.View;

/**
 * PhotoView 的回调
 */
public class PhotoViewAttacher {

    /**
     * 点击了图片；x、y 为点击处在图片中的位置（0 到 1）
     */
    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }
}
