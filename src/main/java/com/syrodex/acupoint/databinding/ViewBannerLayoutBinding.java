/*
 * Binds the view_banner_layout layout: a ConstraintLayout root holding a Banner from the
 * com.youth.banner library and a LinearLayout, both found by id. Both inflate overloads pass the
 * tree to bind, which throws on the first absent id, so a returned binding always has both fields
 * set.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;
import com.youth.banner.Banner;

public final class ViewBannerLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Banner bnBannerLayout;

  @NonNull
  public final LinearLayout indicatorBannerLayout;

  private ViewBannerLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Banner bnBannerLayout, @NonNull LinearLayout indicatorBannerLayout) {
    this.rootView = rootView;
    this.bnBannerLayout = bnBannerLayout;
    this.indicatorBannerLayout = indicatorBannerLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBannerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBannerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate does not attach, so the layout root is returned. A non-null parent is needed only
    // when attachToParent is true, for addView.
    View root = inflater.inflate(R.layout.view_banner_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBannerLayoutBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.bn_banner_layout;
      // The Banner assignment casts the found view, so a view of another class under this id
      // throws ClassCastException rather than counting as missing.
      Banner bnBannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (bnBannerLayout == null) {
        break missingId;
      }

      id = R.id.indicator_banner_layout;
      LinearLayout indicatorBannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (indicatorBannerLayout == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new ViewBannerLayoutBinding((ConstraintLayout) rootView, bnBannerLayout,
          indicatorBannerLayout);
    }
    // Example: if bn_banner_layout is found but indicator_banner_layout is not, id holds
    // R.id.indicator_banner_layout, which is then named in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
