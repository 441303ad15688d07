/*
 * Binds the item_menu layout: a LinearLayout root with an ImageView and two TextViews, plus
 * layoutItemGridview, which is that same root. The inflate overloads hand the new tree to bind,
 * which searches three child IDs in order and throws on the first one missing. Only after all
 * three are found does the private constructor store the references, so no field of a returned
 * binding is null.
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

public final class ItemMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final TextView itemText;

  /**
   * The same object as rootView, taken from the root in bind rather than found as a child.
   */
  @NonNull
  public final LinearLayout layoutItemGridview;

  @NonNull
  public final TextView textRedPoint;

  private ItemMenuBinding(@NonNull LinearLayout rootView, @NonNull ImageView itemImage,
      @NonNull TextView itemText, @NonNull LinearLayout layoutItemGridview,
      @NonNull TextView textRedPoint) {
    this.rootView = rootView;
    this.itemImage = itemImage;
    this.itemText = itemText;
    this.layoutItemGridview = layoutItemGridview;
    this.textRedPoint = textRedPoint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the item root, not the parent, comes back for bind to cast.
    View root = inflater.inflate(R.layout.item_menu, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each ID is stored before its search; e.g. with item_image and item_text found but
    // text_red_point missing, the break leaves id on text_red_point and the message names it.
    missingId: {
      id = R.id.item_image;
      ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.item_text;
      TextView itemText = ViewBindings.findChildViewById(rootView, id);
      if (itemText == null) {
        break missingId;
      }

      // No search is made here; the root is cast once more, so a root that is not a LinearLayout
      // throws ClassCastException before text_red_point is checked.
      LinearLayout layoutItemGridview = (LinearLayout) rootView;

      id = R.id.text_red_point;
      TextView textRedPoint = ViewBindings.findChildViewById(rootView, id);
      if (textRedPoint == null) {
        break missingId;
      }

      return new ItemMenuBinding((LinearLayout) rootView, itemImage, itemText, layoutItemGridview,
          textRedPoint);
    }
    // The failing ID's resource name becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
