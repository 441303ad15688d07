/*
 * Gives typed access to the views of the include_control layout. Either inflate overload builds
 * the layout and passes its root to bind. bind looks up each required child in a fixed order and
 * constructs the binding only if all of them are found. A missing child aborts with a
 * NullPointerException naming its id, so a returned binding never holds a null view.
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

public final class IncludeControlBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Points at the root itself, not at a child: bind casts rootView for this argument, so control
   * and getRoot() are the same object.
   */
  @NonNull
  public final ConstraintLayout control;

  @NonNull
  public final ImageView takePicture;

  @NonNull
  public final TextView tvSwitchCamera;

  @NonNull
  public final TextView tvTongueRecord;

  @NonNull
  public final TextView tvTongueRule;

  private IncludeControlBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout control, @NonNull ImageView takePicture,
      @NonNull TextView tvSwitchCamera, @NonNull TextView tvTongueRecord,
      @NonNull TextView tvTongueRule) {
    this.rootView = rootView;
    this.control = control;
    this.takePicture = takePicture;
    this.tvSwitchCamera = tvSwitchCamera;
    this.tvTongueRecord = tvTongueRecord;
    this.tvTongueRule = tvTongueRule;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches afterwards, so parent only supplies layout params here. If
    // attachToParent is true and parent is null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.include_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeControlBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // Throws ClassCastException before any lookup if the root is not a ConstraintLayout.
      ConstraintLayout control = (ConstraintLayout) rootView;

      id = R.id.take_picture;
      ImageView takePicture = ViewBindings.findChildViewById(rootView, id);
      if (takePicture == null) {
        break missingId;
      }

      // Example: if take_picture is found and tv_switch_camera is absent, id stays at
      // tv_switch_camera and the remaining lookups are skipped, so only that first missing id is
      // reported.
      id = R.id.tv_switch_camera;
      TextView tvSwitchCamera = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchCamera == null) {
        break missingId;
      }

      id = R.id.tv_tongue_record;
      TextView tvTongueRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvTongueRecord == null) {
        break missingId;
      }

      id = R.id.tv_tongue_rule;
      TextView tvTongueRule = ViewBindings.findChildViewById(rootView, id);
      if (tvTongueRule == null) {
        break missingId;
      }

      return new IncludeControlBinding((ConstraintLayout) rootView, control, takePicture,
          tvSwitchCamera, tvTongueRecord, tvTongueRule);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
