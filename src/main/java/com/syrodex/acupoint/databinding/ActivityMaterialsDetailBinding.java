/*
 * Binds the activity_materials_detail layout: a cover ImageView, a ScrollView and two TextViews
 * under a ConstraintLayout root. inflate produces the tree and hands it to bind, which resolves
 * the four ids in order. bind then either builds the binding through the private constructor or
 * throws a NullPointerException carrying the resource name of the first id not found. Every field
 * is final and set once, so a binding holds no null view.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;

public final class ActivityMaterialsDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCoverMaterialsDetail;

  /**
   * Kept as its own field beside tvContentMaterialsDetail; bind finds each by its own id and does
   * not check whether one contains the other.
   */
  @NonNull
  public final ScrollView slContentMaterialsDetail;

  @NonNull
  public final TextView tvContentMaterialsDetail;

  @NonNull
  public final TextView tvDisclaimerMaterialsDetail;

  private ActivityMaterialsDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCoverMaterialsDetail,
      @NonNull ScrollView slContentMaterialsDetail, @NonNull TextView tvContentMaterialsDetail,
      @NonNull TextView tvDisclaimerMaterialsDetail) {
    this.rootView = rootView;
    this.ivCoverMaterialsDetail = ivCoverMaterialsDetail;
    this.slContentMaterialsDetail = slContentMaterialsDetail;
    this.tvContentMaterialsDetail = tvContentMaterialsDetail;
    this.tvDisclaimerMaterialsDetail = tvDisclaimerMaterialsDetail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMaterialsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMaterialsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false; when attachToParent is true the root is added here before
    // binding, so a bind failure leaves it already inside parent.
    View root = inflater.inflate(R.layout.activity_materials_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMaterialsDetailBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block; id then names the view that was not found.
    int id;
    missingId: {
      // Checked first, so a layout missing both the cover image and the disclaimer text reports
      // iv_cover_materials_detail.
      id = R.id.iv_cover_materials_detail;
      ImageView ivCoverMaterialsDetail = ViewBindings.findChildViewById(rootView, id);
      if (ivCoverMaterialsDetail == null) {
        break missingId;
      }

      id = R.id.sl_content_materials_detail;
      ScrollView slContentMaterialsDetail = ViewBindings.findChildViewById(rootView, id);
      if (slContentMaterialsDetail == null) {
        break missingId;
      }

      id = R.id.tv_content_materials_detail;
      TextView tvContentMaterialsDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvContentMaterialsDetail == null) {
        break missingId;
      }

      id = R.id.tv_disclaimer_materials_detail;
      TextView tvDisclaimerMaterialsDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDisclaimerMaterialsDetail == null) {
        break missingId;
      }

      // Reached only when all four lookups returned views; a root that is not a ConstraintLayout
      // throws a ClassCastException at this cast.
      return new ActivityMaterialsDetailBinding((ConstraintLayout) rootView,
          ivCoverMaterialsDetail, slContentMaterialsDetail, tvContentMaterialsDetail,
          tvDisclaimerMaterialsDetail);
    }
    // The numeric id is turned into its package:id/entry name, so the message tells which layout
    // entry is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
