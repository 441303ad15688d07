/*
 * Launches a square UCrop crop of a source image, writing the result to one fixed file in the app
 * cache directory. The two convenience entry points build UCrop.Options from the format, quality
 * and control flags, then hand them to the startCrop overload that takes options. That overload
 * builds the UCrop request and starts either UCrop's own activity or a caller-given activity for a
 * result, both under UCrop.REQUEST_CROP.
 */
package com.welnenix.common.utils

import android.app.Activity
import android.graphics.Bitmap
import android.net.Uri
import com.welnenix.common.TopApplication
import com.yalantis.ucrop.UCrop
import java.io.File

object UCropHelper {

    /**
     * JvmOverloads lets Java callers leave off any run of trailing defaulted arguments, such as
     * calling with only uri and activity.
     */
    @JvmOverloads
    fun startCrop(
            uri: Uri,
            activity: Activity,
            format: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG,
            quality: Int = 90,
            isHideControls: Boolean = true,
            freeStyle: Boolean = true,
            target: Class<out Activity>? = null
    ) {
        val options = UCrop.Options().apply {
            // default configuration
            setCompressionFormat(format)
            setCompressionQuality(quality)
            setHideBottomControls(isHideControls)
            setFreeStyleCropEnabled(freeStyle)
        }

        // The format is passed again, separately from options, because the destination file is
        // chosen from it, not from the options.
        startCrop(options, uri, activity, format, target)
    }

    /**
     * Uses the same defaults as startCrop: JPEG at quality 90, bottom controls hidden and
     * free-style cropping on. Only the target activity can vary.
     */
    @JvmOverloads
    fun startCropWithTarget(uri: Uri, activity: Activity, target: Class<out Activity>? = null) {
        val options = UCrop.Options().apply {
            // default configuration
            setCompressionFormat(Bitmap.CompressFormat.JPEG)
            setCompressionQuality(90)
            setHideBottomControls(true)
            setFreeStyleCropEnabled(true)
        }
        startCrop(options, uri, activity, Bitmap.CompressFormat.JPEG, target)
    }

    /**
     * @param target activity class to launch instead of the default crop activity
     */
    @JvmOverloads
    fun startCrop(
            options: UCrop.Options,
            uri: Uri,
            activity: Activity,
            format: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG,
            target: Class<out Activity>? = null
    ) {
        // Every call resolves to the same cache file whatever the format, so each crop writes to
        // the same destination.
        val destinationUri = Uri.fromFile(getFileName(format))

        val uCrop = UCrop.of(uri, destinationUri)
        // A 1:1 aspect ratio is set on every request, before the caller's options are applied.
        uCrop.withAspectRatio(1f, 1f)
        uCrop.withOptions(options)
        if (target == null) {
            uCrop.start(activity)
        } else {
            // Taking UCrop's own intent and only swapping its class keeps the source, destination
            // and option extras for the target activity. The result still comes back to activity
            // under UCrop.REQUEST_CROP.
            val intent = uCrop.getIntent(activity).apply {
                setClass(activity, target)
            }
            activity.startActivityForResult(intent, UCrop.REQUEST_CROP)
        }
    }

    /**
     * Requires TopApplication.getAppCachePath() to give a usable directory for the output file.
     */
    private fun getFileName(
            format: Bitmap.CompressFormat
    ): File {
        // the extension is computed but not applied to the file name
        when(format) {
            Bitmap.CompressFormat.JPEG -> "sampleCropImage" + ".jpg"
            Bitmap.CompressFormat.PNG -> "sampleCropImage" + ".png"
            Bitmap.CompressFormat.WEBP -> "sampleCropImage" + ".webp"
            else -> "sampleCropImage" + ".jpg"
        }
        return File(
                TopApplication.getAppCachePath(),
                "sampleCropImage"
        )
    }
}
