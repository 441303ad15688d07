/*
 * Inflates the member experience layout and binds its one required child, a RecyclerView called
 * record, under a ConstraintLayout root. Both inflate overloads go through bind, which either
 * returns the binding or throws a NullPointerException naming record's resource if that view is
 * absent.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;

public final class ActivityMemberExperienceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView record;

  private ActivityMemberExperienceBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView record) {
    this.rootView = rootView;
    this.record = record;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMemberExperienceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMemberExperienceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater, so parent only shapes layout params. A true
    // flag attaches the root with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_member_experience, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMemberExperienceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.record;
      RecyclerView record = ViewBindings.findChildViewById(rootView, id);
      if (record == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new ActivityMemberExperienceBinding((ConstraintLayout) rootView, record);
    }
    // Reached only when the record lookup broke out, so id still holds R.id.record.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
