/*
 * Wraps the divider_line_xuewei layout, which has no child ids to resolve, so the binding holds
 * just its root View. inflate builds the view from the resource and bind stores it without any
 * lookups or casts.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syrodex.acupoint.R;

public final class DividerLineXueweiBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private DividerLineXueweiBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DividerLineXueweiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DividerLineXueweiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout root; a null parent with
    // attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.divider_line_xuewei, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DividerLineXueweiBinding bind(@NonNull View rootView) {
    // With no child lookups that could fail, this check is the only guard; a null root throws
    // NullPointerException with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any View type is accepted because the root field is a plain View.
    return new DividerLineXueweiBinding(rootView);
  }
}
