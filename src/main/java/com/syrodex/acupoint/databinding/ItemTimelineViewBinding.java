/*
 * Binds the item_timeline_view layout: a LinearLayout root with a TextView and a
 * TimeLineMarkerView child. The inflate overloads and bind form a single path, with inflate
 * delegating to bind after optional manual attachment. bind checks the text view first and the
 * marker view second, and stops at the first failure.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;
import com.syrodex.acupoint.view.TimeLineMarkerView;

public final class ItemTimelineViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView text;

  @NonNull
  public final TimeLineMarkerView timeLineMarkerView;

  private ItemTimelineViewBinding(@NonNull LinearLayout rootView, @NonNull TextView text,
      @NonNull TimeLineMarkerView timeLineMarkerView) {
    this.rootView = rootView;
    this.text = text;
    this.timeLineMarkerView = timeLineMarkerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTimelineViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTimelineViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater; with attachToParent false the returned root
    // has no parent.
    View root = inflater.inflate(R.layout.item_timeline_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTimelineViewBinding bind(@NonNull View rootView) {
    int id;
    // The id is set before each lookup, so if the text view exists but the marker view does not,
    // the thrown message names timeLineMarkerView.
    missingId: {
      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.timeLineMarkerView;
      TimeLineMarkerView timeLineMarkerView = ViewBindings.findChildViewById(rootView, id);
      if (timeLineMarkerView == null) {
        break missingId;
      }

      // The constructor is private, so every instance has non-null children found here; the root
      // cast needs a LinearLayout.
      return new ItemTimelineViewBinding((LinearLayout) rootView, text, timeLineMarkerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
