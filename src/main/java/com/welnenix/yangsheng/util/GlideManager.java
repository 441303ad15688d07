/*
 * Static Glide helpers. request builds the shared load with an optional placeholder and error
 * drawable, and each loader adds options or bitmap transformations before into. The two private
 * transformations draw the source through a clamped BitmapShader onto an ARGB_8888 bitmap, reused
 * from Glide's pool when one fits.
 */
package com.welnenix.yangsheng.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.Target;

/**
 * Glide 加载图片；placeholder / error 为 -1 时不设置
 */
public class GlideManager {

    private static DrawableRequestBuilder<String> request(Context context, String url, int placeholder, int error) {
        DrawableRequestBuilder<String> builder = Glide.with(context).load(url);
        // Each value is checked separately, so a placeholder can be set without an error image and
        // vice versa.
        if (placeholder != -1) {
            builder = builder.placeholder(placeholder);
        }
        if (error != -1) {
            builder = builder.error(error);
        }
        return builder;
    }

    public static void loader(Context context, String url, int placeholder, int error, ImageView imageView) {
        request(context, url, placeholder, error).into(imageView);
    }

    /**
     * @param skipMemoryCache 不使用内存缓存
     */
    public static void loader(Context context, String url, int placeholder, int error,
                              boolean skipMemoryCache, ImageView imageView) {
        // Skipping the memory cache applies to this load only. Glide's disk cache is not affected
        // by this flag.
        request(context, url, placeholder, error).skipMemoryCache(skipMemoryCache).into(imageView);
    }

    /**
     * 圆形图片
     */
    public static void loaderCircle(Context context, String url, int placeholder, int error, ImageView imageView) {
        request(context, url, placeholder, error).bitmapTransform(new CircleTransform(context)).into(imageView);
    }

    public static void loaderCircle(Context context, String url, int placeholder, int error,
                                    Target<GlideDrawable> target) {
        // Same circle crop as above, but the result goes to a caller-supplied Target instead of an
        // ImageView.
        request(context, url, placeholder, error).bitmapTransform(new CircleTransform(context)).into(target);
    }

    /**
     * 圆角图片（居中裁剪后切圆角，radius 为像素）
     */
    public static void loaderRound(Context context, String url, int placeholder, int error,
                                   ImageView imageView, int radius) {
        // Transformations run in the listed order: CenterCrop first fills the target size, then
        // the corners are rounded on that cropped bitmap, so radius is in its pixels.
        request(context, url, placeholder, error)
                .bitmapTransform(new CenterCrop(context), new RoundTransform(context, radius))
                .into(imageView);
    }

    private static class CircleTransform extends BitmapTransformation {
        CircleTransform(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // Takes the centered square: a 200x100 source gives size 100, x 50 and y 0.
            int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
            int x = (toTransform.getWidth() - size) / 2;
            int y = (toTransform.getHeight() - size) / 2;
            Bitmap squared = Bitmap.createBitmap(toTransform, x, y, size, size);
            // The pool may have no free bitmap of this size and config, and then a new one is
            // created.
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            float r = size / 2f;
            // A radius of size/2 at the center draws the square's inscribed circle. Nothing is
            // drawn outside it.
            canvas.drawCircle(r, r, r, paint);
            return result;
        }

        @Override
        public String getId() {
            // Glide uses this id in its cache key. It is constant because the circle takes no
            // parameters.
            return "GlideManager.CircleTransform";
        }
    }

    private static class RoundTransform extends BitmapTransformation {
        private final int radius;

        RoundTransform(Context context, int radius) {
            super(context);
            this.radius = radius;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            int w = toTransform.getWidth();
            int h = toTransform.getHeight();
            Bitmap result = pool.get(w, h, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(toTransform, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            // The rounded rectangle spans the whole bitmap, with radius used for both corner axes.
            canvas.drawRoundRect(new RectF(0, 0, w, h), radius, radius, paint);
            return result;
        }

        @Override
        public String getId() {
            // The radius is part of the id so results for different radii are cached separately.
            return "GlideManager.RoundTransform" + radius;
        }
    }
}
