/*
 * Binds the item_tongue_scheme layout, whose ConstraintLayout root holds a LinearLayout and a name
 * TextView. Inflating and binding share one path: inflate optionally adds the root to a parent and
 * then calls bind. bind requires both children and throws, naming the missing id, if either is not
 * found.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;

public final class ItemTongueSchemeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout layoutSchemeItem;

  @NonNull
  public final TextView tvNameSchemeItem;

  private ItemTongueSchemeBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout layoutSchemeItem, @NonNull TextView tvNameSchemeItem) {
    this.rootView = rootView;
    this.layoutSchemeItem = layoutSchemeItem;
    this.tvNameSchemeItem = tvNameSchemeItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTongueSchemeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTongueSchemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false defers attachment to the explicit addView call, so the flag alone controls
    // whether parent gains a child.
    View root = inflater.inflate(R.layout.item_tongue_scheme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTongueSchemeBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching; when the LinearLayout is missing, the second lookup
    // never runs and id names layout_scheme_item.
    missingId: {
      id = R.id.layout_scheme_item;
      LinearLayout layoutSchemeItem = ViewBindings.findChildViewById(rootView, id);
      if (layoutSchemeItem == null) {
        break missingId;
      }

      id = R.id.tv_name_scheme_item;
      TextView tvNameSchemeItem = ViewBindings.findChildViewById(rootView, id);
      if (tvNameSchemeItem == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; a different root type throws
      // ClassCastException here.
      return new ItemTongueSchemeBinding((ConstraintLayout) rootView, layoutSchemeItem,
          tvNameSchemeItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
