/*
 * Gives typed access to the six named children of the splash_ad_show layout and to its
 * RelativeLayout root. Both inflate overloads build the view tree and pass it to bind, which also
 * accepts a tree inflated elsewhere. bind resolves every child before the private constructor
 * runs, so a binding is either complete or never created.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;

/**
 * Instances only hold view references that the constructor sets once, and bind is the only way to
 * create one, directly or through inflate.
 */
public final class SplashAdShowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView appLogoSplash;

  @NonNull
  public final TextView appNameSplash;

  @NonNull
  public final Guideline guideLineSplash;

  @NonNull
  public final ConstraintLayout logoArea;

  @NonNull
  public final FrameLayout splashAdContainer;

  @NonNull
  public final TextView splashAdSkip;

  private SplashAdShowBinding(@NonNull RelativeLayout rootView, @NonNull ImageView appLogoSplash,
      @NonNull TextView appNameSplash, @NonNull Guideline guideLineSplash,
      @NonNull ConstraintLayout logoArea, @NonNull FrameLayout splashAdContainer,
      @NonNull TextView splashAdSkip) {
    this.rootView = rootView;
    this.appLogoSplash = appLogoSplash;
    this.appNameSplash = appNameSplash;
    this.guideLineSplash = guideLineSplash;
    this.logoArea = logoArea;
    this.splashAdContainer = splashAdContainer;
    this.splashAdSkip = splashAdSkip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashAdShowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root's layout_ attributes have no parent to
    // turn into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashAdShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so inflate returns the layout's own root rather than parent. A
    // non-null parent still supplies matching layout params.
    View root = inflater.inflate(R.layout.splash_ad_show, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Children are looked up in field order, and the first null ends the search. When several are
   * missing, only the earliest in this sequence is reported.
   */
  @NonNull
  public static SplashAdShowBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.app_logo_splash;
      ImageView appLogoSplash = ViewBindings.findChildViewById(rootView, id);
      if (appLogoSplash == null) {
        break missingId;
      }

      id = R.id.app_name_splash;
      TextView appNameSplash = ViewBindings.findChildViewById(rootView, id);
      if (appNameSplash == null) {
        break missingId;
      }

      id = R.id.guide_line_splash;
      Guideline guideLineSplash = ViewBindings.findChildViewById(rootView, id);
      if (guideLineSplash == null) {
        break missingId;
      }

      id = R.id.logo_area;
      ConstraintLayout logoArea = ViewBindings.findChildViewById(rootView, id);
      if (logoArea == null) {
        break missingId;
      }

      id = R.id.splash_ad_container;
      FrameLayout splashAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (splashAdContainer == null) {
        break missingId;
      }

      id = R.id.splash_ad_skip;
      TextView splashAdSkip = ViewBindings.findChildViewById(rootView, id);
      if (splashAdSkip == null) {
        break missingId;
      }

      // Every lookup succeeded, and the root itself must be a RelativeLayout or this cast throws
      // ClassCastException.
      return new SplashAdShowBinding((RelativeLayout) rootView, appLogoSplash, appNameSplash,
          guideLineSplash, logoArea, splashAdContainer, splashAdSkip);
    }
    // Example: if app_logo_splash is present and app_name_splash is absent, id still holds
    // R.id.app_name_splash, so the message ends with a name of the form
    // package:id/app_name_splash.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
