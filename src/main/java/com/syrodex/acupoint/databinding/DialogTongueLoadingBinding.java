/*
 * Binds the dialog_tongue_loading layout, a ConstraintLayout root holding an MKLoader from the
 * imported mkloader library and a TextView, to two typed fields. inflate creates the tree from the
 * resource and passes its root to bind. bind looks up both children, returning a binding only when
 * both exist and otherwise throwing with the missing id's resource name.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;
import com.tuyenmonkey.mkloader.MKLoader;

public final class DialogTongueLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bind gets this through a generic lookup, so a view with this id but another class throws
   * ClassCastException at the assignment rather than returning null.
   */
  @NonNull
  public final MKLoader loadingTongueDialog;

  @NonNull
  public final TextView textMsgLoadingDialog;

  private DialogTongueLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull MKLoader loadingTongueDialog, @NonNull TextView textMsgLoadingDialog) {
    this.rootView = rootView;
    this.loadingTongueDialog = loadingTongueDialog;
    this.textMsgLoadingDialog = textMsgLoadingDialog;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTongueLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot stays false so inflate returns the layout root; attaching is done by hand and
   * needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static DialogTongueLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_tongue_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTongueLoadingBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id for the error message.
    int id;
    missingId: {
      // loading_tongue_dialog is looked up first, so it is the id named when both are missing.
      id = R.id.loading_tongue_dialog;
      MKLoader loadingTongueDialog = ViewBindings.findChildViewById(rootView, id);
      if (loadingTongueDialog == null) {
        break missingId;
      }

      id = R.id.text_msg_loading_dialog;
      TextView textMsgLoadingDialog = ViewBindings.findChildViewById(rootView, id);
      if (textMsgLoadingDialog == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after both children
      // were found.
      return new DialogTongueLoadingBinding((ConstraintLayout) rootView, loadingTongueDialog,
          textMsgLoadingDialog);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
