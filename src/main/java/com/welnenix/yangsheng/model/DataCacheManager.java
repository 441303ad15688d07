/*
 * Keeps text blobs on disk under the app cache directory, one file per key, so a screen can show
 * the last saved data when there is no network. The singleton fixes its directory from the first
 * Context it receives, and each key becomes a file name through PubFunc.toMd5. setCacheData and
 * getCacheData are synchronized on the one instance, so within this process a read never overlaps
 * a write. Passing null data deletes the key's file.
 */
package com.welnenix.yangsheng.model;

import android.content.Context;

import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.util.PubFunc;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 接口数据的本地缓存：按 key 保存一段文本（应用缓存目录下的 data_cache，每个 key 一个文件），
 * 没有网络时界面先显示缓存的数据
 */
public class DataCacheManager {
    private static DataCacheManager sInstance = null;
    private final File mCacheDir;

    private DataCacheManager(Context context) {
        mCacheDir = new File(context.getCacheDir(), "data_cache");
    }

    /**
     * @param context 第一次调用时用它确定缓存目录；为 null 时用应用的 Context
     */
    public static synchronized DataCacheManager getInstance(Context context) {
        if (sInstance == null) {
            // Only the application context is kept, so the singleton holds no Activity. Once the
            // instance exists, later context arguments are ignored.
            sInstance = new DataCacheManager(context != null ? context.getApplicationContext() : MyApp.getInstance());
        }
        return sInstance;
    }

    private File fileOf(String key) {
        return new File(mCacheDir, PubFunc.toMd5(key));
    }

    /**
     * 保存一段数据；data 为 null 时删除该 key 的缓存
     */
    public synchronized void setCacheData(String key, String data) {
        File file = fileOf(key);
        if (data == null) {
            file.delete();
            return;
        }
        // Recreates the directory before each write, since the app cache directory can be emptied
        // between writes; it does nothing when the directory already exists.
        mCacheDir.mkdirs();
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Stored as UTF-8 bytes to match the decode in getCacheData. A failed write is only
            // logged and the caller gets no signal.
            out.write(data.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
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

    /**
     * @return 缓存的数据，没有时为 null
     */
    public synchronized String getCacheData(String key) {
        File file = fileOf(key);
        // A missing key, or a path that is a directory, returns null without opening anything.
        if (!file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            // Copies the file in 4096-byte chunks. For example, a 10000-byte file takes reads of
            // 4096, 4096 and 1808, and then -1 ends the loop.
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
    }
}
