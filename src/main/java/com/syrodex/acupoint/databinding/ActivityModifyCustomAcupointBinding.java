/*
 * Binds the activity_modify_custom_acupoint layout, a LinearLayout root holding a RecyclerView and
 * a SwipeRefreshLayout, to two typed fields. inflate creates the tree and delegates to bind, which
 * checks both children before building the object and throws NullPointerException naming the first
 * absent id.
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

public final class ActivityModifyCustomAcupointBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both public fields are guaranteed non-null; the instance is never built if bind cannot find
   * either of them.
   */
  @NonNull
  public final RecyclerView acupointRecyclerView;

  @NonNull
  public final SwipeRefreshLayout acupointSwipeRefreshLayout;

  private ActivityModifyCustomAcupointBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView acupointRecyclerView,
      @NonNull SwipeRefreshLayout acupointSwipeRefreshLayout) {
    this.rootView = rootView;
    this.acupointRecyclerView = acupointRecyclerView;
    this.acupointSwipeRefreshLayout = acupointSwipeRefreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityModifyCustomAcupointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModifyCustomAcupointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; false keeps the returned view as the layout root,
    // and attachment happens below. That attachment needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_modify_custom_acupoint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModifyCustomAcupointBinding bind(@NonNull View rootView) {
    int id;
    // The recycler view is checked before the refresh layout, so if both are absent only
    // acupoint_recyclerView is reported.
    missingId: {
      id = R.id.acupoint_recyclerView;
      RecyclerView acupointRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (acupointRecyclerView == null) {
        break missingId;
      }

      id = R.id.acupoint_swipeRefreshLayout;
      SwipeRefreshLayout acupointSwipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (acupointSwipeRefreshLayout == null) {
        break missingId;
      }

      // Reached only when both views were found; the cast throws ClassCastException if the root of
      // the passed tree is not a LinearLayout.
      return new ActivityModifyCustomAcupointBinding((LinearLayout) rootView, acupointRecyclerView,
          acupointSwipeRefreshLayout);
    }
    // id still holds the value set just before the failed lookup, so the message names exactly
    // that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
