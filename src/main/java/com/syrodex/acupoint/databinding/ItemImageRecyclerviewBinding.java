/*
 * Binds the item_image_recyclerview layout, whose root is a single ImageView. That same view is
 * stored both as the root and as imageItemImageRecyclerView, so either field reaches the one
 * image.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syrodex.acupoint.R;

public final class ItemImageRecyclerviewBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView imageItemImageRecyclerView;

  private ItemImageRecyclerviewBinding(@NonNull ImageView rootView,
      @NonNull ImageView imageItemImageRecyclerView) {
    this.rootView = rootView;
    this.imageItemImageRecyclerView = imageItemImageRecyclerView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImageRecyclerviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImageRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so the returned view is the ImageView itself. When
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_image_recyclerview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImageRecyclerviewBinding bind(@NonNull View rootView) {
    // Checking null first gives a NullPointerException naming rootView before the cast. A root
    // that is not an ImageView fails at the cast instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ImageView imageItemImageRecyclerView = (ImageView) rootView;

    return new ItemImageRecyclerviewBinding((ImageView) rootView, imageItemImageRecyclerView);
  }
}
