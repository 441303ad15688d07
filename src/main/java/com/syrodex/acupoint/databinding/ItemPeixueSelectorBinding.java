/*
 * Connects the item_peixue_selector layout, a FrameLayout root holding a single TextView, to code.
 * inflate creates the tree and hands it to bind, which finds the TextView by id or throws naming
 * the missing id.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;

public final class ItemPeixueSelectorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView buttonPeixue;

  private ItemPeixueSelectorBinding(@NonNull FrameLayout rootView, @NonNull TextView buttonPeixue) {
    this.rootView = rootView;
    this.buttonPeixue = buttonPeixue;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPeixueSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is inflated unattached and then added with addView when attachToParent is true. That
   * requires a non-null parent.
   */
  @NonNull
  public static ItemPeixueSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_peixue_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only one id is looked up, so a failure always reports button_peixue. rootView must be a
   * FrameLayout, or the cast throws ClassCastException.
   */
  @NonNull
  public static ItemPeixueSelectorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button_peixue;
      TextView buttonPeixue = ViewBindings.findChildViewById(rootView, id);
      if (buttonPeixue == null) {
        break missingId;
      }

      return new ItemPeixueSelectorBinding((FrameLayout) rootView, buttonPeixue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
