/*
 * Wraps the what_new_one layout, which exposes no child views, so the holder keeps only its
 * RelativeLayout root. inflate creates the tree and passes it to bind, which checks the root and
 * wraps it.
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

public final class WhatNewOneBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private WhatNewOneBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WhatNewOneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WhatNewOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.what_new_one, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WhatNewOneBinding bind(@NonNull View rootView) {
    // With no child lookups that could fail, a null root is the only missing-view case, and it is
    // rejected here with the message rootView.
    Objects.requireNonNull(rootView, "rootView");

    return new WhatNewOneBinding((RelativeLayout) rootView);
  }
}
