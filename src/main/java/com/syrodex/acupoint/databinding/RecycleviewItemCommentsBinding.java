/*
 * Binds a comments row that holds one Button inside a ConstraintLayout root. inflate builds
 * recycleview_item_comments, and bind looks up the button by bt_study_tcm_write_discuss. If the
 * button is absent, bind throws with the ID name, so a built binding always holds it.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;

public final class RecycleviewItemCommentsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The only child exposed; nothing in this class sets a listener on it.
   */
  @NonNull
  public final Button btStudyTcmWriteDiscuss;

  private RecycleviewItemCommentsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btStudyTcmWriteDiscuss) {
    this.rootView = rootView;
    this.btStudyTcmWriteDiscuss = btStudyTcmWriteDiscuss;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecycleviewItemCommentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecycleviewItemCommentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only; attaching is done below.
    View root = inflater.inflate(R.layout.recycleview_item_comments, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecycleviewItemCommentsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // With a single lookup, a break here always means the button is missing.
    missingId: {
      id = R.id.bt_study_tcm_write_discuss;
      Button btStudyTcmWriteDiscuss = ViewBindings.findChildViewById(rootView, id);
      if (btStudyTcmWriteDiscuss == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new RecycleviewItemCommentsBinding((ConstraintLayout) rootView,
          btStudyTcmWriteDiscuss);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
