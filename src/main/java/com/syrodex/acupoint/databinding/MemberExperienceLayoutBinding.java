/*
 * Inflates or wraps the member_experience_layout layout and exposes its RelativeLayout root with
 * three TextViews and one ImageView. inflate produces the view tree and passes it to bind, which
 * is also usable on an existing view. bind fetches bind_phone, right_icon, sn and status in that
 * order, constructs the binding only when all four exist, and otherwise throws naming the first
 * absent one.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;

public final class MemberExperienceLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * All four child fields are assigned only after bind has found each of them, so none is null on
   * a returned instance.
   */
  @NonNull
  public final TextView bindPhone;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final TextView sn;

  @NonNull
  public final TextView status;

  private MemberExperienceLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView bindPhone, @NonNull ImageView rightIcon, @NonNull TextView sn,
      @NonNull TextView status) {
    this.rootView = rootView;
    this.bindPhone = bindPhone;
    this.rightIcon = rightIcon;
    this.sn = sn;
    this.status = status;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberExperienceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberExperienceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is fixed at false. Attaching only happens through the attachToParent
    // branch, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.member_experience_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberExperienceLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so it can be reported.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported: with bind_phone present but
      // right_icon absent, the message names right_icon and sn and status are not checked.
      id = R.id.bind_phone;
      TextView bindPhone = ViewBindings.findChildViewById(rootView, id);
      if (bindPhone == null) {
        break missingId;
      }

      id = R.id.right_icon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.sn;
      TextView sn = ViewBindings.findChildViewById(rootView, id);
      if (sn == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout. A layout with another root type fails here with a
      // ClassCastException instead of the missing-view message.
      return new MemberExperienceLayoutBinding((RelativeLayout) rootView, bindPhone, rightIcon, sn,
          status);
    }
    // Runs only after a break, with id set to the lookup that returned null. getResourceName
    // converts it to its package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
