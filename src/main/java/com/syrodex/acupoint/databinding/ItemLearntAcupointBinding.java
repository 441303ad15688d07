/*
 * Binds the item_learnt_acupoint layout to typed fields: a LinearLayout root, two TextViews and a
 * RelativeLayout. Both inflate overloads end in bind, which finds each required child, fails on
 * the first one that is absent, and otherwise fills the holder through the private constructor.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;

public final class ItemLearntAcupointBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView learntAcupointErrorTv;

  @NonNull
  public final RelativeLayout learntAcupointLayout;

  @NonNull
  public final TextView learntAcupointNameTv;

  private ItemLearntAcupointBinding(@NonNull LinearLayout rootView,
      @NonNull TextView learntAcupointErrorTv, @NonNull RelativeLayout learntAcupointLayout,
      @NonNull TextView learntAcupointNameTv) {
    this.rootView = rootView;
    this.learntAcupointErrorTv = learntAcupointErrorTv;
    this.learntAcupointLayout = learntAcupointLayout;
    this.learntAcupointNameTv = learntAcupointNameTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLearntAcupointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLearntAcupointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to supply layout params, with attach set to false, so the inflater
    // returns the layout's own root rather than the parent; attaching is done by hand below.
    View root = inflater.inflate(R.layout.item_learnt_acupoint, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLearntAcupointBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before its search, so a break leaves id on the child that failed; if
    // learnt_acupoint_layout is absent, the message names it and learnt_acupoint_name_tv is never
    // searched.
    missingId: {
      id = R.id.learnt_acupoint_error_tv;
      TextView learntAcupointErrorTv = ViewBindings.findChildViewById(rootView, id);
      if (learntAcupointErrorTv == null) {
        break missingId;
      }

      id = R.id.learnt_acupoint_layout;
      RelativeLayout learntAcupointLayout = ViewBindings.findChildViewById(rootView, id);
      if (learntAcupointLayout == null) {
        break missingId;
      }

      id = R.id.learnt_acupoint_name_tv;
      TextView learntAcupointNameTv = ViewBindings.findChildViewById(rootView, id);
      if (learntAcupointNameTv == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout, or this cast throws ClassCastException instead
      // of the missing-view error.
      return new ItemLearntAcupointBinding((LinearLayout) rootView, learntAcupointErrorTv,
          learntAcupointLayout, learntAcupointNameTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
