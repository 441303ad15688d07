/*
 * Holds typed references into the activity_web_mall layout: a Toolbar, a title TextView and a
 * WebView, all found by id under a LinearLayout root. Both inflate overloads end in bind, which
 * checks the three ids in order and throws naming the first absent one; contan is not looked up
 * but is the root itself.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;

public final class ActivityWebMallBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar baseToolbarWeb;

  /**
   * Refers to the same object as rootView, so using contan or getRoot() affects one and the same
   * view.
   */
  @NonNull
  public final LinearLayout contan;

  @NonNull
  public final TextView webToolbarTitle;

  @NonNull
  public final WebView webView;

  private ActivityWebMallBinding(@NonNull LinearLayout rootView,
      @NonNull Toolbar baseToolbarWeb, @NonNull LinearLayout contan,
      @NonNull TextView webToolbarTitle, @NonNull WebView webView) {
    this.rootView = rootView;
    this.baseToolbarWeb = baseToolbarWeb;
    this.contan = contan;
    this.webToolbarTitle = webToolbarTitle;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebMallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebMallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, so the returned view is the layout's root; the manual
    // addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_web_mall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebMallBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.base_toolbar_web;
      Toolbar baseToolbarWeb = ViewBindings.findChildViewById(rootView, id);
      if (baseToolbarWeb == null) {
        break missingId;
      }

      // The root becomes contan without a lookup; a root that is not a LinearLayout throws
      // ClassCastException here, before the title and the WebView are checked.
      LinearLayout contan = (LinearLayout) rootView;

      id = R.id.web_toolbar_title;
      TextView webToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (webToolbarTitle == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new ActivityWebMallBinding((LinearLayout) rootView, baseToolbarWeb, contan,
          webToolbarTitle, webView);
    }
    // Runs only after a break, with id set to the first absent view among the three.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
