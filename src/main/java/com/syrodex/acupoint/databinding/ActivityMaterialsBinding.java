/*
 * Binds the activity_materials layout: a ConstraintLayout root holding a Guideline, a FrameLayout
 * and a ListView. bind looks up the three ids in that order and builds the instance, or throws
 * naming the first id it cannot find; inflate produces the tree and passes it to bind.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;

public final class ActivityMaterialsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Guideline is a ConstraintLayout positioning helper that draws nothing, yet it is still a
   * required lookup, so removing it from the layout makes bind throw.
   */
  @NonNull
  public final Guideline gdLine;

  @NonNull
  public final FrameLayout layoutMaterials;

  @NonNull
  public final ListView listLeftMaterials;

  private ActivityMaterialsBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline gdLine,
      @NonNull FrameLayout layoutMaterials, @NonNull ListView listLeftMaterials) {
    this.rootView = rootView;
    this.gdLine = gdLine;
    this.layoutMaterials = layoutMaterials;
    this.listLeftMaterials = listLeftMaterials;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMaterialsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMaterialsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added explicitly when attachToParent is true; a null parent works
    // only with false.
    View root = inflater.inflate(R.layout.activity_materials, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMaterialsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block; id then names the view that was not found.
    int id;
    missingId: {
      // If gd_line is absent, the block exits before layout_materials or list_left_materials are
      // searched.
      id = R.id.gd_line;
      Guideline gdLine = ViewBindings.findChildViewById(rootView, id);
      if (gdLine == null) {
        break missingId;
      }

      id = R.id.layout_materials;
      FrameLayout layoutMaterials = ViewBindings.findChildViewById(rootView, id);
      if (layoutMaterials == null) {
        break missingId;
      }

      id = R.id.list_left_materials;
      ListView listLeftMaterials = ViewBindings.findChildViewById(rootView, id);
      if (listLeftMaterials == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a ConstraintLayout.
      return new ActivityMaterialsBinding((ConstraintLayout) rootView, gdLine, layoutMaterials,
          listLeftMaterials);
    }
    // For example, when only the list is missing, the first two lookups pass and the resulting
    // name ends in id/list_left_materials.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
