/*
 * Holds direct references to the five child views of one inflated view_medical_layout tree. Both
 * inflate overloads end in bind. bind finds every child in a fixed order and either returns a
 * holder with all of them non-null or throws, naming the first missing ID. getRoot hands back the
 * top ConstraintLayout for the caller to attach or display.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;

public final class ViewMedicalLayoutBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot; its type matches the cast that bind applies to the
   * root view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HorizontalScrollView hScrollMedicalLayout;

  @NonNull
  public final LinearLayout scrollMedicalLayout;

  @NonNull
  public final TextView tvBtnMoreMedicalLayout;

  @NonNull
  public final TextView tvTitleMedicalLayout;

  @NonNull
  public final View viewBtnMoreMedicalLayout;

  private ViewMedicalLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull HorizontalScrollView hScrollMedicalLayout,
      @NonNull LinearLayout scrollMedicalLayout, @NonNull TextView tvBtnMoreMedicalLayout,
      @NonNull TextView tvTitleMedicalLayout, @NonNull View viewBtnMoreMedicalLayout) {
    this.rootView = rootView;
    this.hScrollMedicalLayout = hScrollMedicalLayout;
    this.scrollMedicalLayout = scrollMedicalLayout;
    this.tvBtnMoreMedicalLayout = tvBtnMoreMedicalLayout;
    this.tvTitleMedicalLayout = tvTitleMedicalLayout;
    this.viewBtnMoreMedicalLayout = viewBtnMoreMedicalLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMedicalLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent, so the new tree takes no layout params from a parent
    // and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMedicalLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps inflate returning the layout's own root rather than the parent.
    // When attachToParent is true, parent must be non-null because addView is then called on it.
    View root = inflater.inflate(R.layout.view_medical_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMedicalLayoutBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups run in a fixed order and leave this block on the first null, so only the first
    // missing view is reported: if both h_scroll_medical_layout and tv_title_medical_layout are
    // absent, the message names only the former.
    missingId: {
      id = R.id.h_scroll_medical_layout;
      HorizontalScrollView hScrollMedicalLayout = ViewBindings.findChildViewById(rootView, id);
      if (hScrollMedicalLayout == null) {
        break missingId;
      }

      id = R.id.scroll_medical_layout;
      LinearLayout scrollMedicalLayout = ViewBindings.findChildViewById(rootView, id);
      if (scrollMedicalLayout == null) {
        break missingId;
      }

      id = R.id.tv_btn_more_medical_layout;
      TextView tvBtnMoreMedicalLayout = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnMoreMedicalLayout == null) {
        break missingId;
      }

      id = R.id.tv_title_medical_layout;
      TextView tvTitleMedicalLayout = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleMedicalLayout == null) {
        break missingId;
      }

      id = R.id.view_btn_more_medical_layout;
      View viewBtnMoreMedicalLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewBtnMoreMedicalLayout == null) {
        break missingId;
      }

      // Reached only when all five lookups found a view; the cast fails with ClassCastException if
      // the given root is not a ConstraintLayout.
      return new ViewMedicalLayoutBinding((ConstraintLayout) rootView, hScrollMedicalLayout,
          scrollMedicalLayout, tvBtnMoreMedicalLayout, tvTitleMedicalLayout,
          viewBtnMoreMedicalLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
