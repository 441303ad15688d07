/*
 * Gives typed access to the two required views of the activity_learnt_acupoint layout, a
 * RecyclerView and a SwipeRefreshLayout under a LinearLayout root. inflate builds the tree and
 * defers to bind, which checks the ids in order and either returns a complete instance or throws
 * naming the first absent id.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;

public final class ActivityLearntAcupointBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView learntAcupointRecyclerview;

  @NonNull
  public final SwipeRefreshLayout learntAcupointSwiperefreshlayout;

  private ActivityLearntAcupointBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView learntAcupointRecyclerview,
      @NonNull SwipeRefreshLayout learntAcupointSwiperefreshlayout) {
    this.rootView = rootView;
    this.learntAcupointRecyclerview = learntAcupointRecyclerview;
    this.learntAcupointSwiperefreshlayout = learntAcupointSwiperefreshlayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLearntAcupointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLearntAcupointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent only for layout params; attaching happens via addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_learnt_acupoint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLearntAcupointBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block; id then names the view that was not found.
    int id;
    missingId: {
      // Checked first, so if both views are absent the exception names
      // learnt_acupoint_recyclerview.
      id = R.id.learnt_acupoint_recyclerview;
      RecyclerView learntAcupointRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (learntAcupointRecyclerview == null) {
        break missingId;
      }

      id = R.id.learnt_acupoint_swiperefreshlayout;
      SwipeRefreshLayout learntAcupointSwiperefreshlayout = ViewBindings.findChildViewById(rootView, id);
      if (learntAcupointSwiperefreshlayout == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws a
      // ClassCastException here.
      return new ActivityLearntAcupointBinding((LinearLayout) rootView, learntAcupointRecyclerview,
          learntAcupointSwiperefreshlayout);
    }
    // Converts the numeric id into its package:id/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
