/*
 * Shows a zoomable meridian image named by the "jingluo_path" extra, which must be present. A path
 * containing "http" is loaded through Glide, and any other path is read through JingLuoData and
 * decoded locally. Only the locally decoded bitmap is kept, so onDestroy can detach and recycle
 * it. Tapping the photo or the back image closes the screen.
 */
package com.syrodex.acupoint;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.syrodex.acupoint.util.BitmapUtils;
import com.welnenix.yangsheng.view.PhotoView;
import com.welnenix.yangsheng.view.PhotoViewAttacher;
import com.other.utils.JingLuoData;
import com.other.utils.ZoomImageView;

public class PreviewJingLuoActivity extends Activity implements PhotoViewAttacher.OnPhotoTapListener {
    private PhotoView mPhotoView;
    /**
     * Set only on the local-decoding path; Glide manages its own images, so this stays null for
     * URLs.
     */
    private Bitmap bitmap;
    private ZoomImageView mZoomImageView;
    private ImageView backImg;

    private ImageView imageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_preview_jingluo);
        Intent intent = getIntent();
        String path = intent.getStringExtra("jingluo_path");

        mPhotoView = (PhotoView) findViewById(R.id.photoview);
        backImg = (ImageView) findViewById(R.id.img_back);
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Any path containing "http" anywhere is treated as remote.
        if (path.contains("http")) {
            Glide.with(this).load(path).into(mPhotoView);
        } else {
            bitmap = BitmapUtils.decodeByteArray(JingLuoData.readJPic(path));
            mPhotoView.setImageBitmap(bitmap);
        }

        mPhotoView.setZoomable(true);
        mPhotoView.setOnPhotoTapListener(this);
    }

    private void recycleBitmap() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPhotoView != null) {
            // The view drops the bitmap before it is recycled, so it never draws a recycled
            // bitmap.
            mPhotoView.setImageBitmap(null);
        }
        recycleBitmap();
    }

    /**
     * A tap anywhere on the photo closes the preview.
     */
    @Override
    public void onPhotoTap(View view, float x, float y) {
        finish();
    }
}
