/*
 * Binds the view_home_layout resource, a ConstraintLayout with sixteen looked-up children: three
 * Guidelines, a LinearLayout, two ImageViews, a RelativeLayout and nine TextViews. The inflate
 * methods turn the layout resource into a view tree and pass its root to bind. bind looks up each
 * child by id, in the order the fields are declared. It either returns a binding holding all
 * sixteen or throws, naming the first id it could not find. Callers then reach the children
 * through the public final fields, which do not change after construction.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;

public final class ViewHomeLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Guidelines are ConstraintLayout helper views that position their siblings. They are looked up
   * and required like any other child, so removing one from the layout makes bind throw.
   */
  @NonNull
  public final Guideline guidelineTop1;

  @NonNull
  public final Guideline guidelineTop2;

  @NonNull
  public final Guideline guidelineTop3;

  @NonNull
  public final LinearLayout ivCoverDiseaseTopLayout;

  @NonNull
  public final ImageView ivCoverDiseaseTopLayoutBt;

  @NonNull
  public final ImageView ivCoverDiseaseTopLayoutTop;

  @NonNull
  public final RelativeLayout ivCoverXueweiTopLayout;

  @NonNull
  public final TextView tvAiTongueTopLayout;

  @NonNull
  public final TextView tvBodyConstitutionTopLayout;

  @NonNull
  public final TextView tvFoodMapTopLayout;

  @NonNull
  public final TextView tvMallTopLayout;

  @NonNull
  public final TextView tvMedicineMapTopLayout;

  @NonNull
  public final TextView tvSearchTopLayout;

  @NonNull
  public final TextView tvWallMapTopLayout;

  @NonNull
  public final TextView tvZjgfMapTopLayout;

  @NonNull
  public final TextView tvZyfjMapTopLayout;

  /**
   * Private, so the only way to get an instance is through bind, which passes in non-null
   * children.
   */
  private ViewHomeLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineTop1, @NonNull Guideline guidelineTop2,
      @NonNull Guideline guidelineTop3, @NonNull LinearLayout ivCoverDiseaseTopLayout,
      @NonNull ImageView ivCoverDiseaseTopLayoutBt,
      @NonNull ImageView ivCoverDiseaseTopLayoutTop,
      @NonNull RelativeLayout ivCoverXueweiTopLayout, @NonNull TextView tvAiTongueTopLayout,
      @NonNull TextView tvBodyConstitutionTopLayout, @NonNull TextView tvFoodMapTopLayout,
      @NonNull TextView tvMallTopLayout, @NonNull TextView tvMedicineMapTopLayout,
      @NonNull TextView tvSearchTopLayout, @NonNull TextView tvWallMapTopLayout,
      @NonNull TextView tvZjgfMapTopLayout, @NonNull TextView tvZyfjMapTopLayout) {
    this.rootView = rootView;
    this.guidelineTop1 = guidelineTop1;
    this.guidelineTop2 = guidelineTop2;
    this.guidelineTop3 = guidelineTop3;
    this.ivCoverDiseaseTopLayout = ivCoverDiseaseTopLayout;
    this.ivCoverDiseaseTopLayoutBt = ivCoverDiseaseTopLayoutBt;
    this.ivCoverDiseaseTopLayoutTop = ivCoverDiseaseTopLayoutTop;
    this.ivCoverXueweiTopLayout = ivCoverXueweiTopLayout;
    this.tvAiTongueTopLayout = tvAiTongueTopLayout;
    this.tvBodyConstitutionTopLayout = tvBodyConstitutionTopLayout;
    this.tvFoodMapTopLayout = tvFoodMapTopLayout;
    this.tvMallTopLayout = tvMallTopLayout;
    this.tvMedicineMapTopLayout = tvMedicineMapTopLayout;
    this.tvSearchTopLayout = tvSearchTopLayout;
    this.tvWallMapTopLayout = tvWallMapTopLayout;
    this.tvZjgfMapTopLayout = tvZjgfMapTopLayout;
    this.tvZyfjMapTopLayout = tvZyfjMapTopLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHomeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the layout's root element are not turned into
    // layout params, and the root is returned unattached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHomeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params that fit it, while false keeps the
    // return value the inflated root. addView below then attaches it, so attachToParent true with
    // a null parent fails there.
    View root = inflater.inflate(R.layout.view_home_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHomeLayoutBinding bind(@NonNull View rootView) {
    // On a missing child, id holds its resource id for the error message below.
    int id;
    // The lookups run in field order and leave the block at the first null. Only one missing child
    // is reported per call, even when several are absent.
    missingId: {
      id = R.id.guideline_top_1;
      // findChildViewById searches below rootView, not rootView itself, and returns null when
      // nothing there has the id. The result is cast to the declared type, so a child of another
      // class with this id throws ClassCastException.
      Guideline guidelineTop1 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop1 == null) {
        break missingId;
      }

      id = R.id.guideline_top_2;
      Guideline guidelineTop2 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop2 == null) {
        break missingId;
      }

      id = R.id.guideline_top_3;
      Guideline guidelineTop3 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop3 == null) {
        break missingId;
      }

      id = R.id.iv_cover_disease_top_layout;
      LinearLayout ivCoverDiseaseTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (ivCoverDiseaseTopLayout == null) {
        break missingId;
      }

      id = R.id.iv_cover_disease_top_layout_bt;
      ImageView ivCoverDiseaseTopLayoutBt = ViewBindings.findChildViewById(rootView, id);
      if (ivCoverDiseaseTopLayoutBt == null) {
        break missingId;
      }

      id = R.id.iv_cover_disease_top_layout_top;
      ImageView ivCoverDiseaseTopLayoutTop = ViewBindings.findChildViewById(rootView, id);
      if (ivCoverDiseaseTopLayoutTop == null) {
        break missingId;
      }

      id = R.id.iv_cover_xuewei_top_layout;
      RelativeLayout ivCoverXueweiTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (ivCoverXueweiTopLayout == null) {
        break missingId;
      }

      id = R.id.tv_ai_tongue_top_layout;
      TextView tvAiTongueTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (tvAiTongueTopLayout == null) {
        break missingId;
      }

      id = R.id.tv_body_constitution_top_layout;
      TextView tvBodyConstitutionTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (tvBodyConstitutionTopLayout == null) {
        break missingId;
      }

      id = R.id.tv_food_map_top_layout;
      TextView tvFoodMapTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (tvFoodMapTopLayout == null) {
        break missingId;
      }

      id = R.id.tv_mall_top_layout;
      TextView tvMallTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (tvMallTopLayout == null) {
        break missingId;
      }

      id = R.id.tv_medicine_map_top_layout;
      TextView tvMedicineMapTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (tvMedicineMapTopLayout == null) {
        break missingId;
      }

      id = R.id.tv_search_top_layout;
      TextView tvSearchTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchTopLayout == null) {
        break missingId;
      }

      id = R.id.tv_wall_map_top_layout;
      TextView tvWallMapTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (tvWallMapTopLayout == null) {
        break missingId;
      }

      id = R.id.tv_zjgf_map_top_layout;
      TextView tvZjgfMapTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (tvZjgfMapTopLayout == null) {
        break missingId;
      }

      id = R.id.tv_zyfj_map_top_layout;
      TextView tvZyfjMapTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (tvZyfjMapTopLayout == null) {
        break missingId;
      }

      // Only reached after all sixteen lookups returned non-null; the root must itself be a
      // ConstraintLayout or the cast throws.
      return new ViewHomeLayoutBinding((ConstraintLayout) rootView, guidelineTop1, guidelineTop2,
          guidelineTop3, ivCoverDiseaseTopLayout, ivCoverDiseaseTopLayoutBt,
          ivCoverDiseaseTopLayoutTop, ivCoverXueweiTopLayout, tvAiTongueTopLayout,
          tvBodyConstitutionTopLayout, tvFoodMapTopLayout, tvMallTopLayout, tvMedicineMapTopLayout,
          tvSearchTopLayout, tvWallMapTopLayout, tvZjgfMapTopLayout, tvZyfjMapTopLayout);
    }
    // Example: if every view up to tv_mall_top_layout exists but tv_medicine_map_top_layout does
    // not, id holds R.id.tv_medicine_map_top_layout. The message then ends with
    // package:id/tv_medicine_map_top_layout. Later views are never checked, so a second missing
    // one shows up only after the first is restored.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
