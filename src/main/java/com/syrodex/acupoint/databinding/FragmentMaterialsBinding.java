/*
 * Gives typed access to the fragment_materials layout: a ConstraintLayout root with a
 * LinearLayout, a RecyclerView and a HorizontalScrollView. inflate creates the view tree and
 * passes its root to bind. bind looks up the three children in order, throws naming the first
 * absent one, and otherwise builds an immutable binding through the private constructor.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;

public final class FragmentMaterialsBinding implements ViewBinding {
  /**
   * Private root, exposed through getRoot typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout layoutSubDirMaterials;

  @NonNull
  public final RecyclerView recyclerViewMaterials;

  @NonNull
  public final HorizontalScrollView scrollSubMaterials;

  /**
   * Private, so only bind creates instances, and only once every view has been found.
   */
  private FragmentMaterialsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout layoutSubDirMaterials, @NonNull RecyclerView recyclerViewMaterials,
      @NonNull HorizontalScrollView scrollSubMaterials) {
    this.rootView = rootView;
    this.layoutSubDirMaterials = layoutSubDirMaterials;
    this.recyclerViewMaterials = recyclerViewMaterials;
    this.scrollSubMaterials = scrollSubMaterials;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMaterialsBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are not converted into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMaterialsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for LayoutParams; attaching is done by addView so the call returns
    // the layout root bind needs.
    View root = inflater.inflate(R.layout.fragment_materials, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMaterialsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // Order of checks is layout_sub_dir_materials, recyclerView_materials, scroll_sub_materials.
    // When several are missing, only the first in this order is reported.
    missingId: {
      id = R.id.layout_sub_dir_materials;
      LinearLayout layoutSubDirMaterials = ViewBindings.findChildViewById(rootView, id);
      if (layoutSubDirMaterials == null) {
        break missingId;
      }

      // The id constant must match the layout's id spelling exactly, mixed case included, or the
      // lookup returns null and bind throws.
      id = R.id.recyclerView_materials;
      RecyclerView recyclerViewMaterials = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewMaterials == null) {
        break missingId;
      }

      id = R.id.scroll_sub_materials;
      HorizontalScrollView scrollSubMaterials = ViewBindings.findChildViewById(rootView, id);
      if (scrollSubMaterials == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentMaterialsBinding((ConstraintLayout) rootView, layoutSubDirMaterials,
          recyclerViewMaterials, scrollSubMaterials);
    }
    // Reached only via a break; converts the recorded id into its package-qualified resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
