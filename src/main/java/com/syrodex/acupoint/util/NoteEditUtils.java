/*
 * Opens a note in the note editor, first copying its images to local files. Notes without images
 * open at once. Otherwise a wait dialog that cannot be cancelled is shown and the image URLs
 * download one after another, each completion saving a JPEG and starting the next load. Local
 * paths collect in imgs while count tracks progress; after the last save the dialog closes, cached
 * copies of the note's images are evicted and the editor opens with the local paths. A failed load
 * or save stops the chain, closes the dialog and shows a toast.
 */
package com.syrodex.acupoint.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.syrodex.acupoint.R;
import com.syrodex.acupoint.study.Activity.WriteNoteActivity;
import com.welnenix.yangsheng.model.NoteBean;
import com.welnenix.yangsheng.util.ConfigUtil;
import com.welnenix.yangsheng.view.MyWaitDialog;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class NoteEditUtils {
    private Context context;
    private MyWaitDialog mWaitDialog;
    /**
     * Local paths of the saved images in URL order, passed to the editor as "photolist".
     */
    private ArrayList<String> imgs = new ArrayList<String>();
    private int count;

    public NoteEditUtils(Context context) {
        this.context = context;
    }

    public void edit(NoteBean note) {
        edit(note, -1);
    }

    public void edit(NoteBean note, int requestCode) {
        try {
            // img_num is text. A value that fails to parse throws, is caught below, and nothing
            // opens.
            if(Integer.parseInt(note.getImg_num()) > 0){
                showSendProgress();
                loadNoteImage(note, requestCode);
            }else {
                editNote(note, requestCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void editNote(NoteBean note, int requestCode) {
        Intent intent = new Intent(context, WriteNoteActivity.class);
        intent.putExtra("note_data", note);
        intent.putStringArrayListExtra("photolist", imgs);
        intent.putExtra("path", note.getImgPath());
        intent.putExtra("thumbPath", note.getImgThumbPath());
        // A result is requested only from an Activity with a request code other than -1. Otherwise
        // a plain start is used.
        if(context instanceof Activity && requestCode != -1) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    private void showSendProgress() {
        // The dialog is built once and reused. Back presses and outside touches cannot close it,
        // so the user waits for the chain to finish.
        if(mWaitDialog == null){
            mWaitDialog = new MyWaitDialog(context, 0, R.string.edit_note_progress);
            mWaitDialog.setCancelable(false);
            mWaitDialog.setCanceledOnTouchOutside(false);
        }
        mWaitDialog.show();
    }

    private void dissmisSendProgress(){
        if(mWaitDialog != null && mWaitDialog.isShowing()){
            mWaitDialog.dismiss();
        }
    }

    private void loadNoteImage(NoteBean dataBean, int requestCode) {
        List<String> path = dataBean.getPath();
        // Only the first URL is requested here; the rest are chained from each completion
        // callback.
        if(path != null && path.size()>0){
            saveImgToSD(path.get(0), dataBean, requestCode);
        }
    }

    public void saveImgToSD(String imageUrl,final NoteBean dataBean,final int requestCode) {

        // Downloads are kept in the memory and disk caches, which the recycle check below depends
        // on.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .build();

        ImageLoader.getInstance().loadImage(imageUrl, options,new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // A failed download ends the chain. Images already saved stay in imgs and the
                // editor does not open.
                dissmisSendProgress();
                mToast(R.string.save_pic_failure_tips_text);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                List<String> path = dataBean.getPath();
                // Naming by the URL's hash gives a URL the same file name each time, so saving it
                // again overwrites the file.
                String fileName = new HashCodeFileNameGenerator().generate(imageUri) + ".jpg";
                String dirPath;
                // From API level 8 the app's own note image folder is used; older versions use a
                // fixed subfolder of the library's cache directory.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    dirPath = getNotePictureCachePath(context);
                } else {
                    dirPath = StorageUtils.getOwnCacheDirectory(context, "welnenix/image/noteImage").getPath();
                }
                File file = saveFile(loadedImage, fileName, dirPath);
                if (file != null) {
                    // count counts saved images and also indexes the next URL. With 3 paths, after
                    // the first save count is 1 and path.get(1) loads next; the editor opens when
                    // saved is 3. saved is this frame's own count: when the next image is already
                    // in memory, its save runs inside the call below and advances count.
                    int saved = ++count;
                    imgs.add(dirPath + "/" + fileName);
                    if (count < path.size()) {
                        saveImgToSD(path.get(count), dataBean, requestCode);
                    }
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri uri = Uri.fromFile(file);
                    intent.setData(uri);
                    context.sendBroadcast(intent);
                    // The bitmap is recycled only when the memory cache does not hold it, since a
                    // cached bitmap can be handed out again by later loads.
                    if (!MemoryCacheUtils.findCachedBitmapsForImageUri(imageUri, ImageLoader.getInstance().getMemoryCache()).contains(loadedImage)) {
                        loadedImage.recycle();
                    }

                    if (saved == path.size()) {
                        dissmisSendProgress();
                        //根据原图片的url来删除对应的缓存，清空内存与文件系统上的缓存
                        for (int i = 0; i < path.size(); i++) {
                            // Each key is a base path plus "img", the index and ".jpg", so index 0
                            // of base P gives "Pimg0.jpg". Full and thumbnail keys are removed
                            // from both caches, so later loads are not served from cache.
                            DiskCacheUtils.removeFromCache(dataBean.getImgPath() + "img" + i + ".jpg", ImageLoader.getInstance().getDiskCache());
                            MemoryCacheUtils.removeFromCache(dataBean.getImgPath() + "img" + i + ".jpg", ImageLoader.getInstance().getMemoryCache());
                            DiskCacheUtils.removeFromCache(dataBean.getImgThumbPath() + "img" + i + ".jpg", ImageLoader.getInstance().getDiskCache());
                            MemoryCacheUtils.removeFromCache(dataBean.getImgThumbPath() + "img" + i + ".jpg", ImageLoader.getInstance().getMemoryCache());
                        }
                        editNote(dataBean, requestCode);
                    }
                } else {
                    // A failed write ends the chain the same way a failed download does.
                    dissmisSendProgress();
                    mToast(R.string.save_pic_failure_tips_text);
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
    }

    private void mToast(int id) {
        Toast.makeText(context, context.getString(id), Toast.LENGTH_SHORT).show();
    }

    /**
     * Creates missing folders and overwrites any existing file. Returns null when writing threw.
     */
    public static File saveFile(Bitmap bm, String fileName, String path) {
        File myCaptureFile = null;
        BufferedOutputStream bos = null;
        try {
            File fileDir = new File(path);
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }
            myCaptureFile = new File(path, fileName);
            if (myCaptureFile.exists()) {
                myCaptureFile.delete();
            }
            bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
            // Only IOException is caught, so a null bitmap throws here and the exception leaves
            // the method.
            bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            myCaptureFile = null;
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return myCaptureFile;
    }

    public static String getNotePictureCachePath(Context context) {
        // The path is the shared cache root followed by a folder named after the app's display
        // name.
        String path = ConfigUtil.JDF_CACHE;
        path += "/" + context.getResources().getString(R.string.app_name);
        return path;
    }
}
