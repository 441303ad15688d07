/*
 * Binds the study_after_share layout: eight children found by id plus the LinearLayout root, which
 * is exposed twice, through getRoot and as studyAfterShareLayout. Both inflate overloads end in
 * bind, and bind resolves every view before the private constructor runs, so no field of a
 * returned binding is null. Two fields are AutoResizeTextView and one is CircleImageView from the
 * circleimageview library, so the layout must use those classes under the matching ids.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;
import com.syrodex.acupoint.study.View.AutoResizeTextView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds final references only. The private constructor stores them unchanged, and bind is its sole
 * caller.
 */
public final class StudyAfterShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageQrShareNote;

  @NonNull
  public final AutoResizeTextView shareAlreadyStudyCountTv;

  @NonNull
  public final AutoResizeTextView shareAlreadyStudyDayTv;

  @NonNull
  public final TextView shareTimeTv;

  /**
   * Refers to the same object as rootView, so anything done through either field acts on one view.
   */
  @NonNull
  public final LinearLayout studyAfterShareLayout;

  @NonNull
  public final TextView textStudyShareLeftTv;

  @NonNull
  public final TextView textStudyShareRightTv;

  @NonNull
  public final CircleImageView userAvatorImg;

  @NonNull
  public final TextView userNameTv;

  private StudyAfterShareBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageQrShareNote, @NonNull AutoResizeTextView shareAlreadyStudyCountTv,
      @NonNull AutoResizeTextView shareAlreadyStudyDayTv, @NonNull TextView shareTimeTv,
      @NonNull LinearLayout studyAfterShareLayout, @NonNull TextView textStudyShareLeftTv,
      @NonNull TextView textStudyShareRightTv, @NonNull CircleImageView userAvatorImg,
      @NonNull TextView userNameTv) {
    this.rootView = rootView;
    this.imageQrShareNote = imageQrShareNote;
    this.shareAlreadyStudyCountTv = shareAlreadyStudyCountTv;
    this.shareAlreadyStudyDayTv = shareAlreadyStudyDayTv;
    this.shareTimeTv = shareTimeTv;
    this.studyAfterShareLayout = studyAfterShareLayout;
    this.textStudyShareLeftTv = textStudyShareLeftTv;
    this.textStudyShareRightTv = textStudyShareRightTv;
    this.userAvatorImg = userAvatorImg;
    this.userNameTv = userNameTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StudyAfterShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates unattached with no parent, so the root's layout_ attributes have no parent to be
    // resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StudyAfterShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout root instead of parent. When parent is
    // given, it only supplies layout params.
    View root = inflater.inflate(R.layout.study_after_share, parent, false);
    // If attachToParent is true and parent is null, this throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order matches the field order, and the first child not found ends the search with its
   * id kept for the message.
   */
  @NonNull
  public static StudyAfterShareBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.image_qr_share_note;
      ImageView imageQrShareNote = ViewBindings.findChildViewById(rootView, id);
      if (imageQrShareNote == null) {
        break missingId;
      }

      id = R.id.share_already_study_count_tv;
      // Assigning the result to AutoResizeTextView casts the found view, so a view of another
      // class under this id throws ClassCastException instead of counting as missing.
      AutoResizeTextView shareAlreadyStudyCountTv = ViewBindings.findChildViewById(rootView, id);
      if (shareAlreadyStudyCountTv == null) {
        break missingId;
      }

      id = R.id.share_already_study_day_tv;
      AutoResizeTextView shareAlreadyStudyDayTv = ViewBindings.findChildViewById(rootView, id);
      if (shareAlreadyStudyDayTv == null) {
        break missingId;
      }

      id = R.id.share_time_tv;
      TextView shareTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (shareTimeTv == null) {
        break missingId;
      }

      // This view is taken from the root rather than looked up, because findChildViewById searches
      // the root's children and their descendants but never the root itself. The cast runs before
      // the later lookups, so a ViewGroup root of another type fails here.
      LinearLayout studyAfterShareLayout = (LinearLayout) rootView;

      id = R.id.text_study_share_left_tv;
      TextView textStudyShareLeftTv = ViewBindings.findChildViewById(rootView, id);
      if (textStudyShareLeftTv == null) {
        break missingId;
      }

      id = R.id.text_study_share_right_tv;
      TextView textStudyShareRightTv = ViewBindings.findChildViewById(rootView, id);
      if (textStudyShareRightTv == null) {
        break missingId;
      }

      id = R.id.user_avator_img;
      CircleImageView userAvatorImg = ViewBindings.findChildViewById(rootView, id);
      if (userAvatorImg == null) {
        break missingId;
      }

      id = R.id.user_name_tv;
      TextView userNameTv = ViewBindings.findChildViewById(rootView, id);
      if (userNameTv == null) {
        break missingId;
      }

      return new StudyAfterShareBinding((LinearLayout) rootView, imageQrShareNote,
          shareAlreadyStudyCountTv, shareAlreadyStudyDayTv, shareTimeTv, studyAfterShareLayout,
          textStudyShareLeftTv, textStudyShareRightTv, userAvatorImg, userNameTv);
    }
    // Example: if every view up to user_avator_img is found but user_name_tv is not, id still
    // holds R.id.user_name_tv and the message ends with package:id/user_name_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
