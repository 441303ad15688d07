/*
 * Connects the item_preview_pick_photo layout to code: a LinearLayout root holding one
 * SquareImageView. inflate creates the tree and passes it to bind, which resolves the image by id
 * or throws naming the missing id. Any successful binding holds both the root and the image.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;
import com.syrodex.acupoint.view.SquareImageView;

public final class ItemPreviewPickPhotoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SquareImageView imagePreviewPickPhoto;

  private ItemPreviewPickPhotoBinding(@NonNull LinearLayout rootView,
      @NonNull SquareImageView imagePreviewPickPhoto) {
    this.rootView = rootView;
    this.imagePreviewPickPhoto = imagePreviewPickPhoto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root receives no layout parameters from a container.
   */
  @NonNull
  public static ItemPreviewPickPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attachment is done with addView instead of by the inflater, so a true attachToParent requires
   * a non-null parent.
   */
  @NonNull
  public static ItemPreviewPickPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_preview_pick_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only image_preview_pick_photo is looked up, so it is the only name a failure can report. The
   * root must be a LinearLayout for the cast.
   */
  @NonNull
  public static ItemPreviewPickPhotoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image_preview_pick_photo;
      SquareImageView imagePreviewPickPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imagePreviewPickPhoto == null) {
        break missingId;
      }

      return new ItemPreviewPickPhotoBinding((LinearLayout) rootView, imagePreviewPickPhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
