/*
 * Connects the item_search_acupoint layout to code: a LinearLayout root holding a
 * SearchResultAcupointItemsView and two subtitle TextViews. inflate creates the tree and delegates
 * to bind, which resolves all three children by id and throws naming the first one it cannot find.
 * The binding is built only once every lookup has succeeded.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;
import com.syrodex.acupoint.view.SearchResultAcupointItemsView;

public final class ItemSearchAcupointBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The view with this id must be a SearchResultAcupointItemsView, or assigning the generic lookup
   * result throws ClassCastException.
   */
  @NonNull
  public final SearchResultAcupointItemsView labelItemAcupoint;

  @NonNull
  public final TextView tvItemSubtitle;

  @NonNull
  public final TextView tvItemSubtitle2;

  private ItemSearchAcupointBinding(@NonNull LinearLayout rootView,
      @NonNull SearchResultAcupointItemsView labelItemAcupoint,
      @NonNull TextView tvItemSubtitle, @NonNull TextView tvItemSubtitle2) {
    this.rootView = rootView;
    this.labelItemAcupoint = labelItemAcupoint;
    this.tvItemSubtitle = tvItemSubtitle;
    this.tvItemSubtitle2 = tvItemSubtitle2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchAcupointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is inflated unattached and added with addView when attachToParent is true, so parent
   * must be non-null in that case.
   */
  @NonNull
  public static ItemSearchAcupointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_search_acupoint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups go from label_item_acupoint to tv_item_subtitle_2, with id tracking the current one.
   * If tv_item_subtitle is missing, the message names it and tv_item_subtitle_2 is not checked.
   * rootView must be a LinearLayout, or the cast throws ClassCastException.
   */
  @NonNull
  public static ItemSearchAcupointBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.label_item_acupoint;
      SearchResultAcupointItemsView labelItemAcupoint = ViewBindings.findChildViewById(rootView, id);
      if (labelItemAcupoint == null) {
        break missingId;
      }

      id = R.id.tv_item_subtitle;
      TextView tvItemSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvItemSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_item_subtitle_2;
      TextView tvItemSubtitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvItemSubtitle2 == null) {
        break missingId;
      }

      return new ItemSearchAcupointBinding((LinearLayout) rootView, labelItemAcupoint,
          tvItemSubtitle, tvItemSubtitle2);
    }
    // getResourceName turns the id held at the break into a readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
