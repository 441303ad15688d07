/*
 * Binds the activity_my_note layout, a RelativeLayout root containing a ListView, to typed fields.
 * inflate delegates to bind, which reuses the root itself as one field and looks up only the list.
 * If the list is absent, bind throws NullPointerException naming it.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;

public final class ActivityMyNoteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same object as rootView: bind assigns the cast root to both, so this field and getRoot
   * return one view.
   */
  @NonNull
  public final RelativeLayout activityMyNote;

  @NonNull
  public final ListView listNoteMyNote;

  private ActivityMyNoteBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityMyNote, @NonNull ListView listNoteMyNote) {
    this.rootView = rootView;
    this.activityMyNote = activityMyNote;
    this.listNoteMyNote = listNoteMyNote;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; the explicit addView below attaches, and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_my_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyNoteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast instead of searched for, since a child lookup does not match the root
      // view itself; a root that is not a RelativeLayout throws ClassCastException here, before
      // any lookup.
      RelativeLayout activityMyNote = (RelativeLayout) rootView;

      id = R.id.list_note_my_note;
      ListView listNoteMyNote = ViewBindings.findChildViewById(rootView, id);
      if (listNoteMyNote == null) {
        break missingId;
      }

      // The root appears twice, once as the private rootView and once as the public
      // activityMyNote.
      return new ActivityMyNoteBinding((RelativeLayout) rootView, activityMyNote, listNoteMyNote);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
