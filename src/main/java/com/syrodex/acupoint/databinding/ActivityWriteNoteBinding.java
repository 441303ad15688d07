/*
 * Binds the activity_write_note layout: a LinearLayout root holding an EditText, a GridView and a
 * TextView. bind looks up the three ids in order and throws NullPointerException naming the first
 * absent one. inflate loads the layout, attaches it by hand if asked, and binds it.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;

public final class ActivityWriteNoteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editNoteEditWriteNote;

  @NonNull
  public final GridView gvShowpic;

  @NonNull
  public final TextView textAcupointNameWriteNote;

  private ActivityWriteNoteBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editNoteEditWriteNote, @NonNull GridView gvShowpic,
      @NonNull TextView textAcupointNameWriteNote) {
    this.rootView = rootView;
    this.editNoteEditWriteNote = editNoteEditWriteNote;
    this.gvShowpic = gvShowpic;
    this.textAcupointNameWriteNote = textAcupointNameWriteNote;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWriteNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWriteNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the layout's own root is returned; parent, if given, supplies only
    // layout parameters until the addView below.
    View root = inflater.inflate(R.layout.activity_write_note, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWriteNoteBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.edit_note_edit_write_note;
      EditText editNoteEditWriteNote = ViewBindings.findChildViewById(rootView, id);
      if (editNoteEditWriteNote == null) {
        break missingId;
      }

      // Reached only when the EditText was found; if this id is absent too, the message names
      // gv_showpic and the TextView is not checked.
      id = R.id.gv_showpic;
      GridView gvShowpic = ViewBindings.findChildViewById(rootView, id);
      if (gvShowpic == null) {
        break missingId;
      }

      id = R.id.text_acupoint_name_write_note;
      TextView textAcupointNameWriteNote = ViewBindings.findChildViewById(rootView, id);
      if (textAcupointNameWriteNote == null) {
        break missingId;
      }

      // Every field passed here has been checked non-null; the root is cast last, so a root of
      // another type throws ClassCastException only after all three lookups succeed.
      return new ActivityWriteNoteBinding((LinearLayout) rootView, editNoteEditWriteNote, gvShowpic,
          textAcupointNameWriteNote);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
