/*
 * Binds the item_division_discover layout, whose ConstraintLayout root must contain one required
 * child, exposed as viewBtnMoreDiscover. The inflate overloads build the view tree and delegate to
 * bind, which either returns a binding holding both views or throws naming the missing id.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;

public final class ItemDivisionDiscoverBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View viewBtnMoreDiscover;

  private ItemDivisionDiscoverBinding(@NonNull ConstraintLayout rootView,
      @NonNull View viewBtnMoreDiscover) {
    this.rootView = rootView;
    this.viewBtnMoreDiscover = viewBtnMoreDiscover;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDivisionDiscoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDivisionDiscoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the inflated root as the returned view. It is added to parent by
    // hand afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_division_discover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDivisionDiscoverBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.view_btn_more_discover;
      View viewBtnMoreDiscover = ViewBindings.findChildViewById(rootView, id);
      if (viewBtnMoreDiscover == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; any other root type fails with
      // ClassCastException.
      return new ItemDivisionDiscoverBinding((ConstraintLayout) rootView, viewBtnMoreDiscover);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
