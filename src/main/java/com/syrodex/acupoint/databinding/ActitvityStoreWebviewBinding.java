package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;

/**
 * A view binding for the `R.layout.actitvity_store_webview` Android layout resource.
 */
public final class ActitvityStoreWebviewBinding implements ViewBinding {
  /**
   * The layout's root view.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The view binding for the `base_toolbar_web` subview.
   */
  @NonNull
  public final Toolbar baseToolbarWeb;

  /**
   * The view binding for the `contan` subview.
   */
  @NonNull
  public final LinearLayout contan;

  /**
   * The view binding for the `store_back` subview.
   */
  @NonNull
  public final ImageView storeBack;

  /**
   * The view binding for the `web_toolbar_title` subview.
   */
  @NonNull
  public final TextView webToolbarTitle;

  /**
   * The view binding for the `web_view` subview.
   */
  @NonNull
  public final WebView webView;

  private ActitvityStoreWebviewBinding(@NonNull LinearLayout rootView,
      @NonNull Toolbar baseToolbarWeb, @NonNull LinearLayout contan, @NonNull ImageView storeBack,
      @NonNull TextView webToolbarTitle, @NonNull WebView webView) {
    this.rootView = rootView;
    this.baseToolbarWeb = baseToolbarWeb;
    this.contan = contan;
    this.storeBack = storeBack;
    this.webToolbarTitle = webToolbarTitle;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActitvityStoreWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActitvityStoreWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still applies the parent's layout params, but returns the
    // layout root itself rather than the parent, so bind always receives the root.
    View root = inflater.inflate(R.layout.actitvity_store_webview, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActitvityStoreWebviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its ID in id before checking, so a break leaves id naming the first
    // missing view. The order below decides which view is reported when several are missing.
    missingId: {
      id = R.id.base_toolbar_web;
      Toolbar baseToolbarWeb = ViewBindings.findChildViewById(rootView, id);
      if (baseToolbarWeb == null) {
        break missingId;
      }

      // contan is the layout root itself, not a looked-up child, so it and getRoot() return the
      // same view. A root that is not a LinearLayout throws ClassCastException here.
      LinearLayout contan = (LinearLayout) rootView;

      id = R.id.store_back;
      ImageView storeBack = ViewBindings.findChildViewById(rootView, id);
      if (storeBack == null) {
        break missingId;
      }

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

      return new ActitvityStoreWebviewBinding((LinearLayout) rootView, baseToolbarWeb, contan,
          storeBack, webToolbarTitle, webView);
    }
    // Turns the numeric ID into its resource name so the message shows which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
