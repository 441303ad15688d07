// Stand-in for CameraView 1.x's CameraUtils, written from the app's calls: decodes a JPEG off the
// main thread and hands the bitmap back on it.
package com.otaliastudios.cameraview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

public final class CameraUtils {

    private CameraUtils() {
    }

    public static void decodeBitmap(final byte[] source, final BitmapCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = BitmapFactory.decodeByteArray(source, 0, source.length);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onBitmapReady(bitmap);
                    }
                });
            }
        }, "CameraUtilsDecoder").start();
    }

    public interface BitmapCallback {
        void onBitmapReady(Bitmap bitmap);
    }
}
