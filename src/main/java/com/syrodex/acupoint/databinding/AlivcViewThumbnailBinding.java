/*
 * Holds direct references to the thumbnail layout's LinearLayout root, its ImageView and its
 * TextView, so callers avoid repeated lookups. Both inflate overloads pass their tree to bind, and
 * bind can also be called on a view already inflated from that layout. bind fails fast if a
 * required child is absent.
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

public final class AlivcViewThumbnailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivThumbnail;

  @NonNull
  public final TextView tvPosition;

  private AlivcViewThumbnailBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivThumbnail, @NonNull TextView tvPosition) {
    this.rootView = rootView;
    this.ivThumbnail = ivThumbnail;
    this.tvPosition = tvPosition;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlivcViewThumbnailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlivcViewThumbnailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the root the parent's layout params but
    // leaves attachment to the explicit addView below. Parent must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.alivc_view_thumbnail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlivcViewThumbnailBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it still holds the ID that was not
    // found, and the message below names exactly that view.
    missingId: {
      id = R.id.iv_thumbnail;
      ImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.tv_position;
      TextView tvPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvPosition == null) {
        break missingId;
      }

      return new AlivcViewThumbnailBinding((LinearLayout) rootView, ivThumbnail, tvPosition);
    }
    // Reached only when a lookup returned null. For example, a missing tv_position yields a
    // message ending in the resource name id/tv_position.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
