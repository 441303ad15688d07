/*
 * Binds the item_first_subject layout: a ConstraintLayout root with an ImageView, three TextViews
 * and a plain View, each held in a public final field. The inflate overloads build the tree and
 * delegate to bind. bind resolves the five children by id in a fixed order and either returns a
 * binding with every field non-null or throws naming the first id it could not find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;

public final class ItemFirstSubjectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivFirstCoverSubjectLayout;

  @NonNull
  public final TextView tvFirstCoverTitleSubjectLayout;

  @NonNull
  public final TextView tvTitleSubjectLayout;

  @NonNull
  public final TextView tvViewerSubjectLayout;

  @NonNull
  public final View viewMaskSubjectLayout;

  /**
   * Only bind calls this constructor, after all five lookups succeeded, so the fields are never
   * null.
   */
  private ItemFirstSubjectBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivFirstCoverSubjectLayout, @NonNull TextView tvFirstCoverTitleSubjectLayout,
      @NonNull TextView tvTitleSubjectLayout, @NonNull TextView tvViewerSubjectLayout,
      @NonNull View viewMaskSubjectLayout) {
    this.rootView = rootView;
    this.ivFirstCoverSubjectLayout = ivFirstCoverSubjectLayout;
    this.tvFirstCoverTitleSubjectLayout = tvFirstCoverTitleSubjectLayout;
    this.tvTitleSubjectLayout = tvTitleSubjectLayout;
    this.tvViewerSubjectLayout = tvViewerSubjectLayout;
    this.viewMaskSubjectLayout = viewMaskSubjectLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFirstSubjectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFirstSubjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so the returned View is the ConstraintLayout itself, then
    // added to parent by hand. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_first_subject, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFirstSubjectBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before every lookup, so a break leaves it at the failing one. For example,
    // if tv_viewer_subject_layout is absent, the three earlier lookups have succeeded and that id
    // is reported.
    missingId: {
      id = R.id.iv_first_cover_subject_layout;
      ImageView ivFirstCoverSubjectLayout = ViewBindings.findChildViewById(rootView, id);
      if (ivFirstCoverSubjectLayout == null) {
        break missingId;
      }

      id = R.id.tv_firstCover_title_subject_layout;
      TextView tvFirstCoverTitleSubjectLayout = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstCoverTitleSubjectLayout == null) {
        break missingId;
      }

      id = R.id.tv_title_subject_layout;
      TextView tvTitleSubjectLayout = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleSubjectLayout == null) {
        break missingId;
      }

      id = R.id.tv_viewer_subject_layout;
      TextView tvViewerSubjectLayout = ViewBindings.findChildViewById(rootView, id);
      if (tvViewerSubjectLayout == null) {
        break missingId;
      }

      id = R.id.view_mask_subject_layout;
      View viewMaskSubjectLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewMaskSubjectLayout == null) {
        break missingId;
      }

      return new ItemFirstSubjectBinding((ConstraintLayout) rootView, ivFirstCoverSubjectLayout,
          tvFirstCoverTitleSubjectLayout, tvTitleSubjectLayout, tvViewerSubjectLayout,
          viewMaskSubjectLayout);
    }
    // getResourceName turns the numeric id into its resource name so the exception message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
