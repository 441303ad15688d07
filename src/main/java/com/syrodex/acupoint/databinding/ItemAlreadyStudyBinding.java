/*
 * Gives typed access to six views of the item_already_study layout, including a delete button and
 * a checkbox. inflate builds the layout and passes its root to bind. bind looks up the views in
 * the order of the fields and constructs the binding only if every one is present; otherwise it
 * throws a NullPointerException naming the first missing id. The LinearLayout root is reachable
 * only through getRoot.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;

public final class ItemAlreadyStudyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton itemBtnDelete;

  @NonNull
  public final CheckBox itemCheckMaster;

  @NonNull
  public final TextView itemTvName;

  @NonNull
  public final TextView itemTvWrongTimes;

  @NonNull
  public final LinearLayout layoutCheck;

  @NonNull
  public final TextView tvCollectionOrNo;

  private ItemAlreadyStudyBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton itemBtnDelete, @NonNull CheckBox itemCheckMaster,
      @NonNull TextView itemTvName, @NonNull TextView itemTvWrongTimes,
      @NonNull LinearLayout layoutCheck, @NonNull TextView tvCollectionOrNo) {
    this.rootView = rootView;
    this.itemBtnDelete = itemBtnDelete;
    this.itemCheckMaster = itemCheckMaster;
    this.itemTvName = itemTvName;
    this.itemTvWrongTimes = itemTvWrongTimes;
    this.layoutCheck = layoutCheck;
    this.tvCollectionOrNo = tvCollectionOrNo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlreadyStudyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment: the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlreadyStudyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so addView below is the only attachment;
    // when attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.item_already_study, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlreadyStudyBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.item_btn_delete;
      ImageButton itemBtnDelete = ViewBindings.findChildViewById(rootView, id);
      if (itemBtnDelete == null) {
        break missingId;
      }

      id = R.id.item_check_master;
      CheckBox itemCheckMaster = ViewBindings.findChildViewById(rootView, id);
      if (itemCheckMaster == null) {
        break missingId;
      }

      id = R.id.item_tv_name;
      TextView itemTvName = ViewBindings.findChildViewById(rootView, id);
      if (itemTvName == null) {
        break missingId;
      }

      id = R.id.item_tv_wrong_times;
      TextView itemTvWrongTimes = ViewBindings.findChildViewById(rootView, id);
      if (itemTvWrongTimes == null) {
        break missingId;
      }

      // Example: a layout missing both layout_check and tv_collection_or_no stops here with id at
      // layout_check, so only that name appears in the message.
      id = R.id.layout_check;
      LinearLayout layoutCheck = ViewBindings.findChildViewById(rootView, id);
      if (layoutCheck == null) {
        break missingId;
      }

      id = R.id.tv_collection_or_no;
      TextView tvCollectionOrNo = ViewBindings.findChildViewById(rootView, id);
      if (tvCollectionOrNo == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only at this point; any other root type throws
      // ClassCastException after the six lookups.
      return new ItemAlreadyStudyBinding((LinearLayout) rootView, itemBtnDelete, itemCheckMaster,
          itemTvName, itemTvWrongTimes, layoutCheck, tvCollectionOrNo);
    }
    // getResourceName turns the int id back into its package:type/entry name for a readable
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
