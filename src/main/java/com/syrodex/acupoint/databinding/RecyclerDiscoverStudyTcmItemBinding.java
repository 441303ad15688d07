/*
 * Wraps the discover-screen row layout for a study item, binding an icon and five text views under
 * a ConstraintLayout root. The inflate overloads build the tree from
 * recycler_discover_study_tcm_item and pass it to bind, which checks each child ID in declaration
 * order. The first absent child aborts binding with an exception naming it, so a constructed
 * binding always has all six child references filled. All fields are final, so a binding stays
 * tied to the one view tree it was made from.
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
import com.syrodex.acupoint.view.RoundImageView;

public final class RecyclerDiscoverStudyTcmItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundImageView ivStudyTcmIcon;

  @NonNull
  public final TextView tvStudyTcmMoveAuthor;

  @NonNull
  public final TextView tvStudyTcmMoveLookNum;

  @NonNull
  public final TextView tvStudyTcmMoveTitle;

  @NonNull
  public final TextView tvStudyTcmMoveType;

  @NonNull
  public final TextView tvStudyTcmTitle;

  /**
   * Reachable only through bind, which has already confirmed every argument is non-null.
   */
  private RecyclerDiscoverStudyTcmItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundImageView ivStudyTcmIcon, @NonNull TextView tvStudyTcmMoveAuthor,
      @NonNull TextView tvStudyTcmMoveLookNum, @NonNull TextView tvStudyTcmMoveTitle,
      @NonNull TextView tvStudyTcmMoveType, @NonNull TextView tvStudyTcmTitle) {
    this.rootView = rootView;
    this.ivStudyTcmIcon = ivStudyTcmIcon;
    this.tvStudyTcmMoveAuthor = tvStudyTcmMoveAuthor;
    this.tvStudyTcmMoveLookNum = tvStudyTcmMoveLookNum;
    this.tvStudyTcmMoveTitle = tvStudyTcmMoveTitle;
    this.tvStudyTcmMoveType = tvStudyTcmMoveType;
    this.tvStudyTcmTitle = tvStudyTcmTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerDiscoverStudyTcmItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerDiscoverStudyTcmItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when present, supplies layout params; attaching is left to the explicit addView
    // below.
    View root = inflater.inflate(R.layout.recycler_discover_study_tcm_item, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerDiscoverStudyTcmItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each failed lookup breaks here with id still set to that child, so one call reports only the
    // first missing view.
    missingId: {
      id = R.id.iv_study_tcm_icon;
      RoundImageView ivStudyTcmIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivStudyTcmIcon == null) {
        break missingId;
      }

      id = R.id.tv_study_tcm_move_author;
      TextView tvStudyTcmMoveAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvStudyTcmMoveAuthor == null) {
        break missingId;
      }

      id = R.id.tv_study_tcm_move_look_num;
      TextView tvStudyTcmMoveLookNum = ViewBindings.findChildViewById(rootView, id);
      if (tvStudyTcmMoveLookNum == null) {
        break missingId;
      }

      id = R.id.tv_study_tcm_move_title;
      TextView tvStudyTcmMoveTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStudyTcmMoveTitle == null) {
        break missingId;
      }

      id = R.id.tv_study_tcm_move_type;
      TextView tvStudyTcmMoveType = ViewBindings.findChildViewById(rootView, id);
      if (tvStudyTcmMoveType == null) {
        break missingId;
      }

      id = R.id.tv_study_tcm_title;
      TextView tvStudyTcmTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStudyTcmTitle == null) {
        break missingId;
      }

      // The cast fails with ClassCastException when bind is given a root that is not a
      // ConstraintLayout.
      return new RecyclerDiscoverStudyTcmItemBinding((ConstraintLayout) rootView, ivStudyTcmIcon,
          tvStudyTcmMoveAuthor, tvStudyTcmMoveLookNum, tvStudyTcmMoveTitle, tvStudyTcmMoveType,
          tvStudyTcmTitle);
    }
    // getResourceName gives the package-qualified name of the ID, which reads more clearly in an
    // exception message than the integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
