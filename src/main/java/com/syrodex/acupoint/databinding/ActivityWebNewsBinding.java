/*
 * Binds the activity_web_news layout, whose RelativeLayout root holds a NumberProgressBar and a
 * WebView. bind casts the root, then finds the progress bar and the WebView by id in that order
 * and throws naming the first one absent. inflate loads the layout and hands its root to bind.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.syrodex.acupoint.R;

public final class ActivityWebNewsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView: bind takes it from the root cast, not from an id lookup.
   */
  @NonNull
  public final RelativeLayout activityWebNews;

  @NonNull
  public final NumberProgressBar progress;

  @NonNull
  public final WebView webPageNews;

  private ActivityWebNewsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityWebNews, @NonNull NumberProgressBar progress,
      @NonNull WebView webPageNews) {
    this.rootView = rootView;
    this.activityWebNews = activityWebNews;
    this.progress = progress;
    this.webPageNews = webPageNews;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout parameters while returning the
    // layout's own root; attaching is then done by hand, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_web_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebNewsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The cast happens first, so a root that is not a RelativeLayout throws ClassCastException
      // before any child lookup.
      RelativeLayout activityWebNews = (RelativeLayout) rootView;

      id = R.id.progress;
      NumberProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.web_page_news;
      WebView webPageNews = ViewBindings.findChildViewById(rootView, id);
      if (webPageNews == null) {
        break missingId;
      }

      return new ActivityWebNewsBinding((RelativeLayout) rootView, activityWebNews, progress,
          webPageNews);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
