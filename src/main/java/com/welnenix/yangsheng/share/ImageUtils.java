/*
 * Gets a share thumbnail. Strings starting with "/" are read from disk through
 * ImageUtil.loadBitmap with 150 for both bounds, and anything else goes to Universal Image Loader.
 */
package com.welnenix.yangsheng.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.welnenix.yangsheng.util.ImageUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 取分享用的缩略图：本地文件直接读取，网络图片经图片加载器（带缓存）同步下载
 */
public class ImageUtils {
    private static final int THUMB_SIZE = 150;
    private final Context mContext;

    public ImageUtils(Context context) {
        mContext = context;
    }

    /**
     * @return 缩略图，取不到时为 null
     */
    public Bitmap getBitmap(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (url.startsWith("/")) {
            return ImageUtil.loadBitmap(url, THUMB_SIZE, THUMB_SIZE);
        }
        ImageLoader loader = ImageLoader.getInstance();
        // If the loader was never initialized, null is returned instead of calling loadImageSync.
        // That call blocks until the image loads, so getBitmap belongs off the main thread.
        if (!loader.isInited()) {
            return null;
        }
        return loader.loadImageSync(url);
    }
}
