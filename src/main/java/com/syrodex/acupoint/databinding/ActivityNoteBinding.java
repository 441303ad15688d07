/*
 * Inflates the activity_note layout and binds three views from beneath its LinearLayout root: a
 * RadioButton, a RadioGroup and a ViewPager. Both inflate overloads end in bind, which looks up
 * each id in turn. It builds the binding only when all three are found, and otherwise throws an
 * exception naming the first missing id.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.syrodex.acupoint.R;

public final class ActivityNoteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton radioButton;

  @NonNull
  public final RadioGroup rgGroupsNotes;

  @NonNull
  public final ViewPager vpNotes;

  private ActivityNoteBinding(@NonNull LinearLayout rootView, @NonNull RadioButton radioButton,
      @NonNull RadioGroup rgGroupsNotes, @NonNull ViewPager vpNotes) {
    this.rootView = rootView;
    this.radioButton = radioButton;
    this.rgGroupsNotes = rgGroupsNotes;
    this.vpNotes = vpNotes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the inflated root rather than parent; the root
    // is then added by hand, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNoteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Looked up first, so if this view is missing, its id is the one reported even when the
      // other two are absent as well.
      id = R.id.radioButton;
      RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      id = R.id.rg_groups_notes;
      RadioGroup rgGroupsNotes = ViewBindings.findChildViewById(rootView, id);
      if (rgGroupsNotes == null) {
        break missingId;
      }

      id = R.id.vp_notes;
      ViewPager vpNotes = ViewBindings.findChildViewById(rootView, id);
      if (vpNotes == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root element is not a LinearLayout.
      return new ActivityNoteBinding((LinearLayout) rootView, radioButton, rgGroupsNotes, vpNotes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
