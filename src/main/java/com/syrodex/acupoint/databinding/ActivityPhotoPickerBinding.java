/*
 * Inflates the activity_photo_picker layout and binds six views beneath its LinearLayout root,
 * among them a GridView and a ViewStub. The inflate overloads lead into bind, which checks each id
 * in order. bind builds the binding only when all six are found, and otherwise throws an exception
 * naming the first missing one.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;

public final class ActivityPhotoPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout bottomTabBar;

  @NonNull
  public final TextView floderName;

  /**
   * A ViewStub removes itself from the hierarchy when inflated, so after that this field refers to
   * a detached stub, and the inflated content must be reached through the view that inflate
   * returns.
   */
  @NonNull
  public final ViewStub floderStub;

  @NonNull
  public final GridView photoGridview;

  @NonNull
  public final TextView photoNum;

  @NonNull
  public final TextView photoPriview;

  private ActivityPhotoPickerBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout bottomTabBar, @NonNull TextView floderName,
      @NonNull ViewStub floderStub, @NonNull GridView photoGridview, @NonNull TextView photoNum,
      @NonNull TextView photoPriview) {
    this.rootView = rootView;
    this.bottomTabBar = bottomTabBar;
    this.floderName = floderName;
    this.floderStub = floderStub;
    this.photoGridview = photoGridview;
    this.photoNum = photoNum;
    this.photoPriview = photoPriview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the inflated root rather than parent; parent is
    // used only for layout params here.
    View root = inflater.inflate(R.layout.activity_photo_picker, parent, false);
    // Requires a non-null parent when true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoPickerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottom_tab_bar;
      RelativeLayout bottomTabBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomTabBar == null) {
        break missingId;
      }

      id = R.id.floder_name;
      TextView floderName = ViewBindings.findChildViewById(rootView, id);
      if (floderName == null) {
        break missingId;
      }

      // Binding a tree whose stub has already been inflated fails at this check, because an
      // inflated ViewStub is no longer in the hierarchy.
      id = R.id.floder_stub;
      ViewStub floderStub = ViewBindings.findChildViewById(rootView, id);
      if (floderStub == null) {
        break missingId;
      }

      id = R.id.photo_gridview;
      GridView photoGridview = ViewBindings.findChildViewById(rootView, id);
      if (photoGridview == null) {
        break missingId;
      }

      id = R.id.photo_num;
      TextView photoNum = ViewBindings.findChildViewById(rootView, id);
      if (photoNum == null) {
        break missingId;
      }

      id = R.id.photo_priview;
      TextView photoPriview = ViewBindings.findChildViewById(rootView, id);
      if (photoPriview == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root class throws ClassCastException at this
      // cast.
      return new ActivityPhotoPickerBinding((LinearLayout) rootView, bottomTabBar, floderName,
          floderStub, photoGridview, photoNum, photoPriview);
    }
    // Reached only by a break. For example, with floder_name absent, id was last set to it, so the
    // message ends with :id/floder_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
