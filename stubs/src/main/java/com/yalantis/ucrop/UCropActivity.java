// Stand-in for uCrop's UCropActivity, written from the app's calls (the app's crop screen extends
// it and adds a label to the photo box under the toolbar, found by the ids ucrop_photobox and
// toolbar). It shows the image under a frame of the aspect ratio asked; the image can be dragged
// and pinch-zoomed but always covers the frame. "完成" writes the part inside the frame to the
// output Uri in the format and quality asked and returns RESULT_OK with that Uri; back or "取消"
// returns RESULT_CANCELED. The frame keeps its ratio (no free-style resizing) and there are no
// bottom controls.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reads the intent's extras, builds the photo box with a text toolbar over a CropView, decodes the
 * input to at most MAX_SIDE on a side and, on "完成", writes the frame's pixels to the output. Where
 * uCrop reports a failure as UCrop.RESULT_ERROR with a Throwable that UCrop.getError reads, this
 * stub answers RESULT_CANCELED with no error for an unreadable input, a missing output Uri or a
 * failed write.
 */
public class UCropActivity extends Activity {

    private static final int MAX_SIDE = 2048;

    private CropView cropView;
    private Uri output;
    private Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
    private int quality = 90;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri input = intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        output = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        String formatName = intent.getStringExtra(UCrop.EXTRA_COMPRESSION_FORMAT);
        if (formatName != null) {
            format = Bitmap.CompressFormat.valueOf(formatName);
        }
        quality = intent.getIntExtra(UCrop.EXTRA_COMPRESSION_QUALITY, quality);
        float ratioX = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0);
        float ratioY = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0);

        float density = getResources().getDisplayMetrics().density;
        RelativeLayout photoBox = new RelativeLayout(this);
        photoBox.setId(idOf("ucrop_photobox"));
        photoBox.setBackgroundColor(Color.BLACK);

        LinearLayout toolbar = new LinearLayout(this);
        toolbar.setId(idOf("toolbar"));
        toolbar.setGravity(Gravity.CENTER_VERTICAL);
        toolbar.setBackgroundColor(0xff303030);
        toolbar.addView(toolbarText("取消", Gravity.START), new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        toolbar.addView(toolbarText("裁剪", Gravity.CENTER), new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        TextView done = toolbarText("完成", Gravity.END);
        toolbar.addView(done, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        RelativeLayout.LayoutParams barParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) (56 * density));
        barParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        photoBox.addView(toolbar, barParams);

        cropView = new CropView(this, ratioX > 0 && ratioY > 0 ? ratioX / ratioY : 0);
        RelativeLayout.LayoutParams cropParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        cropParams.addRule(RelativeLayout.BELOW, toolbar.getId());
        photoBox.addView(cropView, cropParams);
        setContentView(photoBox);

        toolbar.getChildAt(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropAndFinish();
            }
        });

        Bitmap image = input == null ? null : decode(input);
        if (image == null || output == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        cropView.setImage(image);
    }

    private int idOf(String name) {
        int id = getResources().getIdentifier(name, "id", getPackageName());
        return id != 0 ? id : View.generateViewId();
    }

    private TextView toolbarText(String text, int gravity) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(16);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, 0, pad, 0);
        view.setGravity(gravity | Gravity.CENTER_VERTICAL);
        return view;
    }

    /** Reads the image, scaled down by powers of two until no side is over MAX_SIDE. */
    private Bitmap decode(Uri uri) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                // The image is used as stored, with no turn for its EXIF orientation, which uCrop
                // applies when it loads the image.
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    private void cropAndFinish() {
        Bitmap cropped = cropView.crop();
        try (OutputStream out = "file".equals(output.getScheme())
                ? new FileOutputStream(output.getPath()) : getContentResolver().openOutputStream(output)) {
            cropped.compress(format, quality, out);
        } catch (IOException | SecurityException e) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // Only the output Uri is returned; uCrop's result also carries the crop's aspect ratio,
        // size and offset extras, so those getters find nothing here.
        setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        finish();
    }

    /** The image under a fixed-ratio frame; the image can be moved and zoomed. */
    static final class CropView extends View {

        private final float ratio;
        private final Matrix matrix = new Matrix();
        private final RectF frame = new RectF();
        private final RectF shown = new RectF();
        private final Paint imagePaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        private final Paint dimPaint = new Paint();
        private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final ScaleGestureDetector scaleDetector;
        private Bitmap image;
        private float minScale;
        private float lastX;
        private float lastY;

        CropView(Context context, float ratio) {
            super(context);
            this.ratio = ratio;
            dimPaint.setColor(0x99000000);
            framePaint.setColor(Color.WHITE);
            framePaint.setStyle(Paint.Style.STROKE);
            framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
            // Only pinch-zoom and dragging are handled; uCrop's own crop view also turns the image
            // with a two-finger twist, which this stub cannot do.
            scaleDetector = new ScaleGestureDetector(context,
                    new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                        @Override
                        public boolean onScale(ScaleGestureDetector detector) {
                            float scale = currentScale();
                            float factor = Math.max(minScale / scale,
                                    Math.min(detector.getScaleFactor(), minScale * 8 / scale));
                            matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                            keepFrameCovered();
                            invalidate();
                            return true;
                        }
                    });
        }

        void setImage(Bitmap image) {
            this.image = image;
            fitImage();
            invalidate();
        }

        private float currentScale() {
            float[] values = new float[9];
            matrix.getValues(values);
            return values[Matrix.MSCALE_X];
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            fitImage();
        }

        /** Places the frame in the middle and scales the image to just cover it. */
        private void fitImage() {
            if (image == null || getWidth() == 0 || getHeight() == 0) {
                return;
            }
            float margin = 24 * getResources().getDisplayMetrics().density;
            float width = getWidth() - 2 * margin;
            float height = getHeight() - 2 * margin;
            float frameRatio = ratio > 0 ? ratio : image.getWidth() / (float) image.getHeight();
            float frameWidth = Math.min(width, height * frameRatio);
            float frameHeight = frameWidth / frameRatio;
            float left = (getWidth() - frameWidth) / 2;
            float top = (getHeight() - frameHeight) / 2;
            frame.set(left, top, left + frameWidth, top + frameHeight);
            minScale = Math.max(frameWidth / image.getWidth(), frameHeight / image.getHeight());
            matrix.setScale(minScale, minScale);
            matrix.postTranslate(frame.centerX() - image.getWidth() * minScale / 2,
                    frame.centerY() - image.getHeight() * minScale / 2);
        }

        /** Moves the image back so that it leaves no gap inside the frame. */
        private void keepFrameCovered() {
            shown.set(0, 0, image.getWidth(), image.getHeight());
            matrix.mapRect(shown);
            float dx = shown.left > frame.left ? frame.left - shown.left
                    : shown.right < frame.right ? frame.right - shown.right : 0;
            float dy = shown.top > frame.top ? frame.top - shown.top
                    : shown.bottom < frame.bottom ? frame.bottom - shown.bottom : 0;
            matrix.postTranslate(dx, dy);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (image == null) {
                return false;
            }
            scaleDetector.onTouchEvent(event);
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_UP
                    || action == MotionEvent.ACTION_POINTER_DOWN) {
                int index = action == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0
                        && event.getPointerCount() > 1 ? 1 : 0;
                lastX = event.getX(index);
                lastY = event.getY(index);
            } else if (action == MotionEvent.ACTION_MOVE && !scaleDetector.isInProgress()) {
                matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                lastX = event.getX();
                lastY = event.getY();
                keepFrameCovered();
                invalidate();
            }
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (image == null) {
                return;
            }
            canvas.drawBitmap(image, matrix, imagePaint);
            canvas.drawRect(0, 0, getWidth(), frame.top, dimPaint);
            canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), dimPaint);
            canvas.drawRect(0, frame.top, frame.left, frame.bottom, dimPaint);
            canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, dimPaint);
            canvas.drawRect(frame, framePaint);
        }

        /** The part of the image inside the frame, at the image's own resolution. */
        Bitmap crop() {
            Matrix inverse = new Matrix();
            matrix.invert(inverse);
            RectF area = new RectF(frame);
            inverse.mapRect(area);
            int left = Math.max(0, Math.round(area.left));
            int top = Math.max(0, Math.round(area.top));
            int width = Math.max(1, Math.min(image.getWidth() - left, Math.round(area.width())));
            int height = Math.max(1, Math.min(image.getHeight() - top, Math.round(area.height())));
            return Bitmap.createBitmap(image, left, top, width, height);
        }
    }
}
