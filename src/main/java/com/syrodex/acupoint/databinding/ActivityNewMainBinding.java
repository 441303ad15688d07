/*
 * Holds typed references to the views of the activity_new_main layout, so callers can reach them
 * without looking each one up again. Either inflate overload builds the view tree from that layout
 * and hands its root to bind. bind finds each required child by its ID and passes them all to the
 * private constructor, and it can also be called directly on a tree the caller has already
 * inflated. Every field is final and set once, so a binding never changes which views it points
 * to. If any required child is absent, bind throws instead of returning a partly filled binding.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.syrodex.acupoint.R;

public final class ActivityNewMainBinding implements ViewBinding {
  /**
   * The top of the tree, exposed through getRoot with its FrameLayout type; bind casts the view it
   * is given to this type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView discMessagePoint;

  @NonNull
  public final ImageView discPoint;

  @NonNull
  public final ImageView imgAddress;

  @NonNull
  public final ImageView imgFriends;

  @NonNull
  public final ImageView imgLearn;

  @NonNull
  public final ImageView imgSettings;

  @NonNull
  public final ImageView imgTabNow;

  @NonNull
  public final ImageView imgWeixin;

  @NonNull
  public final LinearLayout llAddress;

  /**
   * Despite the ll prefix this is a RelativeLayout, as is llSettings, while llAddress, llLearn and
   * llWeixin are LinearLayouts.
   */
  @NonNull
  public final RelativeLayout llFriends;

  @NonNull
  public final LinearLayout llLearn;

  @NonNull
  public final RelativeLayout llSettings;

  @NonNull
  public final LinearLayout llWeixin;

  @NonNull
  public final RelativeLayout mainBottom;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvFriends;

  @NonNull
  public final TextView tvSettings;

  @NonNull
  public final TextView tvStudy;

  @NonNull
  public final TextView tvWeixin;

  @NonNull
  public final ViewPager viewpage;

  /**
   * Private, so bind is the only way to build a binding; by then every view passed in has been
   * checked as non-null.
   */
  private ActivityNewMainBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView discMessagePoint, @NonNull ImageView discPoint,
      @NonNull ImageView imgAddress, @NonNull ImageView imgFriends, @NonNull ImageView imgLearn,
      @NonNull ImageView imgSettings, @NonNull ImageView imgTabNow, @NonNull ImageView imgWeixin,
      @NonNull LinearLayout llAddress, @NonNull RelativeLayout llFriends,
      @NonNull LinearLayout llLearn, @NonNull RelativeLayout llSettings,
      @NonNull LinearLayout llWeixin, @NonNull RelativeLayout mainBottom,
      @NonNull TextView tvAddress, @NonNull TextView tvFriends, @NonNull TextView tvSettings,
      @NonNull TextView tvStudy, @NonNull TextView tvWeixin, @NonNull ViewPager viewpage) {
    this.rootView = rootView;
    this.discMessagePoint = discMessagePoint;
    this.discPoint = discPoint;
    this.imgAddress = imgAddress;
    this.imgFriends = imgFriends;
    this.imgLearn = imgLearn;
    this.imgSettings = imgSettings;
    this.imgTabNow = imgTabNow;
    this.imgWeixin = imgWeixin;
    this.llAddress = llAddress;
    this.llFriends = llFriends;
    this.llLearn = llLearn;
    this.llSettings = llSettings;
    this.llWeixin = llWeixin;
    this.mainBottom = mainBottom;
    this.tvAddress = tvAddress;
    this.tvFriends = tvFriends;
    this.tvSettings = tvSettings;
    this.tvStudy = tvStudy;
    this.tvWeixin = tvWeixin;
    this.viewpage = viewpage;
  }

  /**
   * Returns the same FrameLayout that bind received, typed as FrameLayout so callers need no cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached anywhere and the caller must place it in
   * a view hierarchy itself.
   */
  @NonNull
  public static ActivityNewMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is only used to build layout parameters for the root; the root is added to parent only
   * when attachToParent is true.
   */
  @NonNull
  public static ActivityNewMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the flag is honoured by the addView call below, which puts the
    // root after parent's existing children.
    View root = inflater.inflate(R.layout.activity_new_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A layout that lacks a required ID fails here with the exception bind throws.
    return bind(root);
  }

  /**
   * Works on any tree whose root is a FrameLayout; children are looked up in a fixed order, and
   * the first required ID not found stops the search.
   */
  @NonNull
  public static ActivityNewMainBinding bind(@NonNull View rootView) {
    // Each step sets this before its lookup, so after a break it still holds the ID of the view
    // that was missing.
    int id;
    // Labeled block: a failed lookup breaks out to the error code below, while success returns
    // from inside it, so the code after the block runs only on failure.
    missingId: {
      id = R.id.disc_message_point;
      ImageView discMessagePoint = ViewBindings.findChildViewById(rootView, id);
      if (discMessagePoint == null) {
        break missingId;
      }

      id = R.id.disc_point;
      ImageView discPoint = ViewBindings.findChildViewById(rootView, id);
      if (discPoint == null) {
        break missingId;
      }

      id = R.id.img_address;
      ImageView imgAddress = ViewBindings.findChildViewById(rootView, id);
      if (imgAddress == null) {
        break missingId;
      }

      id = R.id.img_friends;
      ImageView imgFriends = ViewBindings.findChildViewById(rootView, id);
      if (imgFriends == null) {
        break missingId;
      }

      id = R.id.img_learn;
      ImageView imgLearn = ViewBindings.findChildViewById(rootView, id);
      if (imgLearn == null) {
        break missingId;
      }

      id = R.id.img_settings;
      ImageView imgSettings = ViewBindings.findChildViewById(rootView, id);
      if (imgSettings == null) {
        break missingId;
      }

      id = R.id.img_tab_now;
      ImageView imgTabNow = ViewBindings.findChildViewById(rootView, id);
      if (imgTabNow == null) {
        break missingId;
      }

      id = R.id.img_weixin;
      ImageView imgWeixin = ViewBindings.findChildViewById(rootView, id);
      if (imgWeixin == null) {
        break missingId;
      }

      id = R.id.ll_address;
      LinearLayout llAddress = ViewBindings.findChildViewById(rootView, id);
      if (llAddress == null) {
        break missingId;
      }

      id = R.id.ll_friends;
      RelativeLayout llFriends = ViewBindings.findChildViewById(rootView, id);
      if (llFriends == null) {
        break missingId;
      }

      id = R.id.ll_learn;
      LinearLayout llLearn = ViewBindings.findChildViewById(rootView, id);
      if (llLearn == null) {
        break missingId;
      }

      id = R.id.ll_settings;
      RelativeLayout llSettings = ViewBindings.findChildViewById(rootView, id);
      if (llSettings == null) {
        break missingId;
      }

      id = R.id.ll_weixin;
      LinearLayout llWeixin = ViewBindings.findChildViewById(rootView, id);
      if (llWeixin == null) {
        break missingId;
      }

      id = R.id.main_bottom;
      RelativeLayout mainBottom = ViewBindings.findChildViewById(rootView, id);
      if (mainBottom == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_friends;
      TextView tvFriends = ViewBindings.findChildViewById(rootView, id);
      if (tvFriends == null) {
        break missingId;
      }

      id = R.id.tv_settings;
      TextView tvSettings = ViewBindings.findChildViewById(rootView, id);
      if (tvSettings == null) {
        break missingId;
      }

      id = R.id.tv_study;
      TextView tvStudy = ViewBindings.findChildViewById(rootView, id);
      if (tvStudy == null) {
        break missingId;
      }

      id = R.id.tv_weixin;
      TextView tvWeixin = ViewBindings.findChildViewById(rootView, id);
      if (tvWeixin == null) {
        break missingId;
      }

      id = R.id.viewpage;
      ViewPager viewpage = ViewBindings.findChildViewById(rootView, id);
      if (viewpage == null) {
        break missingId;
      }

      // The FrameLayout cast throws ClassCastException if the root has another type, and it runs
      // only after all twenty child lookups have succeeded.
      return new ActivityNewMainBinding((FrameLayout) rootView, discMessagePoint, discPoint,
          imgAddress, imgFriends, imgLearn, imgSettings, imgTabNow, imgWeixin, llAddress,
          llFriends, llLearn, llSettings, llWeixin, mainBottom, tvAddress, tvFriends, tvSettings,
          tvStudy, tvWeixin, viewpage);
    }
    // Turns the numeric ID into its resource name; if img_learn were absent, id would still be
    // R.id.img_learn here and the name would end in id/img_learn.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, e.g. "Missing required view with ID: ...:id/img_learn"; only
    // the first missing view in lookup order is named, even if later ones are also absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
