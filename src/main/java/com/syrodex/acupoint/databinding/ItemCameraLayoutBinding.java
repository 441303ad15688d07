/*
 * Wraps the item_camera_layout view tree in a ViewBinding whose only held view is its LinearLayout
 * root. Callers either inflate the layout through one of the two inflate overloads, which both end
 * in bind, or pass an already inflated view straight to bind.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syrodex.acupoint.R;

public final class ItemCameraLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemCameraLayoutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCameraLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCameraLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the new root itself rather than parent. The root is then
    // added by hand, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_camera_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCameraLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemCameraLayoutBinding((LinearLayout) rootView);
  }
}
