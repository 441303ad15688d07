/*
 * Binds the fload_list_layout_stub layout, a FrameLayout root containing a plain View, a ListView
 * and a TextView, to three typed fields. inflate builds the tree from the resource and forwards
 * its root to bind, which callers may also use on a root they already hold. bind checks the three
 * ids in order and throws on the first one missing, so any returned binding has all three children
 * set.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;

public final class FloadListLayoutStubBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as plain View, so any widget class carrying id dim_layout satisfies the lookup.
   */
  @NonNull
  public final View dimLayout;

  @NonNull
  public final ListView listviewFloder;

  @NonNull
  public final TextView textEmptyViewFolderList;

  private FloadListLayoutStubBinding(@NonNull FrameLayout rootView, @NonNull View dimLayout,
      @NonNull ListView listviewFloder, @NonNull TextView textEmptyViewFolderList) {
    this.rootView = rootView;
    this.dimLayout = dimLayout;
    this.listviewFloder = listviewFloder;
    this.textEmptyViewFolderList = textEmptyViewFolderList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloadListLayoutStubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated unattached so the returned view is its root; the root is added to
   * parent only when attachToParent is true, and that needs a non-null parent.
   */
  @NonNull
  public static FloadListLayoutStubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fload_list_layout_stub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloadListLayoutStubBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id for the error message.
    int id;
    missingId: {
      // Order is dim_layout, listview_floder, text_empty_view_folder_list; when more than one is
      // missing, the first in this order is reported.
      id = R.id.dim_layout;
      View dimLayout = ViewBindings.findChildViewById(rootView, id);
      if (dimLayout == null) {
        break missingId;
      }

      id = R.id.listview_floder;
      ListView listviewFloder = ViewBindings.findChildViewById(rootView, id);
      if (listviewFloder == null) {
        break missingId;
      }

      id = R.id.text_empty_view_folder_list;
      TextView textEmptyViewFolderList = ViewBindings.findChildViewById(rootView, id);
      if (textEmptyViewFolderList == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after all three lookups succeed; another root type throws
      // ClassCastException here.
      return new FloadListLayoutStubBinding((FrameLayout) rootView, dimLayout, listviewFloder,
          textEmptyViewFolderList);
    }
    // For a missing list the message reads "Missing required view with ID:
    // <package>:id/listview_floder", since getResourceName returns the package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
