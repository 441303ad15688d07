/*
 * Binds the activity_preview_tongue_image layout to an object holding its ConstraintLayout root
 * and the single PhotoView inside it. Callers either use inflate, which passes the new root to
 * bind, or call bind on an existing root. bind fails with a NullPointerException naming
 * photo_view_tongue when that view is not among the root's descendants.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;
import com.welnenix.yangsheng.view.PhotoView;

public final class ActivityPreviewTongueImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PhotoView photoViewTongue;

  private ActivityPreviewTongueImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull PhotoView photoViewTongue) {
    this.rootView = rootView;
    this.photoViewTongue = photoViewTongue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreviewTongueImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreviewTongueImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches to parent itself, so root is the layout's own ConstraintLayout.
    // With attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_preview_tongue_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreviewTongueImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.photo_view_tongue;
      PhotoView photoViewTongue = ViewBindings.findChildViewById(rootView, id);
      if (photoViewTongue == null) {
        break missingId;
      }

      // The root is cast after the lookup, so a wrong root type shows up as ClassCastException,
      // not as a missing view.
      return new ActivityPreviewTongueImageBinding((ConstraintLayout) rootView, photoViewTongue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
