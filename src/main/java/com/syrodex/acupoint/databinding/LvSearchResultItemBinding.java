/*
 * Binds lv_search_result_item, a LinearLayout root with one required TextView tvLvItem, to typed
 * fields. inflate creates the views and passes the root to bind. bind finds the child by ID and
 * fails with a NullPointerException carrying the resource name when it is missing. Otherwise it
 * returns a new instance holding both views.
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

public final class LvSearchResultItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvLvItem;

  private LvSearchResultItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvLvItem) {
    this.rootView = rootView;
    this.tvLvItem = tvLvItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LvSearchResultItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no source for the root's layout parameters, so those
    // declared on the layout's root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LvSearchResultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.lv_search_result_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LvSearchResultItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.tv_lv_item;
      TextView tvLvItem = ViewBindings.findChildViewById(rootView, id);
      if (tvLvItem == null) {
        break missingId;
      }

      return new LvSearchResultItemBinding((LinearLayout) rootView, tvLvItem);
    }
    // id still holds R.id.tv_lv_item here, since that is the only lookup that can break out of the
    // block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
