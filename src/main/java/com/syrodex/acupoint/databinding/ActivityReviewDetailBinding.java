/*
 * Gives typed access to the views of the review detail layout. Either inflate overload inflates
 * R.layout.activity_review_detail and passes the root to bind. bind looks up nine children by ID
 * in a fixed order and builds the object only when all nine are found; otherwise it throws a
 * NullPointerException that names the first missing ID. Callers then reach the views through the
 * public final fields and show the layout through getRoot.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;

public final class ActivityReviewDetailBinding implements ViewBinding {
  /**
   * Top view of the layout, returned by getRoot. bind casts the root to LinearLayout, so a layout
   * with a different root type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field is set once in the constructor and is never null, because bind does not
   * construct the object while any lookup returns null.
   */
  @NonNull
  public final ImageButton collectOff;

  @NonNull
  public final ImageButton collectOn;

  @NonNull
  public final TextView collectTextview;

  @NonNull
  public final TextView ddd;

  @NonNull
  public final LinearLayout layoutActionDetail;

  @NonNull
  public final Button masterBtn;

  @NonNull
  public final ImageButton shareOff;

  @NonNull
  public final ImageButton shareOn;

  @NonNull
  public final WebView webViewDetailOne;

  /**
   * Private, so every instance comes from bind after all nine lookups have succeeded.
   */
  private ActivityReviewDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton collectOff, @NonNull ImageButton collectOn,
      @NonNull TextView collectTextview, @NonNull TextView ddd,
      @NonNull LinearLayout layoutActionDetail, @NonNull Button masterBtn,
      @NonNull ImageButton shareOff, @NonNull ImageButton shareOn,
      @NonNull WebView webViewDetailOne) {
    this.rootView = rootView;
    this.collectOff = collectOff;
    this.collectOn = collectOn;
    this.collectTextview = collectTextview;
    this.ddd = ddd;
    this.layoutActionDetail = layoutActionDetail;
    this.masterBtn = masterBtn;
    this.shareOff = shareOff;
    this.shareOn = shareOn;
    this.webViewDetailOne = webViewDetailOne;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReviewDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params for the root, so the
    // root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReviewDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies the root's layout params;
    // attaching is done by hand below. When attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.activity_review_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReviewDetailBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      // id is reassigned before each lookup so that after a break it still holds the ID that
      // failed. Example: if collect_on is missing, collect_off has already passed, id equals
      // R.id.collect_on, and the remaining seven views are never searched.
      id = R.id.collect_off;
      ImageButton collectOff = ViewBindings.findChildViewById(rootView, id);
      if (collectOff == null) {
        break missingId;
      }

      id = R.id.collect_on;
      ImageButton collectOn = ViewBindings.findChildViewById(rootView, id);
      if (collectOn == null) {
        break missingId;
      }

      id = R.id.collect_textview;
      TextView collectTextview = ViewBindings.findChildViewById(rootView, id);
      if (collectTextview == null) {
        break missingId;
      }

      id = R.id.ddd;
      TextView ddd = ViewBindings.findChildViewById(rootView, id);
      if (ddd == null) {
        break missingId;
      }

      id = R.id.layout_action_detail;
      LinearLayout layoutActionDetail = ViewBindings.findChildViewById(rootView, id);
      if (layoutActionDetail == null) {
        break missingId;
      }

      id = R.id.master_btn;
      Button masterBtn = ViewBindings.findChildViewById(rootView, id);
      if (masterBtn == null) {
        break missingId;
      }

      id = R.id.share_off;
      ImageButton shareOff = ViewBindings.findChildViewById(rootView, id);
      if (shareOff == null) {
        break missingId;
      }

      id = R.id.share_on;
      ImageButton shareOn = ViewBindings.findChildViewById(rootView, id);
      if (shareOn == null) {
        break missingId;
      }

      id = R.id.webView_detail_one;
      WebView webViewDetailOne = ViewBindings.findChildViewById(rootView, id);
      if (webViewDetailOne == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned a view.
      return new ActivityReviewDetailBinding((LinearLayout) rootView, collectOff, collectOn,
          collectTextview, ddd, layoutActionDetail, masterBtn, shareOff, shareOn, webViewDetailOne);
    }
    // getResourceName turns the int ID into a name of the form package:id/entry, such as
    // package:id/share_on, so the message shows a readable name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
