/*
 * Wraps the what_new_two layout, holding just its RelativeLayout root since the layout exposes no
 * child views. Callers either inflate it or pass an existing root to bind; both paths yield a
 * holder whose getRoot returns that same view.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syrodex.acupoint.R;

import java.util.Objects;

public final class WhatNewTwoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private WhatNewTwoBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WhatNewTwoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WhatNewTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the layout's own root as the result. Attachment, if requested,
    // happens only through addView on a parent that must be non-null.
    View root = inflater.inflate(R.layout.what_new_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WhatNewTwoBinding bind(@NonNull View rootView) {
    Objects.requireNonNull(rootView, "rootView");

    return new WhatNewTwoBinding((RelativeLayout) rootView);
  }
}
