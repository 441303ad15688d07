/*
 * Wraps the activity_preview_feature layout in a binding that keeps its ConstraintLayout root and
 * the one required ViewPager. inflate creates the layout and passes the root to bind. bind
 * searches the root's descendants for the pager id and either builds the binding or throws a
 * NullPointerException naming the missing id.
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
import androidx.viewpager.widget.ViewPager;

import com.syrodex.acupoint.R;

public final class ActivityPreviewFeatureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager vpContainerFeaturePreview;

  private ActivityPreviewFeatureBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager vpContainerFeaturePreview) {
    this.rootView = rootView;
    this.vpContainerFeaturePreview = vpContainerFeaturePreview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreviewFeatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreviewFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_preview_feature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreviewFeatureBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, a break can only report vp_container_feature_preview, since id holds
    // no other value when the block is left.
    missingId: {
      id = R.id.vp_container_feature_preview;
      ViewPager vpContainerFeaturePreview = ViewBindings.findChildViewById(rootView, id);
      if (vpContainerFeaturePreview == null) {
        break missingId;
      }

      // The root is cast only after the pager is found, so a root of another type throws
      // ClassCastException rather than the missing-view error.
      return new ActivityPreviewFeatureBinding((ConstraintLayout) rootView,
          vpContainerFeaturePreview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
