/*
 * Gives typed access to five views of the item_answer layout, one of them a RemoteImageView2,
 * under a RelativeLayout root. inflate creates the layout and delegates to bind. bind checks each
 * view in a fixed order and constructs the binding only when all are found; the first one missing
 * ends binding with a NullPointerException that names its id.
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
import com.welnenix.yangsheng.view.RemoteImageView2;

public final class ItemAnswerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RemoteImageView2 answerImageContent;

  @NonNull
  public final ImageView answerRadio;

  @NonNull
  public final ImageView answerResult;

  @NonNull
  public final TextView answerTextContent;

  /**
   * Looked up by id like the other views rather than taken from the root cast; the root itself is
   * reachable only through getRoot.
   */
  @NonNull
  public final RelativeLayout itemAnswerLayout;

  private ItemAnswerBinding(@NonNull RelativeLayout rootView,
      @NonNull RemoteImageView2 answerImageContent, @NonNull ImageView answerRadio,
      @NonNull ImageView answerResult, @NonNull TextView answerTextContent,
      @NonNull RelativeLayout itemAnswerLayout) {
    this.rootView = rootView;
    this.answerImageContent = answerImageContent;
    this.answerRadio = answerRadio;
    this.answerResult = answerResult;
    this.answerTextContent = answerTextContent;
    this.itemAnswerLayout = itemAnswerLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; addView does it when attachToParent is true, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAnswerBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.answer_image_content;
      RemoteImageView2 answerImageContent = ViewBindings.findChildViewById(rootView, id);
      if (answerImageContent == null) {
        break missingId;
      }

      id = R.id.answer_radio;
      ImageView answerRadio = ViewBindings.findChildViewById(rootView, id);
      if (answerRadio == null) {
        break missingId;
      }

      // Example: if the image and radio are found but answer_result is missing, id stays at
      // answer_result, the last two lookups are skipped, and that name is reported.
      id = R.id.answer_result;
      ImageView answerResult = ViewBindings.findChildViewById(rootView, id);
      if (answerResult == null) {
        break missingId;
      }

      id = R.id.answer_text_content;
      TextView answerTextContent = ViewBindings.findChildViewById(rootView, id);
      if (answerTextContent == null) {
        break missingId;
      }

      id = R.id.item_answer_layout;
      RelativeLayout itemAnswerLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemAnswerLayout == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, after all lookups
      // pass.
      return new ItemAnswerBinding((RelativeLayout) rootView, answerImageContent, answerRadio,
          answerResult, answerTextContent, itemAnswerLayout);
    }
    // The name is read from the root's Resources in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
