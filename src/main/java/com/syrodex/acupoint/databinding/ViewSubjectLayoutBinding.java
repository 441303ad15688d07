/*
 * Wraps one inflated view_subject_layout tree, holding three plain child views and, for one child,
 * a nested ItemFirstSubjectBinding instead of the raw view. inflate creates the tree and hands its
 * root to bind. bind locates each child in order and wraps that one child by calling
 * ItemFirstSubjectBinding.bind on it. It then either returns a fully populated holder or throws,
 * naming the first missing ID.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;

public final class ViewSubjectLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Stores the nested holder rather than the view itself; the children of that view are reached
   * through it.
   */
  @NonNull
  public final ItemFirstSubjectBinding layoutConstSubjectLayout;

  @NonNull
  public final LinearLayout lnSubjectLayout;

  @NonNull
  public final HorizontalScrollView scrollSubjectLayout;

  @NonNull
  public final View viewBtnMoreSubjectLayout;

  private ViewSubjectLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemFirstSubjectBinding layoutConstSubjectLayout,
      @NonNull LinearLayout lnSubjectLayout,
      @NonNull HorizontalScrollView scrollSubjectLayout,
      @NonNull View viewBtnMoreSubjectLayout) {
    this.rootView = rootView;
    this.layoutConstSubjectLayout = layoutConstSubjectLayout;
    this.lnSubjectLayout = lnSubjectLayout;
    this.scrollSubjectLayout = scrollSubjectLayout;
    this.viewBtnMoreSubjectLayout = viewBtnMoreSubjectLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSubjectLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSubjectLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the layout's own root comes back. If attachToParent is true,
    // parent must not be null, since addView is then called on it.
    View root = inflater.inflate(R.layout.view_subject_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSubjectLayoutBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.layout_const_subject_layout;
      // Found as a plain View because only its binding, not the view, is kept.
      View layoutConstSubjectLayout = ViewBindings.findChildViewById(rootView, id);
      if (layoutConstSubjectLayout == null) {
        break missingId;
      }
      // This view is bound right after it is found and before the remaining three lookups, so
      // anything thrown from the nested bind surfaces before ln_subject_layout and the others are
      // checked.
      ItemFirstSubjectBinding binding_layoutConstSubjectLayout = ItemFirstSubjectBinding.bind(layoutConstSubjectLayout);

      id = R.id.ln_subject_layout;
      LinearLayout lnSubjectLayout = ViewBindings.findChildViewById(rootView, id);
      if (lnSubjectLayout == null) {
        break missingId;
      }

      id = R.id.scroll_subject_layout;
      HorizontalScrollView scrollSubjectLayout = ViewBindings.findChildViewById(rootView, id);
      if (scrollSubjectLayout == null) {
        break missingId;
      }

      id = R.id.view_btn_more_subject_layout;
      View viewBtnMoreSubjectLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewBtnMoreSubjectLayout == null) {
        break missingId;
      }

      return new ViewSubjectLayoutBinding((ConstraintLayout) rootView,
          binding_layoutConstSubjectLayout, lnSubjectLayout, scrollSubjectLayout,
          viewBtnMoreSubjectLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
