/*
 * Binds a discussion comment row under a ConstraintLayout root: one ImageView, one LinearLayout
 * and four text views. The inflate overloads build the row from recycler_study_tcm_discuss_item
 * and pass it to bind. bind resolves each child in declaration order and throws on the first one
 * missing, naming it. As a result, a binding exists only when all six children were found, and its
 * final fields never change afterwards.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;

public final class RecyclerStudyTcmDiscussItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivItemDiscussIcon;

  /**
   * As a LinearLayout, any children added to it stack in a single row or column.
   */
  @NonNull
  public final LinearLayout layoutSecondComment;

  @NonNull
  public final TextView tvItemDiscussContent;

  @NonNull
  public final TextView tvItemDiscussCreateTime;

  @NonNull
  public final TextView tvItemDiscussLike;

  @NonNull
  public final TextView tvItemDiscussName;

  /**
   * Private, so the only way in is bind, which supplies non-null views for every argument.
   */
  private RecyclerStudyTcmDiscussItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivItemDiscussIcon, @NonNull LinearLayout layoutSecondComment,
      @NonNull TextView tvItemDiscussContent, @NonNull TextView tvItemDiscussCreateTime,
      @NonNull TextView tvItemDiscussLike, @NonNull TextView tvItemDiscussName) {
    this.rootView = rootView;
    this.ivItemDiscussIcon = ivItemDiscussIcon;
    this.layoutSecondComment = layoutSecondComment;
    this.tvItemDiscussContent = tvItemDiscussContent;
    this.tvItemDiscussCreateTime = tvItemDiscussCreateTime;
    this.tvItemDiscussLike = tvItemDiscussLike;
    this.tvItemDiscussName = tvItemDiscussName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerStudyTcmDiscussItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to provide layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerStudyTcmDiscussItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, parent only shapes the root's layout params; the root is not yet part of
    // it.
    View root = inflater.inflate(R.layout.recycler_study_tcm_discuss_item, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerStudyTcmDiscussItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // For a row missing tv_item_discuss_like, four lookups succeed, the fifth breaks out with id
    // set to it, and the message names that ID.
    missingId: {
      id = R.id.iv_item_discuss_icon;
      ImageView ivItemDiscussIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivItemDiscussIcon == null) {
        break missingId;
      }

      id = R.id.layout_second_comment;
      LinearLayout layoutSecondComment = ViewBindings.findChildViewById(rootView, id);
      if (layoutSecondComment == null) {
        break missingId;
      }

      id = R.id.tv_item_discuss_content;
      TextView tvItemDiscussContent = ViewBindings.findChildViewById(rootView, id);
      if (tvItemDiscussContent == null) {
        break missingId;
      }

      id = R.id.tv_item_discuss_create_time;
      TextView tvItemDiscussCreateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvItemDiscussCreateTime == null) {
        break missingId;
      }

      id = R.id.tv_item_discuss_like;
      TextView tvItemDiscussLike = ViewBindings.findChildViewById(rootView, id);
      if (tvItemDiscussLike == null) {
        break missingId;
      }

      id = R.id.tv_item_discuss_name;
      TextView tvItemDiscussName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemDiscussName == null) {
        break missingId;
      }

      // Throws ClassCastException here if the root is not a ConstraintLayout.
      return new RecyclerStudyTcmDiscussItemBinding((ConstraintLayout) rootView, ivItemDiscussIcon,
          layoutSecondComment, tvItemDiscussContent, tvItemDiscussCreateTime, tvItemDiscussLike,
          tvItemDiscussName);
    }
    // Reached only by a break, so id always holds the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
