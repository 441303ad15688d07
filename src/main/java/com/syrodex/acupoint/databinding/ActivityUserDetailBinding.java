/*
 * Binds the user-detail layout, a LinearLayout root, to typed fields for a RemoteImageView2, a
 * ListView, a RefreshLayout and four TextViews. RemoteImageView2 and RefreshLayout are taken from
 * the com.welnenix.yangsheng.view package rather than the app's own. The inflate methods build
 * R.layout.activity_user_detail and pass its root to bind, which looks up all seven children in
 * declaration order and throws on the first one absent.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;
import com.welnenix.yangsheng.view.RefreshLayout;
import com.welnenix.yangsheng.view.RemoteImageView2;

public final class ActivityUserDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The view at iv_headicon_user_detail in the layout must be a RemoteImageView2 or a subclass; if
   * the layout declares another class there, the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RemoteImageView2 ivHeadiconUserDetail;

  @NonNull
  public final ListView lvUserDetail;

  @NonNull
  public final RefreshLayout swipeLayoutNoteUserdetail;

  @NonNull
  public final TextView tvUserNoteTitle;

  @NonNull
  public final TextView tvUserSign;

  @NonNull
  public final TextView tvUserStudyFrequencies;

  @NonNull
  public final TextView tvUserStudyNum;

  /**
   * Only bind calls this, after all seven lookups have returned non-null.
   */
  private ActivityUserDetailBinding(@NonNull LinearLayout rootView,
      @NonNull RemoteImageView2 ivHeadiconUserDetail, @NonNull ListView lvUserDetail,
      @NonNull RefreshLayout swipeLayoutNoteUserdetail, @NonNull TextView tvUserNoteTitle,
      @NonNull TextView tvUserSign, @NonNull TextView tvUserStudyFrequencies,
      @NonNull TextView tvUserStudyNum) {
    this.rootView = rootView;
    this.ivHeadiconUserDetail = ivHeadiconUserDetail;
    this.lvUserDetail = lvUserDetail;
    this.swipeLayoutNoteUserdetail = swipeLayoutNoteUserdetail;
    this.tvUserNoteTitle = tvUserNoteTitle;
    this.tvUserSign = tvUserSign;
    this.tvUserStudyFrequencies = tvUserStudyFrequencies;
    this.tvUserStudyNum = tvUserStudyNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned View is the layout's root, which bind casts; a true
    // attachToParent then adds it to parent, which must be non-null.
    View root = inflater.inflate(R.layout.activity_user_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Checks run in field order, so with both lv_user_detail and tv_user_sign missing, only
    // lv_user_detail appears in the message.
    missingId: {
      id = R.id.iv_headicon_user_detail;
      RemoteImageView2 ivHeadiconUserDetail = ViewBindings.findChildViewById(rootView, id);
      if (ivHeadiconUserDetail == null) {
        break missingId;
      }

      id = R.id.lv_user_detail;
      ListView lvUserDetail = ViewBindings.findChildViewById(rootView, id);
      if (lvUserDetail == null) {
        break missingId;
      }

      id = R.id.swipeLayout_note_userdetail;
      RefreshLayout swipeLayoutNoteUserdetail = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayoutNoteUserdetail == null) {
        break missingId;
      }

      id = R.id.tv_user_note_title;
      TextView tvUserNoteTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUserNoteTitle == null) {
        break missingId;
      }

      id = R.id.tv_user_sign;
      TextView tvUserSign = ViewBindings.findChildViewById(rootView, id);
      if (tvUserSign == null) {
        break missingId;
      }

      id = R.id.tv_user_study_frequencies;
      TextView tvUserStudyFrequencies = ViewBindings.findChildViewById(rootView, id);
      if (tvUserStudyFrequencies == null) {
        break missingId;
      }

      id = R.id.tv_user_study_num;
      TextView tvUserStudyNum = ViewBindings.findChildViewById(rootView, id);
      if (tvUserStudyNum == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; another root type throws ClassCastException here.
      return new ActivityUserDetailBinding((LinearLayout) rootView, ivHeadiconUserDetail,
          lvUserDetail, swipeLayoutNoteUserdetail, tvUserNoteTitle, tvUserSign,
          tvUserStudyFrequencies, tvUserStudyNum);
    }
    // The message carries the full resource name, such as
    // com.syrodex.acupoint:id/tv_user_study_num, rather than the raw int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
