/*
 * Binds the activity_base2 layout: a RelativeLayout root holding a FrameLayout content area and a
 * TitleBar. inflate loads the layout and passes the root to bind, which finds the two children in
 * order and throws with the resource name of the first one that is missing.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;
import com.syrodex.acupoint.study.View.TitleBar;

public final class ActivityBase2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout contentLayout;

  /**
   * TitleBar is the project's own view type. The lookup result is assigned to it with no explicit
   * cast, so a view of another class under title_bar fails with ClassCastException during bind.
   */
  @NonNull
  public final TitleBar titleBar;

  private ActivityBase2Binding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout contentLayout, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBase2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBase2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added below only if attachToParent is true, in which
    // case parent must not be null.
    View root = inflater.inflate(R.layout.activity_base2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBase2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content_layout;
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Here the root cast comes last, after both children are found, so a missing child is
      // reported before a wrong root type would be.
      return new ActivityBase2Binding((RelativeLayout) rootView, contentLayout, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
