/*
 * Assorted helpers: dp conversion and screen width, app version lookup, server-timestamp
 * formatting, recursive deletion, and EXIF-based photo straightening that writes a corrected copy
 * beside the original.
 */
package com.welnenix.yangsheng.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 常用工具
 */
public class Utils {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel: at density 1.5, 3dp gives 4.5
        // + 0.5 = 5.0, so 5px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 屏幕宽度（像素）
     */
    public static int getWidthInPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // 0 is returned when the package info lookup fails.
            return 0;
        }
    }

    /**
     * 服务器时间戳（秒）转成 "yyyy-MM-dd HH:mm"
     */
    public static String timestampToStr(long timestamp) {
        // Seconds are scaled to milliseconds in long arithmetic, and the output uses the device's
        // default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(timestamp * 1000));
    }

    /**
     * 删除目录及其中所有文件
     */
    public static boolean deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            return false;
        }
        if (dir.isDirectory()) {
            File[] children = dir.listFiles();
            if (children != null) {
                for (File child : children) {
                    // Children are deleted depth-first so each directory is empty before its own
                    // delete; a child's failure is not reported, but it leaves this directory
                    // non-empty, so its delete returns false.
                    deleteDir(child);
                }
            }
        }
        return dir.delete();
    }

    public static String amendRotatePhoto(String originpath) {
        return amendRotatePhoto(originpath, Bitmap.CompressFormat.JPEG);
    }

    /**
     * 按照照片 EXIF 里的方向把照片转正，另存后返回新路径；不用转或转不了时返回原路径
     */
    public static String amendRotatePhoto(String originpath, Bitmap.CompressFormat format) {
        // 0 means an upright photo or unreadable EXIF; either way nothing is written and the
        // original path comes back.
        int degree = readPictureDegree(originpath);
        if (degree == 0) {
            return originpath;
        }
        Bitmap bmp = BitmapFactory.decodeFile(originpath);
        if (bmp == null) {
            return originpath;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotated = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
        File src = new File(originpath);
        // Any format other than PNG gets a .jpg name; the millisecond timestamp gives each copy a
        // distinct name unless two run in the same millisecond.
        String ext = format == Bitmap.CompressFormat.PNG ? ".png" : ".jpg";
        File dest = new File(src.getParentFile(), "rotate_" + System.currentTimeMillis() + ext);
        OutputStream out = null;
        try {
            out = new FileOutputStream(dest);
            // Quality 90 applies to lossy formats; PNG ignores it.
            rotated.compress(format, 90, out);
            return dest.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return originpath;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
    }

    private static int readPictureDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            // Maps EXIF rotation tags to clockwise degrees for Matrix.postRotate; other tags and
            // read errors give 0.
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
