/*
 * Measures and clears the app's cached data. getCacheSize adds up the internal files and cache
 * directories, plus the external cache directory from SDK 8, through recursive getDirSize, and
 * formats the sum with formatFileSize. clearAppCache runs clearCache on a new thread and posts a
 * result code to a Handler that shows a toast. clearCache removes a temporary picture directory,
 * two WebView cache directories and the WebView databases, then empties the three app directories
 * through clearCacheFolder.
 */
package com.welnenix.yangsheng.util;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.text.DecimalFormat;

public class CacheUtils {

    /**
     * 获取应用程序缓存文件夹下的所有文件
     */
    public static String getCacheSize(Context context) {
        //getFilesDir()方法用于获取/data/data/<application package>/files目录
        File filesDir = context.getFilesDir();
        //getCacheDir()方法用于获取/data/data/<application package>/cache目录
        File cacheDir = context.getCacheDir();

        long fileSize = 0;

        fileSize += getDirSize(filesDir);
        fileSize += getDirSize(cacheDir);
        // The external cache directory is counted only when the SDK level is at least 8.
        if (isMethodsCompat(8)) {
            fileSize += getDirSize(getExternalCacheDir(context));
        }

        // A total of zero gives the fixed text "0KB" instead of going through formatFileSize.
        String cacheSize = "0KB";
        if (fileSize > 0) {
            cacheSize = formatFileSize(fileSize);
        }
        return cacheSize;
    }

    /**
     * 获取指定文件夹内所有文件大小的和
     */
    public static long getDirSize(File dir) {
        // Sums file lengths recursively and also adds the length reported for each subdirectory
        // entry itself; a null or non-directory argument gives 0.
        if (dir == null) {
            return 0;
        }
        if (!dir.isDirectory()) {
            return 0;
        }
        long dirSize = 0;
        File[] files = dir.listFiles();
        for (File file : files) {
            if (file.isFile()) {
                dirSize += file.length();
            } else if (file.isDirectory()) {
                dirSize += file.length();
                //递归要读取的文件夹的子文件
                dirSize += getDirSize(file); // 递归调用继续统计
            }
        }
        return dirSize;
    }

    /**
     * 判断SDK版本
     */
    public static boolean isMethodsCompat(int VersionCode) {
        int currentVersion = Build.VERSION.SDK_INT;
        return currentVersion >= VersionCode;
    }

    /**
     * 获取/sdcard/Android/data/<application package>/cache/目录
     */
    public static File getExternalCacheDir(Context context) {
        return context.getExternalCacheDir();
    }

    /**
     * 指定文件大小的转换
     */
    public static String formatFileSize(long fileSize) {
        // Units step by powers of 1024 and always show two decimals. Example: 1536 bytes is not
        // below 1024 but is below 1048576, so 1536 / 1024 = 1.5 prints as "1.50KB"; 3221225472
        // bytes prints as "3.00G".
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        if (fileSize < 1024) {
            fileSizeString = df.format((double) fileSize) + "B";
        } else if (fileSize < 1048576) {
            fileSizeString = df.format((double) fileSize / 1024) + "KB";
        } else if (fileSize < 1073741824) {
            fileSizeString = df.format((double) fileSize / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) fileSize / 1073741824) + "G";
        }
        return fileSizeString;
    }

    /**
     * 清除缓存
     */
    public static void clearAppCache(Context context) {
        // The no-argument Handler constructor binds to the Looper of the calling thread.
        // clearAppCache therefore has to be called on a thread that has one, normally the main
        // thread, and the toasts appear there.
        final Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        ToastUtil.showMessage(context, "缓存清除成功");
                        break;
                    default:
                        ToastUtil.showMessage(context, "缓存清除失败");
                        break;
                }


            }
        };
        // Deletion runs on a plain background thread. The outcome travels back as msg.what: 1 for
        // success, or -1 when clearCache threw.
        new Thread() {
            public void run() {
                Message msg = new Message();
                try {
                    clearCache(context);
                    msg.what = 1;
                } catch (Exception e) {
                    e.printStackTrace();
                    msg.what = -1;
                }
                handler.sendMessage(msg);
            }
        }.start();
    }

    public static void clearCache(Context context) {

        Utils.deleteDir(new File(Constants.PICTURE_TEMP_CACHE_DIR));

        File webviewCacheDir = new File(context.getFilesDir().getAbsolutePath()+"/webcache");
        File webviewCacheDir1 = new File(context.getCacheDir().getAbsolutePath()+"/webviewCache");
        //删除webview 缓存的目录
        if(webviewCacheDir.exists()){
            if (webviewCacheDir.isDirectory()) {
                File[] childFiles = webviewCacheDir.listFiles();
                for (File childFile : childFiles) {
                    childFile.delete();
                }
                webviewCacheDir.delete();
            }
        }
        if(webviewCacheDir1.exists()){
            if (webviewCacheDir1.isDirectory()) {
                File[] childFiles1 = webviewCacheDir1.listFiles();
                for (File childFile : childFiles1) {
                    childFile.delete();
                }
                webviewCacheDir1.delete();
            }
        }

        // Each WebView database name is tried along with its SQLite -shm and -wal companion names;
        // a name that does not exist is simply skipped.
        context.deleteDatabase("webview.db");
        context.deleteDatabase("webview.db-shm");
        context.deleteDatabase("webview.db-wal");
        context.deleteDatabase("webviewCache.db");
        context.deleteDatabase("webviewCache.db-shm");
        context.deleteDatabase("webviewCache.db-wal");

        //删除getFilesDir()方法用于获取/data/data/<application package>/files目录下的内容
        clearCacheFolder(context.getFilesDir(),System.currentTimeMillis());
        //getCacheDir()方法用于获取/data/data/<application package>/cache目录下的内容
        clearCacheFolder(context.getCacheDir(),System.currentTimeMillis());
        if (isMethodsCompat(8)) {
            //getExternalCacheDir() 方法用于获取/mnt/sdcard/android/data/com.xxx.xxx/cache/目录下的内容
            clearCacheFolder(getExternalCacheDir(context),System.currentTimeMillis());
        }
    }

    /**
     * Works depth first: a subdirectory's contents are cleared before the subdirectory itself is
     * tried, since File.delete only removes empty directories. Only entries last modified before
     * curTime are deleted, and callers pass the time of the call. The return value counts the
     * entries actually deleted, files and directories alike.
     */
    private static int clearCacheFolder(File dir, long curTime) {
        int deletedFiles = 0;
        if (dir!= null && dir.isDirectory()) {
            try {
                File[] children = dir.listFiles();
                for (File child :
                        children) {
                    if (child.isDirectory()) {
                        deletedFiles += clearCacheFolder(child, curTime);
                    }
                    if (child.lastModified() < curTime) {
                        if (child.delete()) {
                            deletedFiles++;
                        }
                    }
                }
            } catch (Exception e) {
                // An exception stops the remaining entries at this level, but the count gathered
                // so far is still returned.
                e.printStackTrace();
            }
        }
        return deletedFiles;
    }
}
