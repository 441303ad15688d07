/*
 * Binds the dialog_share layout, a LinearLayout root holding a GridView and a LinearLayout, to two
 * final public fields. inflate builds the tree from the resource and forwards its root to bind.
 * bind either returns a binding with both children set or throws an exception naming the first id
 * it could not find.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;

public final class DialogShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GridView gvShareDialog;

  @NonNull
  public final LinearLayout llSharedTitleBrow;

  private DialogShareBinding(@NonNull LinearLayout rootView, @NonNull GridView gvShareDialog,
      @NonNull LinearLayout llSharedTitleBrow) {
    this.rootView = rootView;
    this.gvShareDialog = gvShareDialog;
    this.llSharedTitleBrow = llSharedTitleBrow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only lends layout params during inflation; the root is added to it by hand when
   * attachToParent is true, and that path requires a non-null parent.
   */
  @NonNull
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id for the error message.
    int id;
    missingId: {
      // gv_share_dialog is checked first, so if both ids are missing the message names
      // gv_share_dialog.
      id = R.id.gv_share_dialog;
      GridView gvShareDialog = ViewBindings.findChildViewById(rootView, id);
      if (gvShareDialog == null) {
        break missingId;
      }

      id = R.id.ll_shared_title_brow;
      LinearLayout llSharedTitleBrow = ViewBindings.findChildViewById(rootView, id);
      if (llSharedTitleBrow == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after both lookups succeed; a root of another type throws
      // ClassCastException here.
      return new DialogShareBinding((LinearLayout) rootView, gvShareDialog, llSharedTitleBrow);
    }
    // The id still holds the failed lookup's value, and getResourceName turns it into a readable
    // package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
