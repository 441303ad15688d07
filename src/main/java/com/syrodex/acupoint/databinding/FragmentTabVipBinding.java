/*
 * Inflates or wraps the fragment_tab_vip layout, whose NestedScrollView root holds two
 * RecyclerViews, and exposes those lists as final fields. inflate creates the view tree and
 * delegates to bind. bind looks up tab_recycler first and zuan_quan_recy second, and constructs
 * the binding only when both are found; otherwise it throws with the absent id's name.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;

public final class FragmentTabVipBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Both list fields are filled only through bind, which rejects a layout missing either one, so
   * holders can use them without null checks.
   */
  @NonNull
  public final RecyclerView tabRecycler;

  @NonNull
  public final RecyclerView zuanQuanRecy;

  private FragmentTabVipBinding(@NonNull NestedScrollView rootView,
      @NonNull RecyclerView tabRecycler, @NonNull RecyclerView zuanQuanRecy) {
    this.rootView = rootView;
    this.tabRecycler = tabRecycler;
    this.zuanQuanRecy = zuanQuanRecy;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated against parent but not attached here; attaching happens only below when
    // requested, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_tab_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabVipBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so it can be reported.
    int id;
    missingId: {
      // Lookups run in this order, so when both lists are absent the error names tab_recycler, the
      // one checked first.
      id = R.id.tab_recycler;
      RecyclerView tabRecycler = ViewBindings.findChildViewById(rootView, id);
      if (tabRecycler == null) {
        break missingId;
      }

      id = R.id.zuan_quan_recy;
      RecyclerView zuanQuanRecy = ViewBindings.findChildViewById(rootView, id);
      if (zuanQuanRecy == null) {
        break missingId;
      }

      return new FragmentTabVipBinding((NestedScrollView) rootView, tabRecycler, zuanQuanRecy);
    }
    // id still holds the last id tried, which is the one that failed. getResourceName turns it
    // into a readable package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
