/*
 * Binds the activity_materials_collect layout, whose one required view is a RecyclerView under a
 * ConstraintLayout root. inflate creates the tree, optionally adds it to a parent, and passes it
 * to bind, which either returns the binding or throws naming rv_list_materials.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;

public final class ActivityMaterialsCollectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvListMaterials;

  private ActivityMaterialsCollectBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvListMaterials) {
    this.rootView = rootView;
    this.rvListMaterials = rvListMaterials;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMaterialsCollectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMaterialsCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here even when attachToParent is true; the add is done afterwards with
    // addView, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.activity_materials_collect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMaterialsCollectBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block; id then names the view that was not found.
    int id;
    missingId: {
      // The single lookup: with rv_list_materials absent, id already holds it when the block is
      // left, so the message names that view.
      id = R.id.rv_list_materials;
      RecyclerView rvListMaterials = ViewBindings.findChildViewById(rootView, id);
      if (rvListMaterials == null) {
        break missingId;
      }

      // The cast expects a ConstraintLayout root; any other root type throws a ClassCastException
      // here.
      return new ActivityMaterialsCollectBinding((ConstraintLayout) rootView, rvListMaterials);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
