/*
 * Binds the dialog_subject_service layout, a ConstraintLayout root with an ImageView, a Guideline
 * and two TextViews, to typed public fields. inflate turns the layout resource into a view tree
 * and hands its root to bind; bind can also be called on a root inflated elsewhere. bind looks up
 * the four children in a fixed order and throws on the first missing one, so callers never get a
 * partly filled binding.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;

public final class DialogSubjectServiceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCoverDialogService;

  /**
   * Guideline is a ConstraintLayout helper but still a View with an id, so bind looks it up like
   * the other children, and a layout without it fails binding.
   */
  @NonNull
  public final Guideline line1SubjectDialog;

  @NonNull
  public final TextView tvCallDialogService;

  @NonNull
  public final TextView tvShareDialogService;

  /**
   * Private, so every instance comes from bind after all four children were found.
   */
  private DialogSubjectServiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCoverDialogService, @NonNull Guideline line1SubjectDialog,
      @NonNull TextView tvCallDialogService, @NonNull TextView tvShareDialogService) {
    this.rootView = rootView;
    this.ivCoverDialogService = ivCoverDialogService;
    this.line1SubjectDialog = line1SubjectDialog;
    this.tvCallDialogService = tvCallDialogService;
    this.tvShareDialogService = tvShareDialogService;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root is neither attached nor given parent layout params.
   */
  @NonNull
  public static DialogSubjectServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the call returns the layout root; if attachToParent is
   * true it is added to parent afterwards, which then must be non-null or addView throws
   * NullPointerException.
   */
  @NonNull
  public static DialogSubjectServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_subject_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSubjectServiceBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id for the error message.
    int id;
    missingId: {
      // Order matters only for the error: when several ids are missing, iv_cover_dialog_service is
      // reported before line_1_subject_dialog, and so on.
      id = R.id.iv_cover_dialog_service;
      ImageView ivCoverDialogService = ViewBindings.findChildViewById(rootView, id);
      if (ivCoverDialogService == null) {
        break missingId;
      }

      id = R.id.line_1_subject_dialog;
      Guideline line1SubjectDialog = ViewBindings.findChildViewById(rootView, id);
      if (line1SubjectDialog == null) {
        break missingId;
      }

      id = R.id.tv_call_dialog_service;
      TextView tvCallDialogService = ViewBindings.findChildViewById(rootView, id);
      if (tvCallDialogService == null) {
        break missingId;
      }

      id = R.id.tv_share_dialog_service;
      TextView tvShareDialogService = ViewBindings.findChildViewById(rootView, id);
      if (tvShareDialogService == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens after every lookup, so a root of another type throws
      // ClassCastException here.
      return new DialogSubjectServiceBinding((ConstraintLayout) rootView, ivCoverDialogService,
          line1SubjectDialog, tvCallDialogService, tvShareDialogService);
    }
    // getResourceName gives the package:id/name form, so a missing tv_call_dialog_service reads
    // "Missing required view with ID: <package>:id/tv_call_dialog_service".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
