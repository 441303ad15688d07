/*
 * Decodes the photo twice, first for its size only and then at a power-of-two sample size.
 * Re-encodes it from quality 90 downward in steps of 10, keeping the bytes in memory until they
 * are small enough. Only the final bytes are written to a new file in the cache dir.
 */
package com.syrodex.acupoint.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 上传前压缩照片。
 */
public class BitmapHelp {

    /** 长边超过此像素时先按 2 的倍数缩小 */
    private static final int MAX_SIDE = 1280;

    /**
     * 把 path 处的照片缩放并以 JPEG 重新编码，使其不超过 maxKb 千字节（画质降到 10 为止），
     * 写入 {@link AcupointConstant#UPLOAD_IMAGE_CACHE_DIR}。
     *
     * @return 压缩后文件的路径；照片读不出或写入失败时返回原路径
     */
    public static String compress(String path, Context context, int maxKb) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // A bounds-only decode fills outWidth and outHeight without allocating pixels. For an
        // unreadable file they are -1, so sample stays 1 and the full decode below returns null.
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // For a 4000x3000 photo: 4000 / 2 = 2000 is still too big and 4000 / 4 = 1000 is not, so
        // sample is 4 and the decoded long side is 1000.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Size is compared in whole kilobytes, so up to 1023 bytes over maxKb still pass; at
        // quality 10 the loop stops even if the image is still too large.
        while (out.size() / 1024 > maxKb && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        // The bitmap can be freed here because only the encoded bytes in out are written below.
        bitmap.recycle();

        File dir = new File(AcupointConstant.UPLOAD_IMAGE_CACHE_DIR);
        if (!dir.exists() && !dir.mkdirs()) {
            return path;
        }
        // The millisecond prefix keeps repeated compressions of one file from overwriting each
        // other, unless two run in the same millisecond.
        File target = new File(dir, System.currentTimeMillis() + "_" + new File(path).getName());
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(target);
            out.writeTo(fos);
            return target.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return path;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
