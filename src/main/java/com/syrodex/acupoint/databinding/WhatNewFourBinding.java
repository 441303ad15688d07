/*
 * Binds the what_new_four layout, whose RelativeLayout root contains one required Button.
 * Inflation goes through bind, which looks the button up by iv_start_weibo. If the button is
 * absent, bind throws NullPointerException carrying that ID's resource name; otherwise it returns
 * a holder with both references set.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;

public final class WhatNewFourBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button ivStartWeibo;

  private WhatNewFourBinding(@NonNull RelativeLayout rootView, @NonNull Button ivStartWeibo) {
    this.rootView = rootView;
    this.ivStartWeibo = ivStartWeibo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WhatNewFourBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WhatNewFourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only informs layout params here. When attachToParent is true, a null
    // parent causes NullPointerException at addView.
    View root = inflater.inflate(R.layout.what_new_four, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WhatNewFourBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_start_weibo;
      Button ivStartWeibo = ViewBindings.findChildViewById(rootView, id);
      if (ivStartWeibo == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a root of any other type throws ClassCastException
      // even though the button was found.
      return new WhatNewFourBinding((RelativeLayout) rootView, ivStartWeibo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
