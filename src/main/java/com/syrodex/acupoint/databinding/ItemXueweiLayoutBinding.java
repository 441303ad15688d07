/*
 * Gives typed access to the item_xuewei_layout layout: a LinearLayout root with a content TextView
 * and a title TextView. inflate inflates the layout without attaching it, adds it to the parent
 * only on request, and hands the root to bind. bind resolves the content view first, then the
 * title. It throws, naming the id, at the first one missing.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;

public final class ItemXueweiLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textContentItemXueweiLayout;

  @NonNull
  public final TextView textTitleItemXueweiLayout;

  private ItemXueweiLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textContentItemXueweiLayout, @NonNull TextView textTitleItemXueweiLayout) {
    this.rootView = rootView;
    this.textContentItemXueweiLayout = textContentItemXueweiLayout;
    this.textTitleItemXueweiLayout = textTitleItemXueweiLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemXueweiLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemXueweiLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is separated from inflation, so with attachToParent false the parent only informs
    // layout parameters and receives no child.
    View root = inflater.inflate(R.layout.item_xuewei_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemXueweiLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Because id is assigned before each lookup, a missing content view is reported even if the
    // title view is also missing, since the title lookup never runs.
    missingId: {
      id = R.id.text_content_item_xuewei_layout;
      TextView textContentItemXueweiLayout = ViewBindings.findChildViewById(rootView, id);
      if (textContentItemXueweiLayout == null) {
        break missingId;
      }

      id = R.id.text_title_item_xuewei_layout;
      TextView textTitleItemXueweiLayout = ViewBindings.findChildViewById(rootView, id);
      if (textTitleItemXueweiLayout == null) {
        break missingId;
      }

      // Reached only when both text views were found; the root is cast to LinearLayout, so any
      // other root type throws.
      return new ItemXueweiLayoutBinding((LinearLayout) rootView, textContentItemXueweiLayout,
          textTitleItemXueweiLayout);
    }
    // This code runs only after a break, and id is always the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
