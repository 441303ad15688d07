/*
 * Holds typed references to the two text views of the item_search_recipe layout, whose root is a
 * LinearLayout. Both inflate overloads end in bind, and callers with an already inflated view call
 * bind directly. bind looks up each required child by id and builds an immutable holder, or throws
 * if a child is absent.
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

public final class ItemSearchRecipeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvItemRecipeContent;

  @NonNull
  public final TextView tvItemRecipeTitle;

  private ItemSearchRecipeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvItemRecipeContent, @NonNull TextView tvItemRecipeTitle) {
    this.rootView = rootView;
    this.tvItemRecipeContent = tvItemRecipeContent;
    this.tvItemRecipeTitle = tvItemRecipeTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchRecipeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchRecipeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so parent only supplies layout parameters; attaching
    // happens below, and attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_search_recipe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchRecipeBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the first missing
    // view; if only the title is absent, id is R.id.tv_item_recipe_title.
    missingId: {
      id = R.id.tv_item_recipe_content;
      TextView tvItemRecipeContent = ViewBindings.findChildViewById(rootView, id);
      if (tvItemRecipeContent == null) {
        break missingId;
      }

      id = R.id.tv_item_recipe_title;
      TextView tvItemRecipeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvItemRecipeTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemSearchRecipeBinding((LinearLayout) rootView, tvItemRecipeContent,
          tvItemRecipeTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
