/*
 * Connects the item_news_home_layout layout to code. The layout's root is a ConstraintLayout
 * holding a thumbnail ImageView and three TextViews. inflate creates the tree and delegates to
 * bind, which resolves every view by id and builds the binding only once all of them are found.
 * The root is reachable both through getRoot and through layoutItemNews.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;

public final class ItemNewsHomeLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivThumbItemNews;

  /**
   * This refers to the same object as rootView, because bind obtains it by casting the root.
   */
  @NonNull
  public final ConstraintLayout layoutItemNews;

  @NonNull
  public final TextView tvTagsItemNews;

  @NonNull
  public final TextView tvTimeItemNews;

  @NonNull
  public final TextView tvTitleItemNews;

  private ItemNewsHomeLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivThumbItemNews, @NonNull ConstraintLayout layoutItemNews,
      @NonNull TextView tvTagsItemNews, @NonNull TextView tvTimeItemNews,
      @NonNull TextView tvTitleItemNews) {
    this.rootView = rootView;
    this.ivThumbItemNews = ivThumbItemNews;
    this.layoutItemNews = layoutItemNews;
    this.tvTagsItemNews = tvTagsItemNews;
    this.tvTimeItemNews = tvTimeItemNews;
    this.tvTitleItemNews = tvTitleItemNews;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root is inflated without layout parameters from any container.
   */
  @NonNull
  public static ItemNewsHomeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is told not to attach, so parent only shapes the layout parameters and addView
   * attaches the view. A null parent together with attachToParent true cannot be attached.
   */
  @NonNull
  public static ItemNewsHomeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_news_home_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order, and id always holds the one currently being tried. The first
   * null result leaves the labeled block, and the exception names that view. rootView must be a
   * ConstraintLayout, or the casts throw ClassCastException.
   */
  @NonNull
  public static ItemNewsHomeLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_thumb_item_news;
      ImageView ivThumbItemNews = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbItemNews == null) {
        break missingId;
      }

      // The root carries this id, so it is cast instead of being looked up.
      ConstraintLayout layoutItemNews = (ConstraintLayout) rootView;

      id = R.id.tv_tags_item_news;
      TextView tvTagsItemNews = ViewBindings.findChildViewById(rootView, id);
      if (tvTagsItemNews == null) {
        break missingId;
      }

      id = R.id.tv_time_item_news;
      TextView tvTimeItemNews = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeItemNews == null) {
        break missingId;
      }

      id = R.id.tv_title_item_news;
      TextView tvTitleItemNews = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleItemNews == null) {
        break missingId;
      }

      return new ItemNewsHomeLayoutBinding((ConstraintLayout) rootView, ivThumbItemNews,
          layoutItemNews, tvTagsItemNews, tvTimeItemNews, tvTitleItemNews);
    }
    // This is reached only after a break, with id naming the missing view's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
