/*
 * Full-screen, zoomable preview of a tongue image loaded from the "image_url" extra through
 * GlideManager. An empty or missing URL leaves the view blank, and tapping the photo closes the
 * screen.
 */
package com.syrodex.acupoint;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import com.welnenix.yangsheng.util.GlideManager;
import com.welnenix.yangsheng.view.PhotoView;
import com.welnenix.yangsheng.view.PhotoViewAttacher;

public class PreviewTongueImageActivity extends TongueStatisticsActivity {

    private PhotoView photoView;
    private ProgressBar bar;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_preview_tongue_image;
    }

    @Override
    protected View getContentView() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        photoView = findViewById(R.id.photo_view_tongue);
        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                finish();
            }
        });

        Intent intent = getIntent();
        if (intent != null) {
            String url = intent.getStringExtra("image_url");
            if (!TextUtils.isEmpty(url)) {
                // The -1 values are passed to GlideManager as they stand; the load is
                // asynchronous, so the view fills in once the image arrives.
                GlideManager.loader(getContext(), url, -1, -1, photoView);
            }
        }
    }
}
