/*
 * Binds the item_materials_collect_list layout, a ConstraintLayout root holding an ImageView and
 * two TextViews, to typed fields. Both inflate overloads route into bind, which resolves the three
 * children in order by ID. Binding is all-or-nothing: one missing child stops it with an exception
 * naming that ID, so a returned binding never holds null views.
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

public final class ItemMaterialsCollectListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivThumbMaterialsCollectList;

  @NonNull
  public final TextView tvNameMaterialsCollectList;

  @NonNull
  public final TextView tvTypeMaterialsCollectList;

  private ItemMaterialsCollectListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivThumbMaterialsCollectList, @NonNull TextView tvNameMaterialsCollectList,
      @NonNull TextView tvTypeMaterialsCollectList) {
    this.rootView = rootView;
    this.ivThumbMaterialsCollectList = ivThumbMaterialsCollectList;
    this.tvNameMaterialsCollectList = tvNameMaterialsCollectList;
    this.tvTypeMaterialsCollectList = tvTypeMaterialsCollectList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMaterialsCollectListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMaterialsCollectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the item root, not the parent, so bind and the
    // ConstraintLayout cast see the right object; the parent only shapes the layout params.
    View root = inflater.inflate(R.layout.item_materials_collect_list, parent, false);
    // Calling with attachToParent true and a null parent fails here on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMaterialsCollectListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run image, name, type; id is set just before each, so e.g. a missing
    // tv_name_materials_collect_list leaves id on that ID when the break fires and
    // tv_type_materials_collect_list is not searched.
    missingId: {
      id = R.id.iv_thumb_materials_collect_list;
      ImageView ivThumbMaterialsCollectList = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbMaterialsCollectList == null) {
        break missingId;
      }

      id = R.id.tv_name_materials_collect_list;
      TextView tvNameMaterialsCollectList = ViewBindings.findChildViewById(rootView, id);
      if (tvNameMaterialsCollectList == null) {
        break missingId;
      }

      id = R.id.tv_type_materials_collect_list;
      TextView tvTypeMaterialsCollectList = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeMaterialsCollectList == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemMaterialsCollectListBinding((ConstraintLayout) rootView,
          ivThumbMaterialsCollectList, tvNameMaterialsCollectList, tvTypeMaterialsCollectList);
    }
    // Converts the ID left by the break into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
