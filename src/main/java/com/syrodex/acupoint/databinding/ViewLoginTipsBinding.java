/*
 * Wraps a ConstraintLayout-rooted tip layout with an action image, a close image and a content
 * text. The inflate overloads inflate the layout and pass its root to bind. bind resolves the
 * three children by id in order and either builds the binding or throws for the first id it cannot
 * find.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;

public final class ViewLoginTipsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivActionLoginTips;

  @NonNull
  public final ImageView ivCloseLoginTips;

  @NonNull
  public final TextView tvContentLoginTips;

  private ViewLoginTipsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivActionLoginTips, @NonNull ImageView ivCloseLoginTips,
      @NonNull TextView tvContentLoginTips) {
    this.rootView = rootView;
    this.ivActionLoginTips = ivActionLoginTips;
    this.ivCloseLoginTips = ivCloseLoginTips;
    this.tvContentLoginTips = tvContentLoginTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLoginTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the caller receives a detached root that has not
    // taken layout params from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLoginTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater returning the new root rather than parent. Attachment happens
    // through addView, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.view_login_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLoginTipsBinding bind(@NonNull View rootView) {
    // On a missing child, id holds its resource id for the error message below.
    int id;
    missingId: {
      id = R.id.iv_action_login_tips;
      ImageView ivActionLoginTips = ViewBindings.findChildViewById(rootView, id);
      if (ivActionLoginTips == null) {
        break missingId;
      }

      id = R.id.iv_close_login_tips;
      ImageView ivCloseLoginTips = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseLoginTips == null) {
        break missingId;
      }

      id = R.id.tv_content_login_tips;
      TextView tvContentLoginTips = ViewBindings.findChildViewById(rootView, id);
      if (tvContentLoginTips == null) {
        break missingId;
      }

      return new ViewLoginTipsBinding((ConstraintLayout) rootView, ivActionLoginTips,
          ivCloseLoginTips, tvContentLoginTips);
    }
    // Example: if only tv_content_login_tips is absent, the first two lookups pass and id ends as
    // R.id.tv_content_login_tips. getResourceName turns it into package:id/tv_content_login_tips
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
