/*
 * Binds the item_home_second_subject layout: a ConstraintLayout root with one ImageView and two
 * TextViews, held in public final fields. The inflate overloads create the view tree and pass it
 * to bind. bind resolves the three children by id in order and either returns a complete binding
 * or throws for the first missing one.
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

public final class ItemHomeSecondSubjectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivItemCoverSubjectLayout;

  @NonNull
  public final TextView tvItemTitleSubjectLayout;

  @NonNull
  public final TextView tvItemViewsSubjectLayout;

  private ItemHomeSecondSubjectBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivItemCoverSubjectLayout, @NonNull TextView tvItemTitleSubjectLayout,
      @NonNull TextView tvItemViewsSubjectLayout) {
    this.rootView = rootView;
    this.ivItemCoverSubjectLayout = ivItemCoverSubjectLayout;
    this.tvItemTitleSubjectLayout = tvItemTitleSubjectLayout;
    this.tvItemViewsSubjectLayout = tvItemViewsSubjectLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeSecondSubjectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeSecondSubjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the root itself instead of parent, and the manual
    // addView then attaches it. A true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.item_home_second_subject, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeSecondSubjectBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump to the shared error path with id left at that
    // lookup's value. For example, when tv_item_views_subject_layout is missing, the other two
    // views were found and that id is the one reported.
    missingId: {
      id = R.id.iv_item_cover_subject_layout;
      ImageView ivItemCoverSubjectLayout = ViewBindings.findChildViewById(rootView, id);
      if (ivItemCoverSubjectLayout == null) {
        break missingId;
      }

      id = R.id.tv_item_title_subject_layout;
      TextView tvItemTitleSubjectLayout = ViewBindings.findChildViewById(rootView, id);
      if (tvItemTitleSubjectLayout == null) {
        break missingId;
      }

      id = R.id.tv_item_views_subject_layout;
      TextView tvItemViewsSubjectLayout = ViewBindings.findChildViewById(rootView, id);
      if (tvItemViewsSubjectLayout == null) {
        break missingId;
      }

      return new ItemHomeSecondSubjectBinding((ConstraintLayout) rootView, ivItemCoverSubjectLayout,
          tvItemTitleSubjectLayout, tvItemViewsSubjectLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
