/*
 * Binds the dialog_shared_app_layout layout, whose root is a RelativeLayout, to three typed child
 * references: a Button, a GridView and a plain View. Callers either inflate the resource through
 * inflate, which forwards the new root to bind, or call bind on a root they already have. bind
 * checks each id in turn and stops at the first missing one with an exception, so a returned
 * binding has every child set.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;

public final class DialogSharedAppLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btSharedCancel;

  @NonNull
  public final GridView gvSharedType;

  /**
   * Typed as plain View, so a widget of any class with id view_line passes the lookup; no narrower
   * cast is attempted.
   */
  @NonNull
  public final View viewLine;

  private DialogSharedAppLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btSharedCancel, @NonNull GridView gvSharedType, @NonNull View viewLine) {
    this.rootView = rootView;
    this.btSharedCancel = btSharedCancel;
    this.gvSharedType = gvSharedType;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent the root gets no parent layout params and is not attached; the caller adds
   * getRoot() where it is needed.
   */
  @NonNull
  public static DialogSharedAppLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSharedAppLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true, so the returned view is the
    // layout root that bind expects, not parent.
    View root = inflater.inflate(R.layout.dialog_shared_app_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSharedAppLayoutBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id for the error message.
    int id;
    missingId: {
      // Checked in the order bt_shared_cancel, gv_shared_type, view_line; the first absent one is
      // the id reported.
      id = R.id.bt_shared_cancel;
      Button btSharedCancel = ViewBindings.findChildViewById(rootView, id);
      if (btSharedCancel == null) {
        break missingId;
      }

      id = R.id.gv_shared_type;
      GridView gvSharedType = ViewBindings.findChildViewById(rootView, id);
      if (gvSharedType == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; a root that is not a RelativeLayout throws
      // ClassCastException here.
      return new DialogSharedAppLayoutBinding((RelativeLayout) rootView, btSharedCancel,
          gvSharedType, viewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
