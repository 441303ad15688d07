/*
 * Binds the item_floder_layout layout, a LinearLayout holding two image views and two text views,
 * and exposes each as a public final field. Callers inflate through either overload or pass an
 * existing view to bind. Every path ends in bind, which checks the four ids in order and throws on
 * the first one absent.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;

public final class ItemFloderLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageviewFloderImg;

  @NonNull
  public final ImageView imageviewFloderSelect;

  @NonNull
  public final TextView textviewFloderName;

  @NonNull
  public final TextView textviewPhotoNum;

  private ItemFloderLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageviewFloderImg, @NonNull ImageView imageviewFloderSelect,
      @NonNull TextView textviewFloderName, @NonNull TextView textviewPhotoNum) {
    this.rootView = rootView;
    this.imageviewFloderImg = imageviewFloderImg;
    this.imageviewFloderSelect = imageviewFloderSelect;
    this.textviewFloderName = textviewFloderName;
    this.textviewPhotoNum = textviewPhotoNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFloderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFloderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached makes the call return the LinearLayout root rather than parent, which
    // is what bind needs. Attaching then happens here, so a true attachToParent requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_floder_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFloderLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of the labelled block with id still holding that view's id, which
    // the code after the block turns into the exception message. For example, a missing
    // textview_photo_num is reported only after the other three were found.
    missingId: {
      id = R.id.imageview_floder_img;
      ImageView imageviewFloderImg = ViewBindings.findChildViewById(rootView, id);
      if (imageviewFloderImg == null) {
        break missingId;
      }

      id = R.id.imageview_floder_select;
      ImageView imageviewFloderSelect = ViewBindings.findChildViewById(rootView, id);
      if (imageviewFloderSelect == null) {
        break missingId;
      }

      id = R.id.textview_floder_name;
      TextView textviewFloderName = ViewBindings.findChildViewById(rootView, id);
      if (textviewFloderName == null) {
        break missingId;
      }

      id = R.id.textview_photo_num;
      TextView textviewPhotoNum = ViewBindings.findChildViewById(rootView, id);
      if (textviewPhotoNum == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout with another root type fails here.
      return new ItemFloderLayoutBinding((LinearLayout) rootView, imageviewFloderImg,
          imageviewFloderSelect, textviewFloderName, textviewPhotoNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
