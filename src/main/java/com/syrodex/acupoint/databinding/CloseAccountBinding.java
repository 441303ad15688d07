/*
 * Binds the close_account layout: its LinearLayout root and the two buttons cancelButton and
 * closeButton, found once and exposed as final fields. inflate builds the view tree and hands it
 * to bind, and bind can also be called directly on an existing tree of that layout.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;

public final class CloseAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button closeButton;

  private CloseAccountBinding(@NonNull LinearLayout rootView, @NonNull Button cancelButton,
      @NonNull Button closeButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CloseAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent, so the root gets no parent-derived layout params
    // and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CloseAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.close_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CloseAccountBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field order and the first null breaks out, so if both buttons were missing
      // only cancel_button would be reported.
      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.close_button;
      Button closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout. Binding a tree with another root
      // type throws ClassCastException here.
      return new CloseAccountBinding((LinearLayout) rootView, cancelButton, closeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
