/*
 * Wraps a layout rooted in a ConstraintLayout that holds a close image, an icon image and a title
 * text. Either inflate method inflates the layout and passes its root to bind. bind looks up the
 * three children by id, in that order, and stops at the first one that is absent. The binding
 * holds only final references to these views and keeps no other state.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;

public final class ViewFloatIconBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCloseFloatIcon;

  @NonNull
  public final ImageView ivIconFloatIcon;

  @NonNull
  public final TextView tvTitleFloatIcon;

  private ViewFloatIconBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCloseFloatIcon, @NonNull ImageView ivIconFloatIcon,
      @NonNull TextView tvTitleFloatIcon) {
    this.rootView = rootView;
    this.ivCloseFloatIcon = ivCloseFloatIcon;
    this.ivIconFloatIcon = ivIconFloatIcon;
    this.tvTitleFloatIcon = tvTitleFloatIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFloatIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFloatIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the inflated root rather than parent.
    // addView attaches it instead, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_float_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFloatIconBinding bind(@NonNull View rootView) {
    // On a missing child, id holds its resource id for the error message below.
    int id;
    missingId: {
      id = R.id.iv_close_float_icon;
      ImageView ivCloseFloatIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseFloatIcon == null) {
        break missingId;
      }

      id = R.id.iv_icon_float_icon;
      ImageView ivIconFloatIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIconFloatIcon == null) {
        break missingId;
      }

      id = R.id.tv_title_float_icon;
      TextView tvTitleFloatIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleFloatIcon == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new ViewFloatIconBinding((ConstraintLayout) rootView, ivCloseFloatIcon, ivIconFloatIcon,
          tvTitleFloatIcon);
    }
    // Example: with the close image present but iv_icon_float_icon absent, id still holds that
    // second id, and the message ends with its resource name in the form
    // package:id/iv_icon_float_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
