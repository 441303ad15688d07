/*
 * Wraps the item_banner_home layout, whose root is itself a Banner, so binding needs no child
 * lookups and bannerHome is the same object as getRoot().
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syrodex.acupoint.R;
import com.youth.banner.Banner;

public final class ItemBannerHomeBinding implements ViewBinding {
  @NonNull
  private final Banner rootView;

  @NonNull
  public final Banner bannerHome;

  private ItemBannerHomeBinding(@NonNull Banner rootView, @NonNull Banner bannerHome) {
    this.rootView = rootView;
    this.bannerHome = bannerHome;
  }

  @Override
  @NonNull
  public Banner getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBannerHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBannerHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView only when requested; if attachToParent is true and parent is
    // null, it throws NullPointerException.
    View root = inflater.inflate(R.layout.item_banner_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBannerHomeBinding bind(@NonNull View rootView) {
    // Rejects a null root with the message rootView; a root that is not a Banner instead throws
    // ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    Banner bannerHome = (Banner) rootView;

    return new ItemBannerHomeBinding((Banner) rootView, bannerHome);
  }
}
