/*
 * Binds the activity_web_sign layout, whose ConstraintLayout root is the only view held; no child
 * ids are looked up.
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

public final class ActivityWebSignBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityWebSignBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebSignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebSignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_web_sign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebSignBinding bind(@NonNull View rootView) {
    // Unlike the other bind methods, which fail on a missing child id, this one has only the root
    // to check, so a null rootView throws with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root type other than ConstraintLayout fails this cast with ClassCastException.
    return new ActivityWebSignBinding((ConstraintLayout) rootView);
  }
}
