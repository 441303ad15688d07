/*
 * Binds the item_image_gridview layout, whose root is itself a RemoteImageView2, so no child
 * lookups are made. The same view object is returned by getRoot and held in
 * imageItemImageGridview, so both references point at one view.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syrodex.acupoint.R;
import com.welnenix.yangsheng.view.RemoteImageView2;

public final class ItemImageGridviewBinding implements ViewBinding {
  @NonNull
  private final RemoteImageView2 rootView;

  @NonNull
  public final RemoteImageView2 imageItemImageGridview;

  private ItemImageGridviewBinding(@NonNull RemoteImageView2 rootView,
      @NonNull RemoteImageView2 imageItemImageGridview) {
    this.rootView = rootView;
    this.imageItemImageGridview = imageItemImageGridview;
  }

  @Override
  @NonNull
  public RemoteImageView2 getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImageGridviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImageGridviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the root view rather than parent. It is attached
    // afterwards only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_image_gridview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImageGridviewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root doubles as the only bound view, so no id lookup is needed. A root of another type
    // throws ClassCastException here.
    RemoteImageView2 imageItemImageGridview = (RemoteImageView2) rootView;

    return new ItemImageGridviewBinding((RemoteImageView2) rootView, imageItemImageGridview);
  }
}
