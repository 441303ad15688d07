/*
 * Binds the item_home_header layout, a ConstraintLayout with two text views exposed as
 * tvMoreHomeHeader and tvTitleHomeHeader. Both inflate overloads build the tree and call bind,
 * which looks the two views up by id. bind returns a binding only if both exist and otherwise
 * throws with the missing id's name.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;

public final class ItemHomeHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvMoreHomeHeader;

  @NonNull
  public final TextView tvTitleHomeHeader;

  private ItemHomeHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvMoreHomeHeader, @NonNull TextView tvTitleHomeHeader) {
    this.rootView = rootView;
    this.tvMoreHomeHeader = tvMoreHomeHeader;
    this.tvTitleHomeHeader = tvTitleHomeHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflated ConstraintLayout as the returned view. Adding it to parent
    // afterwards requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_home_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeHeaderBinding bind(@NonNull View rootView) {
    int id;
    // tv_more_home_header is looked up first, so if it is absent the second id is never checked
    // and the message names the first.
    missingId: {
      id = R.id.tv_more_home_header;
      TextView tvMoreHomeHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreHomeHeader == null) {
        break missingId;
      }

      id = R.id.tv_title_home_header;
      TextView tvTitleHomeHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleHomeHeader == null) {
        break missingId;
      }

      return new ItemHomeHeaderBinding((ConstraintLayout) rootView, tvMoreHomeHeader,
          tvTitleHomeHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
