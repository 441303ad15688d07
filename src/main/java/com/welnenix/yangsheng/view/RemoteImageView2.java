/*
 * Loads network or local images into itself through the Universal Image Loader singleton, with
 * memory and disk caching. setDefaultImage records a placeholder resource and a round flag.
 * display builds fresh options from them on each call: it picks a circular displayer when round,
 * and shows the placeholder while loading, for empty URIs and on failure. Static helpers expose
 * the cache directory constant and look up an already-cached file for a URL.
 */
package com.welnenix.yangsheng.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.welnenix.yangsheng.util.ConfigUtil;
import com.welnenix.yangsheng.util.ImageUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import java.io.File;

/**
 * 显示网络图片的 ImageView（UniversalImageLoader，磁盘缓存的文件名为 URL 的 MD5）；
 * 加载中和加载失败时显示默认图，可以显示成圆形（头像）
 */
public class RemoteImageView2 extends AppCompatImageView {
    /** 图片磁盘缓存的目录（相对于外部存储） */
    private static final String MD5_CACHE_DIR = ConfigUtil.CACHE_DIR_BASE + "cache/images";

    /**
     * A value of 0 means no placeholder; the loading, empty and failure images are set only when
     * this is non-zero.
     */
    private int mDefaultImage = 0;
    private boolean mRound = false;

    public RemoteImageView2(Context context) {
        super(context);
    }

    public RemoteImageView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RemoteImageView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static String getMd5CacheDir() {
        return MD5_CACHE_DIR;
    }

    /**
     * 已缓存的图片文件路径，没有缓存时返回 null
     */
    public static String getImageLocalPath(String url) {
        // Also returns null before the loader has been initialized, so the loader's disk cache is
        // never touched in that state.
        if (TextUtils.isEmpty(url) || !ImageLoader.getInstance().isInited()) {
            return null;
        }
        File file = DiskCacheUtils.findInCache(url, ImageLoader.getInstance().getDiskCache());
        return file == null ? null : file.getAbsolutePath();
    }

    /**
     * @param resId 默认图
     * @param round 是否显示成圆形
     */
    public void setDefaultImage(int resId, boolean round) {
        mDefaultImage = resId;
        mRound = round;
        // Shows the placeholder at once, so the view is not blank before a URL arrives.
        setImageResource(resId);
    }

    public void setImageUrl(String url) {
        // IN_SAMPLE_POWER_OF_2 lets the loader decode at a power-of-two fraction that still covers
        // the view. For example, a 2000-pixel-wide image in a 400-pixel view is decoded at 1/4
        // size, which gives 500 pixels.
        display(url, ImageScaleType.IN_SAMPLE_POWER_OF_2);
    }

    /**
     * 按原图大小加载，不缩小
     */
    public void setImageUrlNoScale(String url) {
        display(url, ImageScaleType.NONE);
    }

    private void display(String url, ImageScaleType scaleType) {
        // An empty URL starts no load: it shows the placeholder if one is set and otherwise leaves
        // the current image.
        if (TextUtils.isEmpty(url)) {
            if (mDefaultImage != 0) {
                setImageResource(mDefaultImage);
            }
            return;
        }
        if (url.startsWith("/")) {
            url = "file://" + url;
        }
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(scaleType)
                .displayer(mRound ? new CircleDisplayer() : new SimpleBitmapDisplayer());
        if (mDefaultImage != 0) {
            builder.showImageOnLoading(mDefaultImage)
                    .showImageForEmptyUri(mDefaultImage)
                    .showImageOnFail(mDefaultImage);
        }
        // The options are rebuilt on every call, so changes to the placeholder or the round flag
        // take effect on the next load.
        ImageLoader.getInstance().displayImage(url, this, builder.build());
    }

    /**
     * 圆形显示
     */
    private static class CircleDisplayer implements BitmapDisplayer {
        @Override
        public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
            // Replaces the plain bitmap display: the loaded bitmap goes through
            // ImageUtil.makeRoundBitmap and the result is set on the view.
            imageAware.setImageBitmap(ImageUtil.makeRoundBitmap(bitmap));
        }
    }
}
