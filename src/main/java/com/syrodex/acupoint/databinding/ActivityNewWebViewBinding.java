/*
 * Binds the activity_new_web_view layout, whose root is a LinearLayout, to typed fields for a
 * toolbar with its title and icons, a WebView and a further view. bind looks up five children by
 * ID, takes contan directly from the root, and passes everything to the private constructor; the
 * first missing ID ends it with an exception. inflate builds the tree first and then delegates to
 * bind.
 */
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

public final class ActivityNewWebViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar baseToolbarWeb;

  /**
   * The root itself, so contan and getRoot return the same LinearLayout.
   */
  @NonNull
  public final LinearLayout contan;

  @NonNull
  public final ImageView searchJs;

  @NonNull
  public final ImageView storeBack;

  @NonNull
  public final TextView webToolbarTitle;

  @NonNull
  public final WebView webView;

  /**
   * Typed only as View, so a view of any class may carry this ID in the layout.
   */
  @NonNull
  public final View webViews;

  private ActivityNewWebViewBinding(@NonNull LinearLayout rootView,
      @NonNull Toolbar baseToolbarWeb, @NonNull LinearLayout contan, @NonNull ImageView searchJs,
      @NonNull ImageView storeBack, @NonNull TextView webToolbarTitle, @NonNull WebView webView,
      @NonNull View webViews) {
    this.rootView = rootView;
    this.baseToolbarWeb = baseToolbarWeb;
    this.contan = contan;
    this.searchJs = searchJs;
    this.storeBack = storeBack;
    this.webToolbarTitle = webToolbarTitle;
    this.webView = webView;
    this.webViews = webViews;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the root is added to parent below only when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_new_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewWebViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.base_toolbar_web;
      Toolbar baseToolbarWeb = ViewBindings.findChildViewById(rootView, id);
      if (baseToolbarWeb == null) {
        break missingId;
      }

      // findChildViewById skips rootView itself, so contan is cast from the root instead. If the
      // root is not a LinearLayout, this throws ClassCastException after the toolbar lookup but
      // before the later lookups run.
      LinearLayout contan = (LinearLayout) rootView;

      id = R.id.search_js;
      ImageView searchJs = ViewBindings.findChildViewById(rootView, id);
      if (searchJs == null) {
        break missingId;
      }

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

      id = R.id.web_views;
      View webViews = ViewBindings.findChildViewById(rootView, id);
      if (webViews == null) {
        break missingId;
      }

      // rootView is cast again here; the earlier cast of the same object already succeeded, so
      // this one cannot fail.
      return new ActivityNewWebViewBinding((LinearLayout) rootView, baseToolbarWeb, contan,
          searchJs, storeBack, webToolbarTitle, webView, webViews);
    }
    // id keeps the last value set; because contan needs no lookup, the message never names
    // contan's view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
