/*
 * Binds the item_list_footer layout, whose root is a ConstraintLayout holding one TextView and two
 * plain Views. Inflating and binding follow one path: inflate builds the view tree, then bind
 * resolves each child by ID and stops at the first one that is missing.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;

public final class ItemListFooterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvMsgListFooter;

  /**
   * Typed as plain View, so any widget class that carries this ID satisfies the lookup.
   */
  @NonNull
  public final View viewLeftListFooter;

  @NonNull
  public final View viewRightListFooter;

  private ItemListFooterBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvMsgListFooter, @NonNull View viewLeftListFooter,
      @NonNull View viewRightListFooter) {
    this.rootView = rootView;
    this.tvMsgListFooter = tvMsgListFooter;
    this.viewLeftListFooter = viewLeftListFooter;
    this.viewRightListFooter = viewRightListFooter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the footer root itself and bind receives
    // the right view; the parent only contributes layout params.
    View root = inflater.inflate(R.layout.item_list_footer, parent, false);
    // When attachToParent is true, parent must be non-null, since it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListFooterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The checks run in field order and id is overwritten before each one; e.g. with
    // view_left_list_footer missing, the text view is found, the break fires with id on
    // view_left_list_footer, and the right view is skipped.
    missingId: {
      id = R.id.tv_msg_list_footer;
      TextView tvMsgListFooter = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgListFooter == null) {
        break missingId;
      }

      id = R.id.view_left_list_footer;
      View viewLeftListFooter = ViewBindings.findChildViewById(rootView, id);
      if (viewLeftListFooter == null) {
        break missingId;
      }

      id = R.id.view_right_list_footer;
      View viewRightListFooter = ViewBindings.findChildViewById(rootView, id);
      if (viewRightListFooter == null) {
        break missingId;
      }

      return new ItemListFooterBinding((ConstraintLayout) rootView, tvMsgListFooter,
          viewLeftListFooter, viewRightListFooter);
    }
    // getResourceName turns the numeric ID left by the break into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
