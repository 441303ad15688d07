/*
 * Binds the dialog_course_exchange layout and exposes only its ConstraintLayout root, because the
 * binding declares no child views. Both inflate overloads reduce to bind, which needs nothing
 * beyond a non-null root.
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

public final class DialogCourseExchangeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private DialogCourseExchangeBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCourseExchangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCourseExchangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_course_exchange, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCourseExchangeBinding bind(@NonNull View rootView) {
    // There are no child lookups that can fail, so a null root is the only checked error and is
    // reported by the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than ConstraintLayout makes this cast throw ClassCastException.
    return new DialogCourseExchangeBinding((ConstraintLayout) rootView);
  }
}
