// Stand-in for the Aliyun player's ThumbnailHelper, written from the app's calls. The seek
// thumbnails come from Aliyun's media service, which can't be had here, so preparing fails,
// reported on the main thread as the helper does.
package com.aliyun.thumbnail;

import android.os.Handler;
import android.os.Looper;

public class ThumbnailHelper {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnPrepareListener prepareListener;
    private OnThumbnailGetListener thumbnailGetListener;

    public ThumbnailHelper(String url) {
    }

    public void setOnPrepareListener(OnPrepareListener listener) {
        prepareListener = listener;
    }

    public void setOnThumbnailGetListener(OnThumbnailGetListener listener) {
        thumbnailGetListener = listener;
    }

    public void prepare() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (prepareListener != null) {
                    prepareListener.onPrepareFail();
                }
            }
        });
    }

    public interface OnPrepareListener {
        void onPrepareSuccess();

        void onPrepareFail();
    }

    public interface OnThumbnailGetListener {
        void onThumbnailGetSuccess(long position, ThumbnailBitmapInfo info);

        void onThumbnailGetFail(long position, String errorMsg);
    }
}
