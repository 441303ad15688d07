/*
 * Seek-preview panel that holds a thumbnail and a time label from an inflated layout. Its setters
 * fill them, and hideThumbnailView only sets it GONE.
 */
package com.syrodex.acupoint.view.thumbnail;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.syrodex.acupoint.databinding.AlivcViewThumbnailBinding;

/**
 * 拖动进度时显示的预览：该处的画面缩略图与时间。
 */
public class ThumbnailView extends LinearLayout {

    private final AlivcViewThumbnailBinding binding;

    public ThumbnailView(Context context) {
        super(context);
        // Inflated with attach set, so the layout becomes this view's child and the binding
        // reaches its views.
        binding = AlivcViewThumbnailBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public void setThumbnailPicture(Bitmap bitmap) {
        binding.ivThumbnail.setImageBitmap(bitmap);
    }

    public void setTime(String time) {
        binding.tvPosition.setText(time);
    }

    public void hideThumbnailView() {
        setVisibility(GONE);
    }
}
