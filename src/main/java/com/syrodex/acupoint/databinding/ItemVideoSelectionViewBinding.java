/*
 * Wraps the item_video_selection_view layout, a RelativeLayout root with three TextViews. Both
 * inflate overloads funnel into bind after an optional explicit addView, and bind can also be
 * called on an existing view. bind checks the time view, then the title, then the type tips view.
 * The first one it cannot find stops binding with a NullPointerException naming that id.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;

public final class ItemVideoSelectionViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvVideoSelectionTime;

  @NonNull
  public final TextView tvVideoSelectionTitle;

  @NonNull
  public final TextView tvVideoTypeTips;

  private ItemVideoSelectionViewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvVideoSelectionTime, @NonNull TextView tvVideoSelectionTitle,
      @NonNull TextView tvVideoTypeTips) {
    this.rootView = rootView;
    this.tvVideoSelectionTime = tvVideoSelectionTime;
    this.tvVideoSelectionTitle = tvVideoSelectionTitle;
    this.tvVideoTypeTips = tvVideoTypeTips;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoSelectionViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoSelectionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; when attachToParent is true, parent must be non-null,
    // because addView is called on it directly.
    View root = inflater.inflate(R.layout.item_video_selection_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoSelectionViewBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any of the three lookups jump past the constructor call; with the
    // time and title present but the tips view absent, id ends as R.id.tv_video_type_tips.
    missingId: {
      id = R.id.tv_video_selection_time;
      TextView tvVideoSelectionTime = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoSelectionTime == null) {
        break missingId;
      }

      id = R.id.tv_video_selection_title;
      TextView tvVideoSelectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoSelectionTitle == null) {
        break missingId;
      }

      id = R.id.tv_video_type_tips;
      TextView tvVideoTypeTips = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoTypeTips == null) {
        break missingId;
      }

      // Runs only when all three views were found; the root must be a RelativeLayout for this cast
      // to succeed.
      return new ItemVideoSelectionViewBinding((RelativeLayout) rootView, tvVideoSelectionTime,
          tvVideoSelectionTitle, tvVideoTypeTips);
    }
    // The resource name comes from the root view's resources, turning the raw integer id into a
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
