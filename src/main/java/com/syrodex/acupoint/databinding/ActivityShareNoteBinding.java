/*
 * Gives typed access to the share note layout, whose root is a RelativeLayout. inflate creates
 * R.layout.activity_share_note and passes its root to bind. bind takes the root itself as one
 * field and looks up the RecyclerView and the app's ShareNoteView by ID, throwing a
 * NullPointerException that names the first ID not found. getRoot and activityShareNote return the
 * same view object.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;
import com.syrodex.acupoint.view.ShareNoteView;

public final class ActivityShareNoteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the same object as rootView, because bind assigns the cast root to both.
   */
  @NonNull
  public final RelativeLayout activityShareNote;

  @NonNull
  public final RecyclerView recyclerViewShareList;

  @NonNull
  public final ShareNoteView shareNoteView;

  /**
   * Private, so instances exist only after bind has found both child views.
   */
  private ActivityShareNoteBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityShareNote, @NonNull RecyclerView recyclerViewShareList,
      @NonNull ShareNoteView shareNoteView) {
    this.rootView = rootView;
    this.activityShareNote = activityShareNote;
    this.recyclerViewShareList = recyclerViewShareList;
    this.shareNoteView = shareNoteView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. attachToParent adds the root manually, and a true value
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_share_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShareNoteBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The root is taken directly rather than looked up, because findChildViewById searches only
      // beneath the root. This step leaves id unset and cannot break out; a root that is not a
      // RelativeLayout throws ClassCastException instead.
      RelativeLayout activityShareNote = (RelativeLayout) rootView;

      // Example: if recyclerView_share_list is missing, id holds R.id.recyclerView_share_list at
      // the break, and share_note_view is never searched.
      id = R.id.recyclerView_share_list;
      RecyclerView recyclerViewShareList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewShareList == null) {
        break missingId;
      }

      id = R.id.share_note_view;
      ShareNoteView shareNoteView = ViewBindings.findChildViewById(rootView, id);
      if (shareNoteView == null) {
        break missingId;
      }

      return new ActivityShareNoteBinding((RelativeLayout) rootView, activityShareNote,
          recyclerViewShareList, shareNoteView);
    }
    // getResourceName converts the failing ID into its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
