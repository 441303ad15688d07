/*
 * Connects the item_popup_menu layout, whose root is itself a TextView with no child views, to
 * code. inflate creates it, and bind only checks for null and casts.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syrodex.acupoint.R;

public final class ItemPopupMenuBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemPopupMenuBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPopupMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is inflated unattached and added with addView when attachToParent is true, which
   * needs a non-null parent.
   */
  @NonNull
  public static ItemPopupMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_popup_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * There are no ids to resolve, so a null rootView is the only case reported by name. A root that
   * is not a TextView throws ClassCastException at the cast.
   */
  @NonNull
  public static ItemPopupMenuBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemPopupMenuBinding((TextView) rootView);
  }
}
