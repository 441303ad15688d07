/*
 * Binds the item_discovery layout: it inflates or accepts a LinearLayout root, looks up five child
 * views by id, and exposes them as final public fields so callers need no further lookups. Both
 * inflate overloads end in bind, which either returns a fully populated binding or throws, so a
 * constructed instance never holds a null view.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;

public final class ItemDiscoveryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView catalog;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView iconReturn;

  @NonNull
  public final TextView redPonit;

  @NonNull
  public final TextView title;

  private ItemDiscoveryBinding(@NonNull LinearLayout rootView, @NonNull TextView catalog,
      @NonNull ImageView icon, @NonNull ImageView iconReturn, @NonNull TextView redPonit,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.catalog = catalog;
    this.icon = icon;
    this.iconReturn = iconReturn;
    this.redPonit = redPonit;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiscoveryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiscoveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the inflated root rather than the parent,
    // and attaching afterwards keeps that root for bind. When attachToParent is true, parent must
    // not be null.
    View root = inflater.inflate(R.layout.item_discovery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiscoveryBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, and a failed lookup breaks out of this
    // block, leaving id set to the first missing view. For example, if icon is absent, id holds
    // R.id.icon and catalog has already been found.
    missingId: {
      id = R.id.catalog;
      TextView catalog = ViewBindings.findChildViewById(rootView, id);
      if (catalog == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.icon_return;
      ImageView iconReturn = ViewBindings.findChildViewById(rootView, id);
      if (iconReturn == null) {
        break missingId;
      }

      id = R.id.red_ponit;
      TextView redPonit = ViewBindings.findChildViewById(rootView, id);
      if (redPonit == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemDiscoveryBinding((LinearLayout) rootView, catalog, icon, iconReturn, redPonit,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
