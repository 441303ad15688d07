/*
 * Connects the item_search_chufang layout, a LinearLayout root holding content and title
 * TextViews, to code. inflate creates the tree and hands it to bind, which finds both TextViews by
 * id. bind either returns a fully populated binding or throws naming the missing id.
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

public final class ItemSearchChufangBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textviewContent;

  @NonNull
  public final TextView textviewTitle;

  private ItemSearchChufangBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textviewContent, @NonNull TextView textviewTitle) {
    this.rootView = rootView;
    this.textviewContent = textviewContent;
    this.textviewTitle = textviewTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so no container contributes layout parameters to the root.
   */
  @NonNull
  public static ItemSearchChufangBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attachment happens through addView, not the inflater, which requires a non-null parent when
   * attachToParent is true.
   */
  @NonNull
  public static ItemSearchChufangBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_search_chufang, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * textview_content is searched before textview_title, so if both are absent only
   * textview_content is reported. The root must be a LinearLayout for the constructor cast.
   */
  @NonNull
  public static ItemSearchChufangBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.textview_content;
      TextView textviewContent = ViewBindings.findChildViewById(rootView, id);
      if (textviewContent == null) {
        break missingId;
      }

      id = R.id.textview_title;
      TextView textviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewTitle == null) {
        break missingId;
      }

      return new ItemSearchChufangBinding((LinearLayout) rootView, textviewContent, textviewTitle);
    }
    // This runs only after a failed lookup, and it names the missing view by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
