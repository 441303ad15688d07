/*
 * Binds the three views of the activity_preview_crop layout, a PhotoView and two TextViews, to
 * final fields of one object. The inflate methods create the layout and hand its root to bind, and
 * bind can also be called on a root inflated elsewhere. Lookups run in the order image, cancel
 * text, confirm text, and the first view not found stops binding with a NullPointerException
 * naming its resource.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;
import com.welnenix.yangsheng.view.PhotoView;

public final class ActivityPreviewCropBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PhotoView ivPreviewCrop;

  @NonNull
  public final TextView tvCancelCrop;

  @NonNull
  public final TextView tvConfirmCrop;

  private ActivityPreviewCropBinding(@NonNull ConstraintLayout rootView,
      @NonNull PhotoView ivPreviewCrop, @NonNull TextView tvCancelCrop,
      @NonNull TextView tvConfirmCrop) {
    this.rootView = rootView;
    this.ivPreviewCrop = ivPreviewCrop;
    this.tvCancelCrop = tvCancelCrop;
    this.tvConfirmCrop = tvConfirmCrop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreviewCropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreviewCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, so root is the layout's own ConstraintLayout,
    // and parent, if given, only supplies layout params. Attaching happens through addView when
    // requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_preview_crop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreviewCropBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_preview_crop;
      PhotoView ivPreviewCrop = ViewBindings.findChildViewById(rootView, id);
      if (ivPreviewCrop == null) {
        break missingId;
      }

      id = R.id.tv_cancel_crop;
      TextView tvCancelCrop = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelCrop == null) {
        break missingId;
      }

      id = R.id.tv_confirm_crop;
      TextView tvConfirmCrop = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmCrop == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type throws ClassCastException here,
      // after all three lookups pass.
      return new ActivityPreviewCropBinding((ConstraintLayout) rootView, ivPreviewCrop,
          tvCancelCrop, tvConfirmCrop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
