/*
 * Binds the activity_my_public layout, a LinearLayout root holding a TabLayout and a ViewPager, to
 * typed fields. inflate creates the tree and hands it to bind, which requires both children before
 * constructing the object. The two views are only stored side by side: nothing here connects the
 * tabs to the pager, so any wiring between them must be done by the caller.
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
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.syrodex.acupoint.R;

public final class ActivityMyPublicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by R.id.sliding_tabs_my_public and, like the pager below, non-null in every constructed
   * instance.
   */
  @NonNull
  public final TabLayout slidingTabsMyPublic;

  @NonNull
  public final ViewPager viewpagerMyPublic;

  private ActivityMyPublicBinding(@NonNull LinearLayout rootView,
      @NonNull TabLayout slidingTabsMyPublic, @NonNull ViewPager viewpagerMyPublic) {
    this.rootView = rootView;
    this.slidingTabsMyPublic = slidingTabsMyPublic;
    this.viewpagerMyPublic = viewpagerMyPublic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyPublicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyPublicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root rather than parent; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_my_public, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyPublicBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The tabs are looked up before the pager, so when both are absent the exception names
      // sliding_tabs_my_public.
      id = R.id.sliding_tabs_my_public;
      TabLayout slidingTabsMyPublic = ViewBindings.findChildViewById(rootView, id);
      if (slidingTabsMyPublic == null) {
        break missingId;
      }

      id = R.id.viewpager_my_public;
      ViewPager viewpagerMyPublic = ViewBindings.findChildViewById(rootView, id);
      if (viewpagerMyPublic == null) {
        break missingId;
      }

      // Reached only after both lookups succeed; the root cast fails with ClassCastException if
      // the tree's root is not a LinearLayout.
      return new ActivityMyPublicBinding((LinearLayout) rootView, slidingTabsMyPublic,
          viewpagerMyPublic);
    }
    // id holds whichever lookup failed, and getResourceName gives its readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
