/*
 * Binds a layout whose LinearLayout root holds a ViewPager, and exposes the root both through
 * getRoot and as pageMain. bind takes the root by cast and looks up only the ViewPager by id,
 * throwing if it is absent.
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

import com.syrodex.acupoint.R;

public final class ActivityTestXueWeiScrollBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, because bind passes the cast root for both parameters.
   */
  @NonNull
  public final LinearLayout pageMain;

  @NonNull
  public final ViewPager vpXueweiScroll;

  private ActivityTestXueWeiScrollBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout pageMain, @NonNull ViewPager vpXueweiScroll) {
    this.rootView = rootView;
    this.pageMain = pageMain;
    this.vpXueweiScroll = vpXueweiScroll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestXueWeiScrollBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestXueWeiScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_test_xue_wei_scroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestXueWeiScrollBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The root is taken by cast rather than by id lookup, because findChildViewById searches
      // only below the root. A root that is not a LinearLayout throws ClassCastException here
      // before any lookup.
      LinearLayout pageMain = (LinearLayout) rootView;

      id = R.id.vp_xuewei_scroll;
      ViewPager vpXueweiScroll = ViewBindings.findChildViewById(rootView, id);
      if (vpXueweiScroll == null) {
        break missingId;
      }

      return new ActivityTestXueWeiScrollBinding((LinearLayout) rootView, pageMain,
          vpXueweiScroll);
    }
    // Only the ViewPager lookup can fail, so this message always names
    // com.syrodex.acupoint:id/vp_xuewei_scroll.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
