/*
 * Wraps the slogan layout, whose root is a ConstraintLayout with no bound child views. inflate
 * creates R.layout.activity_slogan and passes the root to bind, which checks it for null and casts
 * it. getRoot returns that root.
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

public final class ActivitySloganBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivitySloganBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySloganBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySloganBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_slogan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySloganBinding bind(@NonNull View rootView) {
    // No child lookup runs here, so this explicit check is the only thing that rejects a null
    // root, and it does so with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
    return new ActivitySloganBinding((ConstraintLayout) rootView);
  }
}
