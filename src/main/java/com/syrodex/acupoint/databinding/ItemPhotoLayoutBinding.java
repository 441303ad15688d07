/*
 * Connects the item_photo_layout layout to code: a FrameLayout root holding a checkmark ImageView,
 * a SquareImageView and a plain mask View. inflate creates the tree and delegates to bind, which
 * finds the three child views by id in order and builds the binding only when all exist. The root
 * is stored twice, as rootView and as wrapLayout.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;
import com.syrodex.acupoint.view.SquareImageView;

public final class ItemPhotoLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView checkmark;

  @NonNull
  public final SquareImageView imageviewPhoto;

  @NonNull
  public final View mask;

  /**
   * This is the same object as rootView, because bind obtains it by casting the root.
   */
  @NonNull
  public final FrameLayout wrapLayout;

  private ItemPhotoLayoutBinding(@NonNull FrameLayout rootView, @NonNull ImageView checkmark,
      @NonNull SquareImageView imageviewPhoto, @NonNull View mask,
      @NonNull FrameLayout wrapLayout) {
    this.rootView = rootView;
    this.checkmark = checkmark;
    this.imageviewPhoto = imageviewPhoto;
    this.mask = mask;
    this.wrapLayout = wrapLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhotoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches the view itself. When attachToParent is true, addView does so, and
   * parent must then be non-null.
   */
  @NonNull
  public static ItemPhotoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_photo_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup sets id first, so the first absent view ends the labeled block and is named in the
   * exception. If a view with a matching id has a different class, the generic lookup's result
   * fails its cast when assigned, for example when imageview_photo is not a SquareImageView.
   */
  @NonNull
  public static ItemPhotoLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.checkmark;
      ImageView checkmark = ViewBindings.findChildViewById(rootView, id);
      if (checkmark == null) {
        break missingId;
      }

      id = R.id.imageview_photo;
      SquareImageView imageviewPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imageviewPhoto == null) {
        break missingId;
      }

      id = R.id.mask;
      View mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      // The root itself is this view, so it is cast only after every child lookup has succeeded.
      FrameLayout wrapLayout = (FrameLayout) rootView;

      return new ItemPhotoLayoutBinding((FrameLayout) rootView, checkmark, imageviewPhoto, mask,
          wrapLayout);
    }
    // The resource name of the first missing id becomes part of the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
