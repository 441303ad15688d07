// Stand-in for uCrop's UCrop, written from the app's calls (the served uCrop is built on the old
// support library, which can't sit beside AndroidX here). It builds the intent for UCropActivity:
// the image to crop, where to write the result, the frame's aspect ratio and the options; and
// reads the result's output Uri.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

public class UCrop {

    public static final int REQUEST_CROP = 69;

    static final String EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri";
    static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";
    static final String EXTRA_ASPECT_RATIO_X = "com.yalantis.ucrop.AspectRatioX";
    static final String EXTRA_ASPECT_RATIO_Y = "com.yalantis.ucrop.AspectRatioY";
    static final String EXTRA_COMPRESSION_FORMAT = "com.yalantis.ucrop.CompressionFormatName";
    static final String EXTRA_COMPRESSION_QUALITY = "com.yalantis.ucrop.CompressionQuality";
    static final String EXTRA_HIDE_BOTTOM_CONTROLS = "com.yalantis.ucrop.HideBottomControls";
    static final String EXTRA_FREE_STYLE_CROP = "com.yalantis.ucrop.FreeStyleCrop";

    private final Bundle extras = new Bundle();

    private UCrop(Uri source, Uri destination) {
        extras.putParcelable(EXTRA_INPUT_URI, source);
        extras.putParcelable(EXTRA_OUTPUT_URI, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withAspectRatio(float x, float y) {
        extras.putFloat(EXTRA_ASPECT_RATIO_X, x);
        extras.putFloat(EXTRA_ASPECT_RATIO_Y, y);
        return this;
    }

    public UCrop withOptions(Options options) {
        extras.putAll(options.bundle);
        return this;
    }

    public Intent getIntent(Context context) {
        return new Intent(context, UCropActivity.class).putExtras(extras);
    }

    public void start(Activity activity) {
        activity.startActivityForResult(getIntent(activity), REQUEST_CROP);
    }

    /** The Uri the cropped image was written to, from UCropActivity's result. */
    public static Uri getOutput(Intent result) {
        return result.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    public static class Options {

        private final Bundle bundle = new Bundle();

        public void setCompressionFormat(Bitmap.CompressFormat format) {
            bundle.putString(EXTRA_COMPRESSION_FORMAT, format.name());
        }

        /** 0 to 100, for JPEG and WEBP. */
        public void setCompressionQuality(int quality) {
            bundle.putInt(EXTRA_COMPRESSION_QUALITY, quality);
        }

        public void setHideBottomControls(boolean hide) {
            bundle.putBoolean(EXTRA_HIDE_BOTTOM_CONTROLS, hide);
        }

        public void setFreeStyleCropEnabled(boolean enabled) {
            bundle.putBoolean(EXTRA_FREE_STYLE_CROP, enabled);
        }
    }
}
