/*
 * Gives typed access to the item_tongue_result layout, whose root is a ConstraintLayout holding
 * two image views, a nested LinearLayout and two text views. Callers inflate through either
 * inflate overload, which ends in bind, or call bind on an existing view. bind resolves the five
 * children in a fixed order and builds the holder only when all are found. Otherwise it throws a
 * NullPointerException naming the first id it could not find.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;

public final class ItemTongueResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCoverTongueItem;

  @NonNull
  public final ImageView ivExpandTongueItem;

  @NonNull
  public final LinearLayout layoutSubTongueItem;

  @NonNull
  public final TextView tvContentTongueItem;

  @NonNull
  public final TextView tvNameTongueItem;

  private ItemTongueResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCoverTongueItem, @NonNull ImageView ivExpandTongueItem,
      @NonNull LinearLayout layoutSubTongueItem, @NonNull TextView tvContentTongueItem,
      @NonNull TextView tvNameTongueItem) {
    this.rootView = rootView;
    this.ivCoverTongueItem = ivCoverTongueItem;
    this.ivExpandTongueItem = ivExpandTongueItem;
    this.layoutSubTongueItem = layoutSubTongueItem;
    this.tvContentTongueItem = tvContentTongueItem;
    this.tvNameTongueItem = tvNameTongueItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTongueResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTongueResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view; addView below does that only on request, so a null
    // parent is allowed only with attachToParent false.
    View root = inflater.inflate(R.layout.item_tongue_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTongueResultBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order and the first null ends the block. If
    // layout_sub_tongue_item and tv_name_tongue_item are both absent, the exception names only
    // layout_sub_tongue_item, because the third lookup breaks before the fifth runs. After fixing
    // one missing view, another may still be reported.
    missingId: {
      id = R.id.iv_cover_tongue_item;
      ImageView ivCoverTongueItem = ViewBindings.findChildViewById(rootView, id);
      if (ivCoverTongueItem == null) {
        break missingId;
      }

      id = R.id.iv_expand_tongue_item;
      ImageView ivExpandTongueItem = ViewBindings.findChildViewById(rootView, id);
      if (ivExpandTongueItem == null) {
        break missingId;
      }

      id = R.id.layout_sub_tongue_item;
      LinearLayout layoutSubTongueItem = ViewBindings.findChildViewById(rootView, id);
      if (layoutSubTongueItem == null) {
        break missingId;
      }

      id = R.id.tv_content_tongue_item;
      TextView tvContentTongueItem = ViewBindings.findChildViewById(rootView, id);
      if (tvContentTongueItem == null) {
        break missingId;
      }

      id = R.id.tv_name_tongue_item;
      TextView tvNameTongueItem = ViewBindings.findChildViewById(rootView, id);
      if (tvNameTongueItem == null) {
        break missingId;
      }

      // Reached only after all five lookups return non-null views; the root view must be a
      // ConstraintLayout, or this cast throws ClassCastException.
      return new ItemTongueResultBinding((ConstraintLayout) rootView, ivCoverTongueItem,
          ivExpandTongueItem, layoutSubTongueItem, tvContentTongueItem, tvNameTongueItem);
    }
    // id still holds the value set just before the failing lookup, so the message turns it into
    // its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
