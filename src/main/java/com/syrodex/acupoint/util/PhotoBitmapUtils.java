/*
 * Reads a photo's EXIF orientation and, when it names a 90, 180 or 270 degree turn, decodes the
 * file, rotates the pixels by that angle and overwrites the same file in the given format at
 * quality 90. Any other orientation value, unreadable EXIF data or an undecodable file leaves the
 * file untouched, and the same path is returned in every case.
 */
package com.syrodex.acupoint.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 相机拍出的照片常以 EXIF 方向记录旋转，这里把像素真正转正。
 */
public class PhotoBitmapUtils {

    /**
     * 按 EXIF 方向旋转照片并以 format 写回原文件。
     *
     * @return 照片路径（不需旋转或处理失败时照片保持原样）
     */
    public static String amendRotatePhoto(String path, Bitmap.CompressFormat format) {
        int degree = readPictureDegree(path);
        if (degree == 0) {
            return path;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return path;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // For 90 or 270 degrees the new bitmap has width and height swapped; the last argument
        // filters the resampled pixels.
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(path);
            // Bitmap.compress writes no EXIF data, so the rewritten file no longer carries the
            // rotation tag.
            rotated.compress(format, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
            // createBitmap may return the source itself, so each distinct bitmap is recycled only
            // once.
            if (rotated != bitmap) {
                rotated.recycle();
            }
            bitmap.recycle();
        }
        return path;
    }

    static int readPictureDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                // Flip and transpose orientations also map to 0, so mirrored photos are left as
                // they are.
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
