/*
 * Connects the item_rv_chose_feature layout to code: a ConstraintLayout root holding a CheckBox, a
 * RoundImageView cover and a name TextView. inflate creates the tree and delegates to bind, which
 * finds the three children by id in a fixed order. The private constructor runs only after all of
 * them are found, so every public field is non-null.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;
import com.syrodex.acupoint.view.RoundImageView;

public final class ItemRvChoseFeatureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbCheckedChoseFeatureItem;

  /**
   * This is typed as RoundImageView, so the view with this id must be that class, or assigning the
   * lookup result throws ClassCastException.
   */
  @NonNull
  public final RoundImageView ivCoverChoseFeatureItem;

  @NonNull
  public final TextView tvNameChoseFeatureItem;

  private ItemRvChoseFeatureBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbCheckedChoseFeatureItem,
      @NonNull RoundImageView ivCoverChoseFeatureItem, @NonNull TextView tvNameChoseFeatureItem) {
    this.rootView = rootView;
    this.cbCheckedChoseFeatureItem = cbCheckedChoseFeatureItem;
    this.ivCoverChoseFeatureItem = ivCoverChoseFeatureItem;
    this.tvNameChoseFeatureItem = tvNameChoseFeatureItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached, without a parent to supply layout parameters.
   */
  @NonNull
  public static ItemRvChoseFeatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach. When attachToParent is true, addView attaches the
   * view afterwards, so parent must be non-null.
   */
  @NonNull
  public static ItemRvChoseFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_rv_chose_feature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id is updated before each lookup, so the labeled break leaves it pointing at the first view
   * not found. For example, if the CheckBox is present but the cover image is absent, the
   * exception names iv_cover_chose_feature_item and the name TextView is never searched for.
   * rootView must be a ConstraintLayout for the final cast.
   */
  @NonNull
  public static ItemRvChoseFeatureBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cb_checked_chose_feature_item;
      CheckBox cbCheckedChoseFeatureItem = ViewBindings.findChildViewById(rootView, id);
      if (cbCheckedChoseFeatureItem == null) {
        break missingId;
      }

      id = R.id.iv_cover_chose_feature_item;
      RoundImageView ivCoverChoseFeatureItem = ViewBindings.findChildViewById(rootView, id);
      if (ivCoverChoseFeatureItem == null) {
        break missingId;
      }

      id = R.id.tv_name_chose_feature_item;
      TextView tvNameChoseFeatureItem = ViewBindings.findChildViewById(rootView, id);
      if (tvNameChoseFeatureItem == null) {
        break missingId;
      }

      return new ItemRvChoseFeatureBinding((ConstraintLayout) rootView, cbCheckedChoseFeatureItem,
          ivCoverChoseFeatureItem, tvNameChoseFeatureItem);
    }
    // This is reached only through a break, and it converts the failing id into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
