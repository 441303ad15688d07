/*
 * Wraps the activity_acupoint layout, whose root is also the only view it references. bind does no
 * child lookup and stores the same ConstraintLayout both as the root and as
 * layoutContainerAcupoint. The inflate overloads inflate the layout detached, add it to the parent
 * if asked, and then call bind.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syrodex.acupoint.R;

public final class ActivityAcupointBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layoutContainerAcupoint;

  private ActivityAcupointBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutContainerAcupoint) {
    this.rootView = rootView;
    this.layoutContainerAcupoint = layoutContainerAcupoint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAcupointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAcupointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_acupoint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAcupointBinding bind(@NonNull View rootView) {
    // Needed because casting null succeeds silently; without this check, a null root would produce
    // a binding whose two fields are both null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
    ConstraintLayout layoutContainerAcupoint = (ConstraintLayout) rootView;

    return new ActivityAcupointBinding((ConstraintLayout) rootView, layoutContainerAcupoint);
  }
}
