/*
 * Binds the layout_float_button layout, whose root is a FloatingActionMenu holding three
 * FloatingActionButtons. Both inflate methods end in bind, which finds fab_collect, fab_share and
 * fab_study under the root in that order. bind aborts with a NullPointerException naming the first
 * one that is absent. The menu itself is not looked up by id: floatMenu and getRoot return the
 * same root object.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.syrodex.acupoint.R;

public final class LayoutFloatButtonBinding implements ViewBinding {
  @NonNull
  private final FloatingActionMenu rootView;

  @NonNull
  public final FloatingActionButton fabCollect;

  @NonNull
  public final FloatingActionButton fabShare;

  @NonNull
  public final FloatingActionButton fabStudy;

  @NonNull
  public final FloatingActionMenu floatMenu;

  private LayoutFloatButtonBinding(@NonNull FloatingActionMenu rootView,
      @NonNull FloatingActionButton fabCollect, @NonNull FloatingActionButton fabShare,
      @NonNull FloatingActionButton fabStudy, @NonNull FloatingActionMenu floatMenu) {
    this.rootView = rootView;
    this.fabCollect = fabCollect;
    this.fabShare = fabShare;
    this.fabStudy = fabStudy;
    this.floatMenu = floatMenu;
  }

  @Override
  @NonNull
  public FloatingActionMenu getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFloatButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFloatButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind gets the menu rather than the parent; attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_float_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFloatButtonBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure below can name the missing view.
    int id;
    missingId: {
      id = R.id.fab_collect;
      FloatingActionButton fabCollect = ViewBindings.findChildViewById(rootView, id);
      if (fabCollect == null) {
        break missingId;
      }

      id = R.id.fab_share;
      FloatingActionButton fabShare = ViewBindings.findChildViewById(rootView, id);
      if (fabShare == null) {
        break missingId;
      }

      id = R.id.fab_study;
      FloatingActionButton fabStudy = ViewBindings.findChildViewById(rootView, id);
      if (fabStudy == null) {
        break missingId;
      }

      // floatMenu is the root cast to the menu type, so this cast and the one below fail together
      // with ClassCastException if the layout root is another class.
      FloatingActionMenu floatMenu = (FloatingActionMenu) rootView;

      return new LayoutFloatButtonBinding((FloatingActionMenu) rootView, fabCollect, fabShare,
          fabStudy, floatMenu);
    }
    // Reached only after a break, with id holding the failed lookup; for example, it is
    // R.id.fab_share when the collect button exists but the share button does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
