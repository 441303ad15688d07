/*
 * Binds the activity_ivl layout, a LinearLayout root with three Buttons. inflate loads the layout
 * and passes it to bind. bind fetches idDiff, idEasy and idJingtong in that order and throws,
 * naming the ID, at the first one absent; otherwise the binding exposes the three buttons as final
 * fields.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;

public final class ActivityIvlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field names mirror the layout IDs id_diff, id_easy and id_jingtong; this class sets no
   * click handling on the buttons.
   */
  @NonNull
  public final Button idDiff;

  @NonNull
  public final Button idEasy;

  @NonNull
  public final Button idJingtong;

  private ActivityIvlBinding(@NonNull LinearLayout rootView, @NonNull Button idDiff,
      @NonNull Button idEasy, @NonNull Button idJingtong) {
    this.rootView = rootView;
    this.idDiff = idDiff;
    this.idEasy = idEasy;
    this.idJingtong = idJingtong;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIvlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIvlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added to parent only on request; parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_ivl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIvlBinding bind(@NonNull View rootView) {
    int id;
    // If id_easy is missing, id still equals R.id.id_easy at the break, and id_jingtong is never
    // looked up.
    missingId: {
      id = R.id.id_diff;
      Button idDiff = ViewBindings.findChildViewById(rootView, id);
      if (idDiff == null) {
        break missingId;
      }

      id = R.id.id_easy;
      Button idEasy = ViewBindings.findChildViewById(rootView, id);
      if (idEasy == null) {
        break missingId;
      }

      id = R.id.id_jingtong;
      Button idJingtong = ViewBindings.findChildViewById(rootView, id);
      if (idJingtong == null) {
        break missingId;
      }

      // The root cast runs only after all three buttons are found.
      return new ActivityIvlBinding((LinearLayout) rootView, idDiff, idEasy, idJingtong);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
