/*
 * Gives typed access to the item_acupoint_selected layout: its LinearLayout root and one
 * AutoResizeTextView inside it. inflate creates the layout and defers to bind. bind exposes the
 * root under a second name and throws a NullPointerException naming selected_item_acupoint_tv if
 * that view is absent.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;
import com.syrodex.acupoint.study.View.AutoResizeTextView;

public final class ItemAcupointSelectedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Alias of the root, not a child: bind passes the same cast view as both rootView and this
   * field.
   */
  @NonNull
  public final LinearLayout selectedItemAcupointLayout;

  @NonNull
  public final AutoResizeTextView selectedItemAcupointTv;

  private ItemAcupointSelectedBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout selectedItemAcupointLayout,
      @NonNull AutoResizeTextView selectedItemAcupointTv) {
    this.rootView = rootView;
    this.selectedItemAcupointLayout = selectedItemAcupointLayout;
    this.selectedItemAcupointTv = selectedItemAcupointTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAcupointSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAcupointSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached. addView attaches it only when asked, and needs a non-null parent in that
    // case.
    View root = inflater.inflate(R.layout.item_acupoint_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAcupointSelectedBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // The cast runs before the lookup, so a wrong root type throws ClassCastException even if
      // the text view exists.
      LinearLayout selectedItemAcupointLayout = (LinearLayout) rootView;

      id = R.id.selected_item_acupoint_tv;
      AutoResizeTextView selectedItemAcupointTv = ViewBindings.findChildViewById(rootView, id);
      if (selectedItemAcupointTv == null) {
        break missingId;
      }

      return new ItemAcupointSelectedBinding((LinearLayout) rootView, selectedItemAcupointLayout,
          selectedItemAcupointTv);
    }
    // With a single required view, id can only be selected_item_acupoint_tv here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
