/*
 * Binds the item_feature_preview layout, whose root is a ScrollView holding an ImageView and a
 * TextView exposed as public fields. inflate builds the tree and hands it to bind, which checks
 * both children in order and builds the binding only when both are present.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;

public final class ItemFeaturePreviewBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView ivCoverFeatureItem;

  @NonNull
  public final TextView tvContentFeatureItem;

  private ItemFeaturePreviewBinding(@NonNull ScrollView rootView,
      @NonNull ImageView ivCoverFeatureItem, @NonNull TextView tvContentFeatureItem) {
    this.rootView = rootView;
    this.ivCoverFeatureItem = ivCoverFeatureItem;
    this.tvContentFeatureItem = tvContentFeatureItem;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeaturePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeaturePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the ScrollView itself instead of parent, so bind
    // receives the right root. A true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.item_feature_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeaturePreviewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, so if both children were missing the exception would name
    // iv_cover_feature_item, the first id tried.
    missingId: {
      id = R.id.iv_cover_feature_item;
      ImageView ivCoverFeatureItem = ViewBindings.findChildViewById(rootView, id);
      if (ivCoverFeatureItem == null) {
        break missingId;
      }

      id = R.id.tv_content_feature_item;
      TextView tvContentFeatureItem = ViewBindings.findChildViewById(rootView, id);
      if (tvContentFeatureItem == null) {
        break missingId;
      }

      // Casting to ScrollView throws if the root is another view type.
      return new ItemFeaturePreviewBinding((ScrollView) rootView, ivCoverFeatureItem,
          tvContentFeatureItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
