/*
 * Binds the activity_preview_image layout, a RelativeLayout root holding a PhotoViewPager, a
 * LinearLayout, another RelativeLayout and an ImageView. inflate hands its newly inflated root to
 * bind. bind looks up four children by id and fails with a NullPointerException naming the first
 * one missing. The fifth field, layoutPreviewImage, is not looked up: it is the root itself, so it
 * and getRoot return the same object.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;
import com.syrodex.acupoint.study.View.PhotoViewPager;

public final class ActivityPreviewImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout layoutBottom;

  @NonNull
  public final LinearLayout layoutDotGroupPhotoview;

  /**
   * Refers to the same object as rootView; bind assigns it from the root rather than from a
   * search.
   */
  @NonNull
  public final RelativeLayout layoutPreviewImage;

  @NonNull
  public final ImageView textIsChecked;

  @NonNull
  public final PhotoViewPager viewpagePhotoview;

  private ActivityPreviewImageBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout layoutBottom, @NonNull LinearLayout layoutDotGroupPhotoview,
      @NonNull RelativeLayout layoutPreviewImage, @NonNull ImageView textIsChecked,
      @NonNull PhotoViewPager viewpagePhotoview) {
    this.rootView = rootView;
    this.layoutBottom = layoutBottom;
    this.layoutDotGroupPhotoview = layoutDotGroupPhotoview;
    this.layoutPreviewImage = layoutPreviewImage;
    this.textIsChecked = textIsChecked;
    this.viewpagePhotoview = viewpagePhotoview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreviewImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreviewImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_preview_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreviewImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layout_bottom;
      RelativeLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layout_dot_group_photoview;
      LinearLayout layoutDotGroupPhotoview = ViewBindings.findChildViewById(rootView, id);
      if (layoutDotGroupPhotoview == null) {
        break missingId;
      }

      // The root itself, which findChildViewById would never match because it only searches below
      // the root. This step sets no id and cannot break out, so id still holds
      // layout_dot_group_photoview until the next lookup.
      RelativeLayout layoutPreviewImage = (RelativeLayout) rootView;

      id = R.id.text_is_checked;
      ImageView textIsChecked = ViewBindings.findChildViewById(rootView, id);
      if (textIsChecked == null) {
        break missingId;
      }

      // If the pager is absent, id is viewpage_photoview at the break and the error message names
      // it.
      id = R.id.viewpage_photoview;
      PhotoViewPager viewpagePhotoview = ViewBindings.findChildViewById(rootView, id);
      if (viewpagePhotoview == null) {
        break missingId;
      }

      // Passing rootView and layoutPreviewImage as separate arguments stores the same
      // RelativeLayout in two fields.
      return new ActivityPreviewImageBinding((RelativeLayout) rootView, layoutBottom,
          layoutDotGroupPhotoview, layoutPreviewImage, textIsChecked, viewpagePhotoview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
