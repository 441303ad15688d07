/*
 * Kotlin extensions that load an image into an ImageView through Glide, with center-crop and
 * optional shaping. The rounded and circular variants chain CenterCrop before a private
 * transformation, so the shape is cut from the already cropped bitmap. Both transformations draw
 * the source through a clamped BitmapShader paint built by shaderPaint. They draw onto an
 * ARGB_8888 bitmap taken from Glide's pool or newly created.
 */
package com.syrodex.acupoint.kotlin.extension

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop

/**
 * 加载网络图片，居中裁剪；roundDp 大于 0 时四角按该半径（dp）圆角。
 * placeholderRes、errorRes 为 0 表示不用占位图。
 */
@JvmOverloads
fun ImageView.load(url: String?, roundDp: Float = 0f, placeholderRes: Int = 0, errorRes: Int = placeholderRes) {
    // @JvmOverloads gives Java callers the shorter overloads. errorRes defaults to placeholderRes,
    // so one resource covers both loading and failure.
    var request = Glide.with(context).load(url).dontAnimate()
    if (placeholderRes != 0) request = request.placeholder(placeholderRes)
    if (errorRes != 0) request = request.error(errorRes)
    // Any radius above zero swaps the plain centerCrop for the crop-then-round pair. A radius of 0
    // or less keeps square corners.
    request = if (roundDp > 0f) {
        request.bitmapTransform(CenterCrop(context), RoundCornerTransformation(context, dp2px(roundDp), true))
    } else {
        request.centerCrop()
    }
    request.into(this)
}

/**
 * 加载动图（.gif），按帧播放。
 */
fun ImageView.loadGif(url: String?) {
    Glide.with(context).load(url).asGif().into(this)
}

/**
 * 只圆上面两个角的图片（卡片封面，下方接文字）。
 */
fun ImageView.loadRoundExceptBottom(url: String?, radius: Float) {
    Glide.with(context).load(url)
        .bitmapTransform(CenterCrop(context), RoundCornerTransformation(context, dp2px(radius), false))
        .into(this)
}

/**
 * 圆形头像；加载中与失败时显示 placeholderRes。
 */
fun ImageView.loaderCircle(url: String?, placeholderRes: Int = 0) {
    var request = Glide.with(context).load(url)
        .bitmapTransform(CenterCrop(context), CircleTransformation(context))
    if (placeholderRes != 0) request = request.placeholder(placeholderRes).error(placeholderRes)
    request.into(this)
}

/**
 * 圆形显示本地图片资源（如默认头像）。
 */
fun ImageView.loaderCircle(resId: Int) {
    Glide.with(context).load(resId)
        .bitmapTransform(CenterCrop(context), CircleTransformation(context))
        .into(this)
}

/**
 * Converts dp to pixels; at density 3, a 4dp radius becomes 12px.
 */
private fun ImageView.dp2px(dp: Float): Float = dp * resources.displayMetrics.density

private fun shaderPaint(source: Bitmap): Paint {
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    paint.shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
    return paint
}

/**
 * 圆角；allCorners 为 false 时下面两个角保持直角。
 */
private class RoundCornerTransformation(context: Context, private val radiusPx: Float, private val allCorners: Boolean) :
    BitmapTransformation(context) {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val width = toTransform.width
        val height = toTransform.height
        // When the pool hands back no bitmap, a fresh one of the source size is allocated.
        // ARGB_8888 keeps the area outside the corners transparent.
        val result = pool.get(width, height, Bitmap.Config.ARGB_8888)
            ?: Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        val paint = shaderPaint(toTransform)
        canvas.drawRoundRect(RectF(0f, 0f, width.toFloat(), height.toFloat()), radiusPx, radiusPx, paint)
        if (!allCorners) {
            // 用直角矩形盖住下半部，只留上面两个圆角
            canvas.drawRect(0f, height / 2f, width.toFloat(), height.toFloat(), paint)
        }
        return result
    }

    /**
     * The id is Glide's cache key for this transformation. Radius and corner mode are part of it,
     * so different settings are cached apart.
     */
    override fun getId(): String = "RoundCorner(radius=$radiusPx,all=$allCorners)"
}

private class CircleTransformation(context: Context) : BitmapTransformation(context) {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // Cuts the largest centered square; a 300x200 bitmap gives size 200, x 50 and y 0.
        val size = Math.min(toTransform.width, toTransform.height)
        val x = (toTransform.width - size) / 2
        val y = (toTransform.height - size) / 2
        val squared = Bitmap.createBitmap(toTransform, x, y, size, size)
        val result = pool.get(size, size, Bitmap.Config.ARGB_8888)
            ?: Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        // The circle's radius is half the square's side, so the circle touches all four edges.
        val r = size / 2f
        Canvas(result).drawCircle(r, r, r, shaderPaint(squared))
        return result
    }

    override fun getId(): String = "Circle"
}
