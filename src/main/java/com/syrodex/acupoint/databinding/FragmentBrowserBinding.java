/*
 * Binds the fragment_browser layout, whose root is a NestedScrollView, to fields for three
 * TextViews, a plain View and a CollapsingWebView. The root is exposed twice: privately as
 * rootView for getRoot and publicly as scrollViewIntro, and both hold the same object. bind looks
 * up the five descendant ids in order and reports the first missing one by resource name in a
 * NullPointerException. Both inflate overloads end in bind, so every binding goes through the same
 * checks.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;
import com.welnenix.common.views.CollapsingWebView;

public final class FragmentBrowserBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Same object as rootView; bind takes it from the root itself rather than from a lookup.
   */
  @NonNull
  public final NestedScrollView scrollViewIntro;

  @NonNull
  public final TextView tvFragmentIntroAuthor;

  @NonNull
  public final TextView tvFragmentIntroContent;

  @NonNull
  public final TextView tvFragmentIntroTitle;

  @NonNull
  public final View viewBrowser;

  @NonNull
  public final CollapsingWebView webFragmentIntroContent;

  private FragmentBrowserBinding(@NonNull NestedScrollView rootView,
      @NonNull NestedScrollView scrollViewIntro, @NonNull TextView tvFragmentIntroAuthor,
      @NonNull TextView tvFragmentIntroContent, @NonNull TextView tvFragmentIntroTitle,
      @NonNull View viewBrowser, @NonNull CollapsingWebView webFragmentIntroContent) {
    this.rootView = rootView;
    this.scrollViewIntro = scrollViewIntro;
    this.tvFragmentIntroAuthor = tvFragmentIntroAuthor;
    this.tvFragmentIntroContent = tvFragmentIntroContent;
    this.tvFragmentIntroTitle = tvFragmentIntroTitle;
    this.viewBrowser = viewBrowser;
    this.webFragmentIntroContent = webFragmentIntroContent;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only for layout params and attaches with addView when asked; parent must be
    // non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_browser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBrowserBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // A cast instead of a lookup because the scroll view is the root: it can't be missing, so id
      // is never set for it, and a root of another type throws a ClassCastException before any
      // lookup runs.
      NestedScrollView scrollViewIntro = (NestedScrollView) rootView;

      id = R.id.tv_fragment_intro_author;
      TextView tvFragmentIntroAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvFragmentIntroAuthor == null) {
        break missingId;
      }

      id = R.id.tv_fragment_intro_content;
      TextView tvFragmentIntroContent = ViewBindings.findChildViewById(rootView, id);
      if (tvFragmentIntroContent == null) {
        break missingId;
      }

      id = R.id.tv_fragment_intro_title;
      TextView tvFragmentIntroTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFragmentIntroTitle == null) {
        break missingId;
      }

      id = R.id.view_browser;
      View viewBrowser = ViewBindings.findChildViewById(rootView, id);
      if (viewBrowser == null) {
        break missingId;
      }

      id = R.id.web_fragment_intro_content;
      // The assignment's type decides what findChildViewById returns, so a view with this id that
      // is not a CollapsingWebView throws a ClassCastException here.
      CollapsingWebView webFragmentIntroContent = ViewBindings.findChildViewById(rootView, id);
      if (webFragmentIntroContent == null) {
        break missingId;
      }

      return new FragmentBrowserBinding((NestedScrollView) rootView, scrollViewIntro,
          tvFragmentIntroAuthor, tvFragmentIntroContent, tvFragmentIntroTitle, viewBrowser,
          webFragmentIntroContent);
    }
    // id still holds whichever of the five lookups failed first, and getResourceName turns it into
    // a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
