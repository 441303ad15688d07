/*
 * Binds the item_materials_dir layout, a LinearLayout with a TextView and an indicator View, to
 * typed fields. inflate builds the tree and bind checks both children by ID before the private
 * constructor stores them.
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

public final class ItemMaterialsDirBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvNameDir;

  /**
   * Declared as plain View, so any widget class with this ID is accepted.
   */
  @NonNull
  public final View viewIndicatorDir;

  private ItemMaterialsDirBinding(@NonNull LinearLayout rootView, @NonNull TextView tvNameDir,
      @NonNull View viewIndicatorDir) {
    this.rootView = rootView;
    this.tvNameDir = tvNameDir;
    this.viewIndicatorDir = viewIndicatorDir;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMaterialsDirBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMaterialsDirBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater, so the item root itself, not the parent, is what bind
    // receives.
    View root = inflater.inflate(R.layout.item_materials_dir, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMaterialsDirBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With tv_name_dir present but view_indicator_dir missing, id already holds view_indicator_dir
    // when the break fires, so the message names it.
    missingId: {
      id = R.id.tv_name_dir;
      TextView tvNameDir = ViewBindings.findChildViewById(rootView, id);
      if (tvNameDir == null) {
        break missingId;
      }

      id = R.id.view_indicator_dir;
      View viewIndicatorDir = ViewBindings.findChildViewById(rootView, id);
      if (viewIndicatorDir == null) {
        break missingId;
      }

      return new ItemMaterialsDirBinding((LinearLayout) rootView, tvNameDir, viewIndicatorDir);
    }
    // The resource name of the failing ID becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
