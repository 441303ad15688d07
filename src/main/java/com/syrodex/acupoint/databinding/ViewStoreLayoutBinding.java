/*
 * Gives typed access to the six child views of one inflated view_store_layout tree, one of them a
 * FlowLayout from another package of the app. A caller gets an instance only through the static
 * factories. inflate builds the tree from the layout resource and passes its root to bind, while
 * bind alone wraps a tree inflated elsewhere. All six fields are final and set once, and bind
 * guarantees that none of them is null.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;
import com.welnenix.yangsheng.view.FlowLayout;

public final class ViewStoreLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivThumbStoreLayout;

  @NonNull
  public final FlowLayout layoutContainerStoreLayout;

  @NonNull
  public final LinearLayout llTagsStoreLayout;

  @NonNull
  public final TextView tvEnterStoreLayout;

  @NonNull
  public final TextView tvNameStoreLayout;

  @NonNull
  public final TextView tvViewerStoreLayout;

  private ViewStoreLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivThumbStoreLayout, @NonNull FlowLayout layoutContainerStoreLayout,
      @NonNull LinearLayout llTagsStoreLayout, @NonNull TextView tvEnterStoreLayout,
      @NonNull TextView tvNameStoreLayout, @NonNull TextView tvViewerStoreLayout) {
    this.rootView = rootView;
    this.ivThumbStoreLayout = ivThumbStoreLayout;
    this.layoutContainerStoreLayout = layoutContainerStoreLayout;
    this.llTagsStoreLayout = llTagsStoreLayout;
    this.tvEnterStoreLayout = tvEnterStoreLayout;
    this.tvNameStoreLayout = tvNameStoreLayout;
    this.tvViewerStoreLayout = tvViewerStoreLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStoreLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for a detached tree: with no parent, the tree gets no parent layout params
    // and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStoreLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when present, only supplies layout params during inflation. Attaching is done
    // separately by addView, so the returned root is always this layout's own root. Passing
    // attachToParent as true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.view_store_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStoreLayoutBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The six lookups run top to bottom and stop at the first null. For example, with
    // tv_enter_store_layout absent, the three lookups before it succeed, the two after it never
    // run, and the message names tv_enter_store_layout.
    missingId: {
      id = R.id.iv_thumb_store_layout;
      ImageView ivThumbStoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbStoreLayout == null) {
        break missingId;
      }

      id = R.id.layout_container_store_layout;
      // The generic lookup result is cast to FlowLayout at this assignment, so a view with this ID
      // of another class throws ClassCastException rather than being reported as missing.
      FlowLayout layoutContainerStoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainerStoreLayout == null) {
        break missingId;
      }

      id = R.id.ll_tags_store_layout;
      LinearLayout llTagsStoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (llTagsStoreLayout == null) {
        break missingId;
      }

      id = R.id.tv_enter_store_layout;
      TextView tvEnterStoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (tvEnterStoreLayout == null) {
        break missingId;
      }

      id = R.id.tv_name_store_layout;
      TextView tvNameStoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (tvNameStoreLayout == null) {
        break missingId;
      }

      id = R.id.tv_viewer_store_layout;
      TextView tvViewerStoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (tvViewerStoreLayout == null) {
        break missingId;
      }

      return new ViewStoreLayoutBinding((ConstraintLayout) rootView, ivThumbStoreLayout,
          layoutContainerStoreLayout, llTagsStoreLayout, tvEnterStoreLayout, tvNameStoreLayout,
          tvViewerStoreLayout);
    }
    // getResourceName yields the package-qualified name of the failed ID, which is joined into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
