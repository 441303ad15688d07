/*
 * Static helpers that decode, crop, scale, save and capture bitmaps. The decode methods read the
 * bounds first and pick a power-of-two sample size with sampleSize before decoding pixels.
 * loadPicResource chooses between a file path and an asset. The remaining methods work on bitmaps
 * already in memory.
 */
package com.welnenix.yangsheng.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.welnenix.yangsheng.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片的读取、缩放、保存
 */
public class ImageUtil {

    /**
     * 按屏幕大小读取本地图片
     */
    public static Bitmap loadBitmap(Context context, String path) {
        // Screen width and height in pixels become the decode limits.
        int w = context.getResources().getDisplayMetrics().widthPixels;
        int h = context.getResources().getDisplayMetrics().heightPixels;
        return loadBitmap(path, w, h);
    }

    /**
     * 读取本地图片，按 maxWidth x maxHeight 缩小采样；读不到时返回 null
     */
    public static Bitmap loadBitmap(String path, int maxWidth, int maxHeight) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The first pass only fills opts.outWidth and outHeight without allocating pixels. The
        // second pass decodes with the sample size derived from them.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        opts.inSampleSize = sampleSize(opts, maxWidth, maxHeight);
        opts.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, opts);
    }

    public static Bitmap loadBitmap(InputStream in, int maxWidth, int maxHeight) {
        try {
            // The stream is copied into memory because it can't be read twice, once for bounds and
            // once for pixels.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            byte[] data = out.toByteArray();
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, opts);
            opts.inSampleSize = sampleSize(opts, maxWidth, maxHeight);
            opts.inJustDecodeBounds = false;
            return BitmapFactory.decodeByteArray(data, 0, data.length, opts);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                // The stream is closed here in every case, so callers must not reuse it.
                in.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }

    /**
     * Doubles the sample while halving once more would still leave either side at or above its
     * limit. Example: 4000x3000 with limits 1080x1920 gives 2, then stops because 1000 and 750 are
     * under both limits. The result can stay below double the limit, and limits of 0 or less give
     * 1.
     */
    private static int sampleSize(BitmapFactory.Options opts, int maxWidth, int maxHeight) {
        int sample = 1;
        while (maxWidth > 0 && maxHeight > 0
                && (opts.outWidth / (sample * 2) >= maxWidth || opts.outHeight / (sample * 2) >= maxHeight)) {
            sample *= 2;
        }
        return sample;
    }

    /**
     * 读取图片为 Drawable：以 "/" 开头的是本地文件，否则是 assets 中的文件
     */
    public static Drawable loadPicResource(Context context, String path, int maxWidth, int maxHeight) {
        Bitmap bmp;
        // A leading slash means an absolute file path; anything else is a path inside the app's
        // assets.
        if (path.startsWith("/")) {
            bmp = loadBitmap(path, maxWidth, maxHeight);
        } else {
            try {
                bmp = loadBitmap(context.getAssets().open(path), maxWidth, maxHeight);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
        // decodeFile and decodeByteArray return null when the data can't be decoded, and that
        // becomes a null Drawable.
        return bmp == null ? null : new BitmapDrawable(context.getResources(), bmp);
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            // Returns a mutable ARGB_8888 copy, so changes to the result leave the drawable's own
            // bitmap untouched.
            return ((BitmapDrawable) drawable).getBitmap().copy(Bitmap.Config.ARGB_8888, true);
        }
        // Drawables without an intrinsic size report -1, and max keeps the bitmap at least 1x1.
        // setBounds also changes the drawable's bounds.
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * 切成圆形（取中间的正方形）
     */
    public static Bitmap makeRoundBitmap(Bitmap bitmap) {
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        // Centered square crop, the same as GlideManager's circle transform but always drawing
        // onto a new bitmap.
        Bitmap squared = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2,
                (bitmap.getHeight() - size) / 2, size, size);
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        return result;
    }

    /**
     * 缩放到不超过 maxWidth x maxHeight，保持比例
     */
    public static Bitmap resizeImage(Bitmap bitmap, int maxWidth, int maxHeight) {
        if (bitmap == null) {
            return null;
        }
        // The smaller ratio keeps both sides within the limits: 2000x1000 into 500x500 uses 0.25,
        // giving 500x250.
        float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
        if (scale >= 1) {
            // Never enlarges; an image that already fits is returned as the same instance.
            return bitmap;
        }
        // max(1, ...) keeps a very thin image from scaling to a zero-sized side.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                Math.max(1, (int) (bitmap.getHeight() * scale)), true);
    }

    /**
     * 保存为文件（.png 存 PNG，其余存 JPEG），目录不存在时创建
     */
    public static boolean saveToFile(Bitmap bitmap, String path) {
        if (bitmap == null || path == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // The mkdirs result isn't checked. If the folder can't be made, opening the stream
            // throws and false is returned.
            parent.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            Bitmap.CompressFormat format = path.toLowerCase().endsWith(".png")
                    ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
            // Quality is 100, which PNG ignores since it is lossless. compress returns false when
            // encoding fails.
            return bitmap.compress(format, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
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
     * 截取 Activity 当前的画面
     */
    public static Bitmap takeScreenShot(Activity activity) {
        View view = activity.getWindow().getDecorView();
        // A decor view not yet laid out has zero size, and createBitmap can't make a zero-sized
        // bitmap, so null is returned instead.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * UniversalImageLoader 的显示选项：内存与磁盘缓存，加载中 / 失败时显示默认图
     */
    public static DisplayImageOptions createDisplayOptions() {
        // One placeholder drawable covers loading, an empty URI and failure.
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.icon_place_holder)
                .showImageForEmptyUri(R.drawable.icon_place_holder)
                .showImageOnFail(R.drawable.icon_place_holder)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }
}
