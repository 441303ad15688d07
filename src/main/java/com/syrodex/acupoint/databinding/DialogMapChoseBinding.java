/*
 * Binds the dialog_map_chose layout, exposing its ConstraintLayout root and four LinearLayout
 * children: llBaidu, llClose, llGaode and llTengxun. inflate produces the view tree and calls
 * bind. bind finds each child below the root and builds the binding only when all four are
 * present; otherwise it throws with the name of the first missing ID.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;

public final class DialogMapChoseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * All four children are LinearLayout fields, so the layout elements with these IDs must be
   * LinearLayouts or subclasses, or the lookup throws ClassCastException.
   */
  @NonNull
  public final LinearLayout llBaidu;

  @NonNull
  public final LinearLayout llClose;

  @NonNull
  public final LinearLayout llGaode;

  @NonNull
  public final LinearLayout llTengxun;

  private DialogMapChoseBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout llBaidu,
      @NonNull LinearLayout llClose, @NonNull LinearLayout llGaode,
      @NonNull LinearLayout llTengxun) {
    this.rootView = rootView;
    this.llBaidu = llBaidu;
    this.llClose = llClose;
    this.llGaode = llGaode;
    this.llTengxun = llTengxun;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMapChoseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMapChoseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, and attachment is done by the addView below only on request.
    View root = inflater.inflate(R.layout.dialog_map_chose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMapChoseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups follow field order: ll_baidu, ll_close, ll_gaode, ll_tengxun. If ll_close and
      // ll_gaode were both absent, only ll_close would be reported.
      id = R.id.ll_baidu;
      LinearLayout llBaidu = ViewBindings.findChildViewById(rootView, id);
      if (llBaidu == null) {
        break missingId;
      }

      id = R.id.ll_close;
      LinearLayout llClose = ViewBindings.findChildViewById(rootView, id);
      if (llClose == null) {
        break missingId;
      }

      id = R.id.ll_gaode;
      LinearLayout llGaode = ViewBindings.findChildViewById(rootView, id);
      if (llGaode == null) {
        break missingId;
      }

      id = R.id.ll_tengxun;
      LinearLayout llTengxun = ViewBindings.findChildViewById(rootView, id);
      if (llTengxun == null) {
        break missingId;
      }

      // Reached with all four children non-null, so the binding never holds a null field.
      return new DialogMapChoseBinding((ConstraintLayout) rootView, llBaidu, llClose, llGaode,
          llTengxun);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
