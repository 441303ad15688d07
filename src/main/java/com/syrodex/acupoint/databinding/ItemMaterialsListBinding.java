/*
 * Binds the item_materials_list layout, a ConstraintLayout holding an ImageView and a TextView, to
 * typed fields. Every path goes through bind, which resolves both children by ID and stops at the
 * first one missing. A returned binding holds both views, since the private constructor is reached
 * only after both lookups succeed.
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

public final class ItemMaterialsListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivThumbMaterialsList;

  @NonNull
  public final TextView tvNameMaterialsList;

  private ItemMaterialsListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivThumbMaterialsList, @NonNull TextView tvNameMaterialsList) {
    this.rootView = rootView;
    this.ivThumbMaterialsList = ivThumbMaterialsList;
    this.tvNameMaterialsList = tvNameMaterialsList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMaterialsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMaterialsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the item root that bind casts; the parent, if
    // given, only supplies layout params.
    View root = inflater.inflate(R.layout.item_materials_list, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMaterialsListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks the current lookup, so if iv_thumb_materials_list is missing, the break fires at
    // once with that ID and tv_name_materials_list is never searched.
    missingId: {
      id = R.id.iv_thumb_materials_list;
      ImageView ivThumbMaterialsList = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbMaterialsList == null) {
        break missingId;
      }

      id = R.id.tv_name_materials_list;
      TextView tvNameMaterialsList = ViewBindings.findChildViewById(rootView, id);
      if (tvNameMaterialsList == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemMaterialsListBinding((ConstraintLayout) rootView, ivThumbMaterialsList,
          tvNameMaterialsList);
    }
    // Turns the ID left by the break into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
