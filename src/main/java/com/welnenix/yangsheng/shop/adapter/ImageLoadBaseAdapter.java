/*
 * Base for list adapters that load pictures through the shared ImageLoader singleton. The display
 * options are built once, in the constructor, by a hook that subclasses may override. Rows read
 * the loader and options through the two getters.
 */
package com.welnenix.yangsheng.shop.adapter;

import android.content.Context;

import com.welnenix.yangsheng.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public abstract class ImageLoadBaseAdapter<T> extends CustomBaseAdapter<T> {
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions displayOptions;

    public ImageLoadBaseAdapter(Context context) {
        super(context);
        // This hook runs inside the superclass constructor, so a subclass override runs before
        // that subclass's own field initializers. It must not rely on them.
        displayOptions = onCreateDisplayOptions();
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public DisplayImageOptions getDisplayOptions() {
        return displayOptions;
    }

    /**
     * The same empty drawable is used while loading, for an empty URI and on failure. Bitmaps are
     * downsampled by powers of two, drawn with corner radius 5, and cached in memory and on disk.
     */
    protected DisplayImageOptions onCreateDisplayOptions() {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_empty)
                .showImageForEmptyUri(R.drawable.ic_empty)
                .showImageOnFail(R.drawable.ic_empty)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .displayer(new RoundedBitmapDisplayer(5))
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }
}
