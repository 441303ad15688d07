/*
 * Wraps the row layout for a discover-screen article entry and holds typed references to its nine
 * child views under a ConstraintLayout root. Either inflate overload creates the view tree and
 * hands it to bind. bind looks up each child by ID in a fixed order and stops at the first one
 * that is missing. Because bind throws rather than returning a partly filled object, every public
 * field is non-null once an instance exists. Callers can also pass an already inflated view
 * straight to bind.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;
import com.syrodex.acupoint.view.RoundImageView;

public final class RecyclerDiscoverArticleItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Group groupArticleTitleBar;

  @NonNull
  public final RoundImageView ivArticleIcon;

  @NonNull
  public final LinearLayout llArticleLabelLayout;

  @NonNull
  public final RelativeLayout rlArticleContentLayout;

  @NonNull
  public final TextView tvArticleContent;

  @NonNull
  public final TextView tvArticleLookAll;

  @NonNull
  public final TextView tvArticleTitle;

  @NonNull
  public final View viewLine;

  @NonNull
  public final View viewLine2;

  /**
   * Private, so instances only come out of bind after every lookup has succeeded.
   */
  private RecyclerDiscoverArticleItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group groupArticleTitleBar, @NonNull RoundImageView ivArticleIcon,
      @NonNull LinearLayout llArticleLabelLayout, @NonNull RelativeLayout rlArticleContentLayout,
      @NonNull TextView tvArticleContent, @NonNull TextView tvArticleLookAll,
      @NonNull TextView tvArticleTitle, @NonNull View viewLine, @NonNull View viewLine2) {
    this.rootView = rootView;
    this.groupArticleTitleBar = groupArticleTitleBar;
    this.ivArticleIcon = ivArticleIcon;
    this.llArticleLabelLayout = llArticleLabelLayout;
    this.rlArticleContentLayout = rlArticleContentLayout;
    this.tvArticleContent = tvArticleContent;
    this.tvArticleLookAll = tvArticleLookAll;
    this.tvArticleTitle = tvArticleTitle;
    this.viewLine = viewLine;
    this.viewLine2 = viewLine2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerDiscoverArticleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerDiscoverArticleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from it, while
    // the branch below does the adding.
    View root = inflater.inflate(R.layout.recycler_discover_article_item, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here with a NullPointerException, so
      // attaching needs a real container.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerDiscoverArticleItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Leaving this block by break skips the return, so the code after it is reached only when the
    // ID held in id was not found.
    missingId: {
      id = R.id.group_article_title_bar;
      Group groupArticleTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (groupArticleTitleBar == null) {
        break missingId;
      }

      id = R.id.iv_article_icon;
      RoundImageView ivArticleIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivArticleIcon == null) {
        break missingId;
      }

      id = R.id.ll_article_label_layout;
      LinearLayout llArticleLabelLayout = ViewBindings.findChildViewById(rootView, id);
      if (llArticleLabelLayout == null) {
        break missingId;
      }

      id = R.id.rl_article_content_layout;
      RelativeLayout rlArticleContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlArticleContentLayout == null) {
        break missingId;
      }

      id = R.id.tv_article_content;
      TextView tvArticleContent = ViewBindings.findChildViewById(rootView, id);
      if (tvArticleContent == null) {
        break missingId;
      }

      id = R.id.tv_article_look_all;
      TextView tvArticleLookAll = ViewBindings.findChildViewById(rootView, id);
      if (tvArticleLookAll == null) {
        break missingId;
      }

      id = R.id.tv_article_title;
      TextView tvArticleTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvArticleTitle == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.view_line_2;
      View viewLine2 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine2 == null) {
        break missingId;
      }

      // Throws ClassCastException if the given view is not a ConstraintLayout, even when all
      // children were found.
      return new RecyclerDiscoverArticleItemBinding((ConstraintLayout) rootView, groupArticleTitleBar,
          ivArticleIcon, llArticleLabelLayout, rlArticleContentLayout, tvArticleContent,
          tvArticleLookAll, tvArticleTitle, viewLine, viewLine2);
    }
    // Turns the numeric ID into its resource name so the message names the layout entry that is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
