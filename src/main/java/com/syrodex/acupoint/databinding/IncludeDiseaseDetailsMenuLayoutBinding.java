/*
 * Gives typed access to the include_disease_details_menu_layout views: a LinearLayout root and
 * three text items under it. inflate creates the layout and delegates to bind. bind requires every
 * item to be present, checking item 1, then 2, then 3, and throws a NullPointerException naming
 * the first one that is absent.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;

public final class IncludeDiseaseDetailsMenuLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the root: bind passes the cast rootView for both, so changes made through
   * either field affect one view.
   */
  @NonNull
  public final LinearLayout llDiseaseDetailsMenuItems;

  @NonNull
  public final TextView tvItem1;

  @NonNull
  public final TextView tvItem2;

  @NonNull
  public final TextView tvItem3;

  private IncludeDiseaseDetailsMenuLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llDiseaseDetailsMenuItems, @NonNull TextView tvItem1,
      @NonNull TextView tvItem2, @NonNull TextView tvItem3) {
    this.rootView = rootView;
    this.llDiseaseDetailsMenuItems = llDiseaseDetailsMenuItems;
    this.tvItem1 = tvItem1;
    this.tvItem2 = tvItem2;
    this.tvItem3 = tvItem3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeDiseaseDetailsMenuLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeDiseaseDetailsMenuLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching is done separately below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.include_disease_details_menu_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeDiseaseDetailsMenuLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // Casting first means a root that is not a LinearLayout throws ClassCastException even when
      // all three items exist.
      LinearLayout llDiseaseDetailsMenuItems = (LinearLayout) rootView;

      id = R.id.tv_item_1;
      TextView tvItem1 = ViewBindings.findChildViewById(rootView, id);
      if (tvItem1 == null) {
        break missingId;
      }

      id = R.id.tv_item_2;
      TextView tvItem2 = ViewBindings.findChildViewById(rootView, id);
      if (tvItem2 == null) {
        break missingId;
      }

      id = R.id.tv_item_3;
      TextView tvItem3 = ViewBindings.findChildViewById(rootView, id);
      if (tvItem3 == null) {
        break missingId;
      }

      return new IncludeDiseaseDetailsMenuLayoutBinding((LinearLayout) rootView,
          llDiseaseDetailsMenuItems, tvItem1, tvItem2, tvItem3);
    }
    // For example, a tree that has tv_item_1 but lacks tv_item_2 reaches here with id set to
    // tv_item_2, and the message ends in id/tv_item_2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
