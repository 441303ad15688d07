/*
 * Binds the item_my_comment layout, a RelativeLayout root with four TextViews, to typed fields.
 * inflate creates the tree and passes it to bind, which searches the four IDs in a fixed order. If
 * any is absent, binding ends with an exception naming the first missing ID; otherwise the private
 * constructor keeps every reference, so a returned binding has no null views.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;

public final class ItemMyCommentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView textContentMyCommentItem;

  @NonNull
  public final TextView textPriseMyCommentItem;

  @NonNull
  public final TextView textTimeMyCommentItem;

  @NonNull
  public final TextView textTitleMyCommentItem;

  private ItemMyCommentBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView textContentMyCommentItem, @NonNull TextView textPriseMyCommentItem,
      @NonNull TextView textTimeMyCommentItem, @NonNull TextView textTitleMyCommentItem) {
    this.rootView = rootView;
    this.textContentMyCommentItem = textContentMyCommentItem;
    this.textPriseMyCommentItem = textPriseMyCommentItem;
    this.textTimeMyCommentItem = textTimeMyCommentItem;
    this.textTitleMyCommentItem = textTitleMyCommentItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater hands back the comment item root, not the parent; the parent
    // only supplies layout params for it.
    View root = inflater.inflate(R.layout.item_my_comment, parent, false);
    // A null parent with attachToParent true fails on this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyCommentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The order is content, prise, time, title, with id set before each search; e.g. if only
    // text_time_my_comment_item is missing, two lookups succeed, the message names that ID, and
    // text_title_my_comment_item is never searched.
    missingId: {
      id = R.id.text_content_my_comment_item;
      TextView textContentMyCommentItem = ViewBindings.findChildViewById(rootView, id);
      if (textContentMyCommentItem == null) {
        break missingId;
      }

      id = R.id.text_prise_my_comment_item;
      TextView textPriseMyCommentItem = ViewBindings.findChildViewById(rootView, id);
      if (textPriseMyCommentItem == null) {
        break missingId;
      }

      id = R.id.text_time_my_comment_item;
      TextView textTimeMyCommentItem = ViewBindings.findChildViewById(rootView, id);
      if (textTimeMyCommentItem == null) {
        break missingId;
      }

      id = R.id.text_title_my_comment_item;
      TextView textTitleMyCommentItem = ViewBindings.findChildViewById(rootView, id);
      if (textTitleMyCommentItem == null) {
        break missingId;
      }

      // The layout's root must be a RelativeLayout, or this cast throws ClassCastException rather
      // than the missing-view error.
      return new ItemMyCommentBinding((RelativeLayout) rootView, textContentMyCommentItem,
          textPriseMyCommentItem, textTimeMyCommentItem, textTitleMyCommentItem);
    }
    // Reached only through a break; the numeric ID left in id is turned into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
