/*
 * Wraps the item_share layout, a LinearLayout root holding an icon ImageView and a title TextView.
 * Views reach the constructor only through bind: the inflate overloads inflate the layout,
 * optionally add it to a parent, then bind. bind resolves both children by id and fails with the
 * missing id's resource name if either lookup returns null.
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

public final class ItemShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageIconItemShare;

  @NonNull
  public final TextView textTitleItemShare;

  private ItemShareBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageIconItemShare,
      @NonNull TextView textTitleItemShare) {
    this.rootView = rootView;
    this.imageIconItemShare = imageIconItemShare;
    this.textTitleItemShare = textTitleItemShare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false here keeps the inflater from attaching; attaching is done by hand only when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShareBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by break skips the return, so the code after it runs only when a child is
    // missing, with id holding the failed lookup's id.
    missingId: {
      id = R.id.image_icon_item_share;
      ImageView imageIconItemShare = ViewBindings.findChildViewById(rootView, id);
      if (imageIconItemShare == null) {
        break missingId;
      }

      id = R.id.text_title_item_share;
      TextView textTitleItemShare = ViewBindings.findChildViewById(rootView, id);
      if (textTitleItemShare == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the cast requires the root view to be a
      // LinearLayout.
      return new ItemShareBinding((LinearLayout) rootView, imageIconItemShare, textTitleItemShare);
    }
    // getResourceName gives the full package:type/entry form, so the message identifies exactly
    // which id was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
