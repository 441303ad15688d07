/*
 * Copies bundled assets and drawable resources as files into the picture temp cache directory, and
 * skips any target file that already exists. A shared instance is created lazily by newInstances
 * and dropped by clear. The asset copy runs synchronously in saveAssetsPictureToSDCard, and
 * saveAssetsFileToSDCard runs the same copy on an RxJava io scheduler. Drawable saving always runs
 * on that scheduler and encodes the bitmap as JPEG. Background results are discarded, and a failed
 * write deletes the partial file.
 */
package com.welnenix.yangsheng.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.welnenix.yangsheng.MyApp;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class TempCacheUtils {
    /**
     * Shared instance, set by the first newInstances call and reset to null by clear.
     */
    private static TempCacheUtils mUtils;

    private TempCacheUtils() {
    }

    /**
     * Double-checked creation: the outer check skips locking once the instance exists, and the
     * inner check under the class lock stops two threads that both saw null from each building
     * one.
     */
    public static TempCacheUtils newInstances() {
        if (mUtils == null) {
            synchronized (TempCacheUtils.class) {
                if (mUtils == null) {
                    mUtils = new TempCacheUtils();
                }
            }
        }
        return mUtils;
    }

    /**
     * The class keeps no other state, so the next newInstances simply builds a fresh, equivalent
     * instance.
     */
    public static void clear() {
        if (mUtils != null) {
            mUtils = null;
        }
    }

    /**
     * Saves the asset under the last segment of its path, so "img/a/tongue.jpg" becomes
     * "tongue.jpg" in the cache dir, and a path with no slash keeps its whole name. Returns true
     * if the file already existed or the copy finished, and false on any I/O error.
     */
    public boolean saveAssetsPictureToSDCard(Context context, String path) {
        String name = path;
        if (name.lastIndexOf("/") != -1) {
            name = name.substring(name.lastIndexOf("/") + 1);
        }
        // Goes through hasExistsFolder, which creates the cache directory if it is missing, so the
        // FileOutputStream below can open.
        File f = savePictureFile(Constants.PICTURE_TEMP_CACHE_DIR, name);
        // Any existing file counts as done and is not rewritten, which is why failed copies below
        // delete their output.
        if (f.exists()) return true;
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            is = context.getAssets().open(path);
            fos = new FileOutputStream(f);
            // Copies in 1024-byte chunks until read returns -1 at end of stream.
            byte buffer[] = new byte[1024];
            int len;
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
            fos.flush();
            is.close();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            closeQuietly(fos);
            // Removes a partly written file so that the exists check above does not treat it as
            // complete on the next call.
            f.delete();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            closeQuietly(fos);
            f.delete();
            return false;
        } finally {
            // closeQuietly ignores null and only logs close errors, so it does no harm here for
            // streams that were never opened or were closed earlier.
            closeQuietly(is);
            closeQuietly(fos);
        }
        return true;
    }

    private static void closeQuietly(Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the asset copy on an io thread, using the application instance as the context. The map
     * function copies the captured path rather than its argument s, and both hold the same value.
     * The empty subscriber drops the Boolean result, so a failure shows only as a logged stack
     * trace.
     */
    public void saveAssetsFileToSDCard(final String path) {
        Observable.just(path)
                .map(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        return saveAssetsPictureToSDCard(MyApp.getInstance(), path);
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                    }
                });
    }

    /**
     * Returns at once when targetFile is null or already exists, and these checks run on the
     * calling thread before any work is scheduled. Otherwise it decodes resource res and writes it
     * as a JPEG at quality 90 on an io thread.
     */
    public void saveDrawableFileToSDCard(Integer res, final File targetFile) {
        if (targetFile == null) {
            return;
        }

        if (targetFile.exists()) {
            return;
        }

        Observable.just(res).map(new Func1<Integer, File>() {
            @Override
            public File call(Integer integer) {
                Bitmap bm = BitmapFactory.decodeResource(MyApp.getInstance().getResources(), integer);
                // A resource that does not decode to a bitmap writes no file.
                if (bm != null) {
                    FileOutputStream fos = null;
                    try {
                        fos = new FileOutputStream(targetFile);
                        bm.compress(Bitmap.CompressFormat.JPEG, 90, fos);

                        fos.flush();
                        fos.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                        closeQuietly(fos);
                        // Deletes the partial JPEG so the exists check above does not skip the
                        // file on a later call.
                        targetFile.delete();
                    } finally {
                        closeQuietly(fos);
                    }
                }
                // The emitted value is ignored by the empty subscriber, so null is returned.
                return null;
            }
        }).subscribeOn(Schedulers.io())
                .subscribe(new Action1<File>() {
                    @Override
                    public void call(File file) {
                    }
                });
    }

    /**
     * Saves under the fixed name icon_shared_tongue.jpg in the temp cache dir.
     */
    public void saveDrawableToSDCard(Integer res) {
        saveDrawableToSDCard(res, "icon_shared_tongue.jpg");
    }

    public void saveDrawableToSDCard(Integer res, String name) {
        File f = new File(Constants.PICTURE_TEMP_CACHE_DIR, name);
        saveDrawableFileToSDCard(res, f);
    }

    /**
     * Creates pathStr and its parents if they are missing, ignoring the mkdirs result, and reports
     * whether fileStr exists inside it.
     */
    public boolean hasExistsFolder(String pathStr, String fileStr) {
        File all = new File(pathStr);
        if (!all.exists()) {
            all.mkdirs();
        }
        File fv = new File(pathStr, fileStr);
        if (fv.exists()) {
            return true;
        }
        return false;
    }

    /**
     * Splits a full path at its last slash into folder and file name; strPath must contain a
     * slash, or substring(0, -1) throws.
     */
    private File savePictureFile(String strPath) {
        hasExistsFolder(strPath.substring(0, strPath.lastIndexOf("/")), strPath.substring(strPath.lastIndexOf("/") + 1));
        return new File(strPath);
    }

    private File savePictureFile(String strPath, String name) {
        hasExistsFolder(strPath, name);
        return new File(strPath, name);
    }
}
