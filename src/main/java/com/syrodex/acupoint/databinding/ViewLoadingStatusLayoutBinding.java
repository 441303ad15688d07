/*
 * Wraps a loading-status layout rooted in a ConstraintLayout with a refresh button, a failure
 * Group, a failure icon, a progress bar and a hint text. inflate turns the layout into views and
 * hands the root to bind. bind finds the five children by id in field order and throws on the
 * first one that is missing.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;

public final class ViewLoadingStatusLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btLoadingRefresh;

  /**
   * A ConstraintLayout Group draws nothing itself. Its visibility is applied to the views listed
   * as its members in the layout, so toggling it shows or hides those together.
   */
  @NonNull
  public final Group groupLoadingFail;

  @NonNull
  public final ImageView ivLoadingRequestFailIcon;

  @NonNull
  public final ProgressBar pbLoadingBar;

  @NonNull
  public final TextView tvLoadingHint;

  private ViewLoadingStatusLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btLoadingRefresh, @NonNull Group groupLoadingFail,
      @NonNull ImageView ivLoadingRequestFailIcon, @NonNull ProgressBar pbLoadingBar,
      @NonNull TextView tvLoadingHint) {
    this.rootView = rootView;
    this.btLoadingRefresh = btLoadingRefresh;
    this.groupLoadingFail = groupLoadingFail;
    this.ivLoadingRequestFailIcon = ivLoadingRequestFailIcon;
    this.pbLoadingBar = pbLoadingBar;
    this.tvLoadingHint = tvLoadingHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLoadingStatusLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLoadingStatusLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here keeps the return value the inflated root, which bind needs, instead of
    // parent. addView then attaches it and requires parent to be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.view_loading_status_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLoadingStatusLayoutBinding bind(@NonNull View rootView) {
    // On a missing child, id holds its resource id for the error message below.
    int id;
    // The checks run in field order and stop at the first null, so only one missing child is
    // reported per call even if several are absent.
    missingId: {
      id = R.id.bt_loading_refresh;
      Button btLoadingRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btLoadingRefresh == null) {
        break missingId;
      }

      id = R.id.group_loading_fail;
      Group groupLoadingFail = ViewBindings.findChildViewById(rootView, id);
      if (groupLoadingFail == null) {
        break missingId;
      }

      id = R.id.iv_loading_request_fail_icon;
      ImageView ivLoadingRequestFailIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLoadingRequestFailIcon == null) {
        break missingId;
      }

      id = R.id.pb_loading_bar;
      ProgressBar pbLoadingBar = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadingBar == null) {
        break missingId;
      }

      id = R.id.tv_loading_hint;
      TextView tvLoadingHint = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingHint == null) {
        break missingId;
      }

      // All five children were found; the cast throws ClassCastException if the layout's root
      // element is not a ConstraintLayout.
      return new ViewLoadingStatusLayoutBinding((ConstraintLayout) rootView, btLoadingRefresh,
          groupLoadingFail, ivLoadingRequestFailIcon, pbLoadingBar, tvLoadingHint);
    }
    // Example: with bt_loading_refresh found and group_loading_fail missing, the checks stop at
    // the second step. The message reads Missing required view with ID: followed by
    // package:id/group_loading_fail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
