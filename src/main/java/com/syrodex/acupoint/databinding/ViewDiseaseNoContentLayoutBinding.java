/*
 * Wraps a layout whose root is a single TextView. Both inflate methods inflate that layout and
 * hand the root to bind, which wraps it, so getRoot and tvNoContent return the same TextView.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syrodex.acupoint.R;

public final class ViewDiseaseNoContentLayoutBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvNoContent;

  private ViewDiseaseNoContentLayoutBinding(@NonNull TextView rootView,
      @NonNull TextView tvNoContent) {
    this.rootView = rootView;
    this.tvNoContent = tvNoContent;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDiseaseNoContentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDiseaseNoContentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_disease_no_content_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDiseaseNoContentLayoutBinding bind(@NonNull View rootView) {
    // Casting null does not fail, so without this check bind(null) would build a binding holding
    // two nulls; instead it fails at once with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the text view, so a layout whose root is not a TextView throws
    // ClassCastException here.
    TextView tvNoContent = (TextView) rootView;

    return new ViewDiseaseNoContentLayoutBinding((TextView) rootView, tvNoContent);
  }
}
