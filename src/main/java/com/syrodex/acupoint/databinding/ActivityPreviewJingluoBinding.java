/*
 * Binds the activity_preview_jingluo layout: a RelativeLayout root holding two ImageViews, a
 * ZoomImageView and a PhotoView, each kept in a final field. inflate creates the layout without
 * attaching it, optionally adds it to parent, then calls bind. bind searches the root's
 * descendants for the four ids in turn. The first id without a match ends the search and is
 * reported by resource name in a NullPointerException, so an instance exists only when all four
 * views are present.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;
import com.welnenix.yangsheng.view.PhotoView;
import com.other.utils.ZoomImageView;

public final class ActivityPreviewJingluoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageview;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ZoomImageView largeImagePreviewJingluo;

  @NonNull
  public final PhotoView photoview;

  private ActivityPreviewJingluoBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageview, @NonNull ImageView imgBack,
      @NonNull ZoomImageView largeImagePreviewJingluo, @NonNull PhotoView photoview) {
    this.rootView = rootView;
    this.imageview = imageview;
    this.imgBack = imgBack;
    this.largeImagePreviewJingluo = largeImagePreviewJingluo;
    this.photoview = photoview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreviewJingluoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, since attaching calls parent.addView
   * directly.
   */
  @NonNull
  public static ActivityPreviewJingluoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_preview_jingluo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreviewJingluoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageview;
      ImageView imageview = ViewBindings.findChildViewById(rootView, id);
      if (imageview == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      // The match is cast to ZoomImageView; a view of another class under this id throws
      // ClassCastException instead of the missing-view error.
      id = R.id.large_image_preview_jingluo;
      ZoomImageView largeImagePreviewJingluo = ViewBindings.findChildViewById(rootView, id);
      if (largeImagePreviewJingluo == null) {
        break missingId;
      }

      id = R.id.photoview;
      PhotoView photoview = ViewBindings.findChildViewById(rootView, id);
      if (photoview == null) {
        break missingId;
      }

      return new ActivityPreviewJingluoBinding((RelativeLayout) rootView, imageview, imgBack,
          largeImagePreviewJingluo, photoview);
    }
    // Reached only through a break. id then holds the first lookup that returned null; for
    // example, R.id.img_back if imageview was found but img_back was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
