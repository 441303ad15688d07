/*
 * Gives typed access to the activity_chose_feature layout: a ConstraintLayout root with a tab
 * strip, a view pager, a LinearLayout and two text views. inflate loads the layout and forwards
 * the root to bind. bind fetches the five children in a fixed order, sets id before each lookup,
 * and leaves the labeled block at the first null so that the error names that ID. Only a complete
 * set of lookups reaches the private constructor, so every public field is non-null for the
 * binding's lifetime.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.syrodex.acupoint.R;

public final class ActivityChoseFeatureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout layoutChoseFeature;

  /**
   * The TabLayout here and vpChoseFeature below are only held by reference; nothing in this class
   * links the tabs to the pager.
   */
  @NonNull
  public final TabLayout tabChoseFeature;

  @NonNull
  public final TextView tvReportChoseFeature;

  @NonNull
  public final TextView tvTipsChoseFeature;

  @NonNull
  public final ViewPager vpChoseFeature;

  private ActivityChoseFeatureBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout layoutChoseFeature, @NonNull TabLayout tabChoseFeature,
      @NonNull TextView tvReportChoseFeature, @NonNull TextView tvTipsChoseFeature,
      @NonNull ViewPager vpChoseFeature) {
    this.rootView = rootView;
    this.layoutChoseFeature = layoutChoseFeature;
    this.tabChoseFeature = tabChoseFeature;
    this.tvReportChoseFeature = tvReportChoseFeature;
    this.tvTipsChoseFeature = tvTipsChoseFeature;
    this.vpChoseFeature = vpChoseFeature;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChoseFeatureBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: no parent, and the root is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChoseFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below rather than by the inflater, so that inflate always returns
    // the layout's own root, which bind needs.
    View root = inflater.inflate(R.layout.activity_chose_feature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChoseFeatureBinding bind(@NonNull View rootView) {
    int id;
    // Example: if tv_tips_chose_feature is absent, the first three lookups succeed and id is left
    // at R.id.tv_tips_chose_feature when the block breaks, so the exception names that ID;
    // vp_chose_feature is never looked up.
    missingId: {
      id = R.id.layout_chose_feature;
      LinearLayout layoutChoseFeature = ViewBindings.findChildViewById(rootView, id);
      if (layoutChoseFeature == null) {
        break missingId;
      }

      id = R.id.tab_chose_feature;
      TabLayout tabChoseFeature = ViewBindings.findChildViewById(rootView, id);
      if (tabChoseFeature == null) {
        break missingId;
      }

      id = R.id.tv_report_chose_feature;
      TextView tvReportChoseFeature = ViewBindings.findChildViewById(rootView, id);
      if (tvReportChoseFeature == null) {
        break missingId;
      }

      id = R.id.tv_tips_chose_feature;
      TextView tvTipsChoseFeature = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsChoseFeature == null) {
        break missingId;
      }

      id = R.id.vp_chose_feature;
      ViewPager vpChoseFeature = ViewBindings.findChildViewById(rootView, id);
      if (vpChoseFeature == null) {
        break missingId;
      }

      return new ActivityChoseFeatureBinding((ConstraintLayout) rootView, layoutChoseFeature,
          tabChoseFeature, tvReportChoseFeature, tvTipsChoseFeature, vpChoseFeature);
    }
    // getResourceName turns the int ID into a package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
