/*
 * Gives typed access to the three text views of the item_acupoint_detail layout. inflate builds
 * the layout and hands its root to bind. bind finds the content, index-title and title views in
 * that order and constructs the binding only when all three exist. Otherwise it throws a
 * NullPointerException naming the first id not found.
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

public final class ItemAcupointDetailBinding implements ViewBinding {
  /**
   * The LinearLayout root is reachable only through getRoot; no public field aliases it here.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textContentItemAcupointDetail;

  @NonNull
  public final TextView textIndexTitleItemAcupointDetail;

  @NonNull
  public final TextView textTitleItemAcupointDetail;

  private ItemAcupointDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textContentItemAcupointDetail,
      @NonNull TextView textIndexTitleItemAcupointDetail,
      @NonNull TextView textTitleItemAcupointDetail) {
    this.rootView = rootView;
    this.textContentItemAcupointDetail = textContentItemAcupointDetail;
    this.textIndexTitleItemAcupointDetail = textIndexTitleItemAcupointDetail;
    this.textTitleItemAcupointDetail = textTitleItemAcupointDetail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAcupointDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAcupointDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent is used for layout params only. The view is added to it afterwards, and only
    // if attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_acupoint_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAcupointDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // No cast happens before the lookups, so a root of the wrong type is detected only at the
    // constructor call below, after all three views are found.
    missingId: {
      id = R.id.text_content_item_acupoint_detail;
      TextView textContentItemAcupointDetail = ViewBindings.findChildViewById(rootView, id);
      if (textContentItemAcupointDetail == null) {
        break missingId;
      }

      id = R.id.text_index_title_item_acupoint_detail;
      TextView textIndexTitleItemAcupointDetail = ViewBindings.findChildViewById(rootView, id);
      if (textIndexTitleItemAcupointDetail == null) {
        break missingId;
      }

      id = R.id.text_title_item_acupoint_detail;
      TextView textTitleItemAcupointDetail = ViewBindings.findChildViewById(rootView, id);
      if (textTitleItemAcupointDetail == null) {
        break missingId;
      }

      // Throws ClassCastException here if the root is not a LinearLayout.
      return new ItemAcupointDetailBinding((LinearLayout) rootView,
          textContentItemAcupointDetail, textIndexTitleItemAcupointDetail,
          textTitleItemAcupointDetail);
    }
    // The message ends with the entry name, e.g. id/text_title_item_acupoint_detail when only the
    // title view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
