/*
 * Binds the activity_write_comment layout: a LinearLayout root with an EditText, an ImageView, a
 * Toolbar and two TextViews. inflate loads the layout, optionally attaches it by hand and calls
 * bind. bind searches for the five ids in a fixed order and constructs the binding only when all
 * exist; otherwise it throws with the name of the first absent id.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;

public final class ActivityWriteCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etCommentContent;

  @NonNull
  public final ImageView ivToolbarLeftBack;

  @NonNull
  public final Toolbar toolbarComment;

  @NonNull
  public final TextView tvToolbarRightSubmit;

  @NonNull
  public final TextView tvToolbarTitle;

  private ActivityWriteCommentBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etCommentContent, @NonNull ImageView ivToolbarLeftBack,
      @NonNull Toolbar toolbarComment, @NonNull TextView tvToolbarRightSubmit,
      @NonNull TextView tvToolbarTitle) {
    this.rootView = rootView;
    this.etCommentContent = etCommentContent;
    this.ivToolbarLeftBack = ivToolbarLeftBack;
    this.toolbarComment = toolbarComment;
    this.tvToolbarRightSubmit = tvToolbarRightSubmit;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWriteCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWriteCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is always the layout's root; when attachToParent
    // is true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.activity_write_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWriteCommentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in this order, so if both the EditText and the Toolbar are absent, the message
      // names et_comment_content and the toolbar is never searched for.
      id = R.id.et_comment_content;
      EditText etCommentContent = ViewBindings.findChildViewById(rootView, id);
      if (etCommentContent == null) {
        break missingId;
      }

      id = R.id.iv_toolbar_left_back;
      ImageView ivToolbarLeftBack = ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarLeftBack == null) {
        break missingId;
      }

      // The toolbar is searched from the root, just like the back ImageView and the two TextViews,
      // so how these views are nested in the layout does not matter to bind.
      id = R.id.toolbar_comment;
      Toolbar toolbarComment = ViewBindings.findChildViewById(rootView, id);
      if (toolbarComment == null) {
        break missingId;
      }

      id = R.id.tv_toolbar_right_submit;
      TextView tvToolbarRightSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarRightSubmit == null) {
        break missingId;
      }

      id = R.id.tv_toolbar_title;
      TextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all five children are found, so a wrong root
      // type surfaces as ClassCastException rather than as a missing-view error.
      return new ActivityWriteCommentBinding((LinearLayout) rootView, etCommentContent,
          ivToolbarLeftBack, toolbarComment, tvToolbarRightSubmit, tvToolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
