/*
 * Binds recycler_discover_ajzbb_item, a ConstraintLayout root with seven required descendants.
 * These are four Buttons (btAjzbbItem1 to btAjzbbItem4), the TextViews tvAjzbbLookAll and
 * tvAjzbbTitle, and a plain View, viewLine. Either inflate overload inflates the layout and hands
 * the root to bind. bind looks up each ID in turn and builds the instance only once all seven are
 * found. After binding, callers reach the views through public final fields that never change.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;

public final class RecyclerDiscoverAjzbbItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btAjzbbItem1;

  @NonNull
  public final Button btAjzbbItem2;

  @NonNull
  public final Button btAjzbbItem3;

  @NonNull
  public final Button btAjzbbItem4;

  @NonNull
  public final TextView tvAjzbbLookAll;

  @NonNull
  public final TextView tvAjzbbTitle;

  /**
   * Typed as plain View, so any view class carrying this ID satisfies bind.
   */
  @NonNull
  public final View viewLine;

  private RecyclerDiscoverAjzbbItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btAjzbbItem1, @NonNull Button btAjzbbItem2, @NonNull Button btAjzbbItem3,
      @NonNull Button btAjzbbItem4, @NonNull TextView tvAjzbbLookAll,
      @NonNull TextView tvAjzbbTitle, @NonNull View viewLine) {
    this.rootView = rootView;
    this.btAjzbbItem1 = btAjzbbItem1;
    this.btAjzbbItem2 = btAjzbbItem2;
    this.btAjzbbItem3 = btAjzbbItem3;
    this.btAjzbbItem4 = btAjzbbItem4;
    this.tvAjzbbLookAll = tvAjzbbLookAll;
    this.tvAjzbbTitle = tvAjzbbTitle;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerDiscoverAjzbbItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerDiscoverAjzbbItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When given, parent only supplies layout parameters here. Adding the root to it happens in
    // the next step, and only on request.
    View root = inflater.inflate(R.layout.recycler_discover_ajzbb_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerDiscoverAjzbbItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Each lookup sets id before testing the result, so a break leaves id pointing at the view
    // that was null. For example, a layout lacking bt_ajzbb_item_3 exits after the first two
    // buttons are found and reports that name.
    missingId: {
      id = R.id.bt_ajzbb_item_1;
      Button btAjzbbItem1 = ViewBindings.findChildViewById(rootView, id);
      if (btAjzbbItem1 == null) {
        break missingId;
      }

      id = R.id.bt_ajzbb_item_2;
      Button btAjzbbItem2 = ViewBindings.findChildViewById(rootView, id);
      if (btAjzbbItem2 == null) {
        break missingId;
      }

      id = R.id.bt_ajzbb_item_3;
      Button btAjzbbItem3 = ViewBindings.findChildViewById(rootView, id);
      if (btAjzbbItem3 == null) {
        break missingId;
      }

      id = R.id.bt_ajzbb_item_4;
      Button btAjzbbItem4 = ViewBindings.findChildViewById(rootView, id);
      if (btAjzbbItem4 == null) {
        break missingId;
      }

      id = R.id.tv_ajzbb_look_all;
      TextView tvAjzbbLookAll = ViewBindings.findChildViewById(rootView, id);
      if (tvAjzbbLookAll == null) {
        break missingId;
      }

      id = R.id.tv_ajzbb_title;
      TextView tvAjzbbTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAjzbbTitle == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The root cast expects a ConstraintLayout at the top of the layout.
      return new RecyclerDiscoverAjzbbItemBinding((ConstraintLayout) rootView, btAjzbbItem1,
          btAjzbbItem2, btAjzbbItem3, btAjzbbItem4, tvAjzbbLookAll, tvAjzbbTitle, viewLine);
    }
    // If the ID is unknown to rootView's resources, getResourceName throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
