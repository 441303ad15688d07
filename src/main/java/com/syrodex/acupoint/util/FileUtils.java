/*
 * Gives the absolute path of the app's cache directory, preferring external storage.
 */
package com.syrodex.acupoint.util;

import android.content.Context;

import java.io.File;

public class FileUtils {

    /**
     * 应用自己的缓存目录（优先外部存储），不带结尾的斜杠。
     */
    public static String getDir(Context context) {
        File dir = context.getExternalCacheDir();
        // getExternalCacheDir returns null when external storage is unavailable, so the internal
        // cache directory is used instead.
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getAbsolutePath();
    }
}
