/*
 * Inflates the activity_permission_explain layout, whose root is a ConstraintLayout, and binds six
 * views beneath it: a nested ConstraintLayout, a ScrollView and four TextViews. Either inflate
 * overload passes the new tree to bind, which checks each id in order. bind returns a binding only
 * when all six are present and otherwise throws a NullPointerException naming the first absent id.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;

public final class ActivityPermissionExplainBinding implements ViewBinding {
  /**
   * Same class as constraintLayoutBottom, but this field holds the root passed to bind and is
   * reachable only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayoutBottom;

  @NonNull
  public final ScrollView scrollViewExplain;

  @NonNull
  public final TextView tvAgreeExplain;

  @NonNull
  public final TextView tvDisagreeExplain;

  @NonNull
  public final TextView tvExplainText;

  @NonNull
  public final TextView tvTitleExplain;

  private ActivityPermissionExplainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayoutBottom, @NonNull ScrollView scrollViewExplain,
      @NonNull TextView tvAgreeExplain, @NonNull TextView tvDisagreeExplain,
      @NonNull TextView tvExplainText, @NonNull TextView tvTitleExplain) {
    this.rootView = rootView;
    this.constraintLayoutBottom = constraintLayoutBottom;
    this.scrollViewExplain = scrollViewExplain;
    this.tvAgreeExplain = tvAgreeExplain;
    this.tvDisagreeExplain = tvDisagreeExplain;
    this.tvExplainText = tvExplainText;
    this.tvTitleExplain = tvTitleExplain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPermissionExplainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPermissionExplainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the inflated root as the return value, so bind searches it rather
    // than parent, while parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_permission_explain, parent, false);
    // When true, parent must be non-null, or addView is called on null and throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPermissionExplainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Looked up first, so if it is missing nothing else is checked and this id is reported.
      id = R.id.constraintLayout_bottom;
      ConstraintLayout constraintLayoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutBottom == null) {
        break missingId;
      }

      id = R.id.scrollView_explain;
      ScrollView scrollViewExplain = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewExplain == null) {
        break missingId;
      }

      id = R.id.tv_agree_explain;
      TextView tvAgreeExplain = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreeExplain == null) {
        break missingId;
      }

      id = R.id.tv_disagree_explain;
      TextView tvDisagreeExplain = ViewBindings.findChildViewById(rootView, id);
      if (tvDisagreeExplain == null) {
        break missingId;
      }

      id = R.id.tv_explain_text;
      TextView tvExplainText = ViewBindings.findChildViewById(rootView, id);
      if (tvExplainText == null) {
        break missingId;
      }

      id = R.id.tv_title_explain;
      TextView tvTitleExplain = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleExplain == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root element is not a ConstraintLayout, even
      // when all six children were found.
      return new ActivityPermissionExplainBinding((ConstraintLayout) rootView,
          constraintLayoutBottom, scrollViewExplain, tvAgreeExplain, tvDisagreeExplain,
          tvExplainText, tvTitleExplain);
    }
    // The message names only the id of the first failed lookup: if tv_agree_explain is absent, it
    // alone is reported, even when tv_disagree_explain is also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
