/*
 * Binds the tongue-photo camera screen, a RelativeLayout root, to typed fields for its CameraView,
 * a ViewfinderView, a control ConstraintLayout, two ImageViews and five TextViews. The inflate
 * methods build R.layout.activity_take_tongue_activty and pass its root to bind. bind looks up all
 * ten children by id in declaration order and then calls the private constructor. If any one is
 * missing, bind throws before a binding exists, so callers never receive a partly filled object.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;
import com.syrodex.acupoint.view.ViewfinderView;
import com.otaliastudios.cameraview.CameraView;

public final class ActivityTakeTongueActivtyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CameraView camera;

  @NonNull
  public final ConstraintLayout control;

  @NonNull
  public final ImageView ivCloseCamera;

  @NonNull
  public final ImageView takePicture;

  @NonNull
  public final TextView tvSwitchCamera;

  @NonNull
  public final TextView tvTongueAlbum;

  @NonNull
  public final TextView tvTongueHint;

  @NonNull
  public final TextView tvTongueRecord;

  @NonNull
  public final TextView tvTongueRule;

  @NonNull
  public final ViewfinderView viewfinderContent;

  /**
   * Only bind calls this, with ten non-null children found under the same root.
   */
  private ActivityTakeTongueActivtyBinding(@NonNull RelativeLayout rootView,
      @NonNull CameraView camera, @NonNull ConstraintLayout control,
      @NonNull ImageView ivCloseCamera, @NonNull ImageView takePicture,
      @NonNull TextView tvSwitchCamera, @NonNull TextView tvTongueAlbum,
      @NonNull TextView tvTongueHint, @NonNull TextView tvTongueRecord,
      @NonNull TextView tvTongueRule, @NonNull ViewfinderView viewfinderContent) {
    this.rootView = rootView;
    this.camera = camera;
    this.control = control;
    this.ivCloseCamera = ivCloseCamera;
    this.takePicture = takePicture;
    this.tvSwitchCamera = tvSwitchCamera;
    this.tvTongueAlbum = tvTongueAlbum;
    this.tvTongueHint = tvTongueHint;
    this.tvTongueRecord = tvTongueRecord;
    this.tvTongueRule = tvTongueRule;
    this.viewfinderContent = viewfinderContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTakeTongueActivtyBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is inflated without container layout params and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTakeTongueActivtyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so inflate returns the layout root that bind expects; when attachToParent is
    // true the root is added to parent afterward, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_take_tongue_activty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTakeTongueActivtyBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Each step sets id before its lookup, so on a miss the break leaves id naming the failed
    // view. For example, if take_picture is absent the block ends there, and later views such as
    // tv_switch_camera are never looked up.
    missingId: {
      id = R.id.camera;
      CameraView camera = ViewBindings.findChildViewById(rootView, id);
      if (camera == null) {
        break missingId;
      }

      id = R.id.control;
      ConstraintLayout control = ViewBindings.findChildViewById(rootView, id);
      if (control == null) {
        break missingId;
      }

      id = R.id.iv_close_camera;
      ImageView ivCloseCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseCamera == null) {
        break missingId;
      }

      id = R.id.take_picture;
      ImageView takePicture = ViewBindings.findChildViewById(rootView, id);
      if (takePicture == null) {
        break missingId;
      }

      id = R.id.tv_switch_camera;
      TextView tvSwitchCamera = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchCamera == null) {
        break missingId;
      }

      id = R.id.tv_tongue_album;
      TextView tvTongueAlbum = ViewBindings.findChildViewById(rootView, id);
      if (tvTongueAlbum == null) {
        break missingId;
      }

      id = R.id.tv_tongue_hint;
      TextView tvTongueHint = ViewBindings.findChildViewById(rootView, id);
      if (tvTongueHint == null) {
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

      id = R.id.viewfinder_content;
      ViewfinderView viewfinderContent = ViewBindings.findChildViewById(rootView, id);
      if (viewfinderContent == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; otherwise ClassCastException
      // is thrown instead of a binding being returned.
      return new ActivityTakeTongueActivtyBinding((RelativeLayout) rootView, camera, control,
          ivCloseCamera, takePicture, tvSwitchCamera, tvTongueAlbum, tvTongueHint, tvTongueRecord,
          tvTongueRule, viewfinderContent);
    }
    // getResourceName gives the package:type/entry form, such as com.syrodex.acupoint:id/control,
    // so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
