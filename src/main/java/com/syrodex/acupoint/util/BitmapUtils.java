/*
 * Decodes image bytes either at full size or, to use less memory, at half size in 16-bit colour.
 * Also frees the bitmap behind an ImageView. Null or empty input gives null before BitmapFactory
 * is called.
 */
package com.syrodex.acupoint.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

/**
 * 经络、穴位图片的解码与回收。
 */
public class BitmapUtils {

    /**
     * 解码整张图片；数据为空或无法解码时返回 null。
     */
    public static Bitmap decodeByteArray(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * 内存不足时的退路：以 RGB_565 并缩小一半解码，占用约为原图的八分之一。
     */
    public static Bitmap byteToBitmap(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        // inSampleSize 2 halves each side, leaving a quarter of the pixels. RGB_565 uses 2 bytes a
        // pixel against 4 for the default ARGB_8888, so 1/4 × 1/2 = 1/8.
        options.inSampleSize = 2;
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    }

    /**
     * view 为 ImageView 时取下并回收它显示的位图。
     */
    public static void recycleImageView(View view) {
        if (!(view instanceof ImageView)) {
            return;
        }
        ImageView imageView = (ImageView) view;
        Drawable drawable = imageView.getDrawable();
        // The drawable is detached first so the view never draws a recycled bitmap.
        imageView.setImageDrawable(null);
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }
}
