/*
 * Connects the item_not_study layout to code: a LinearLayout root holding a delete ImageButton, a
 * CheckBox, two TextViews and a nested LinearLayout. inflate creates the tree and passes it to
 * bind, which resolves all five child views by id before constructing the binding. Unlike bindings
 * that reuse the root under a second name, layoutCheck here is a separate child found by its own
 * id.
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

public final class ItemNotStudyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnDelete;

  @NonNull
  public final CheckBox itemCheckMaster;

  @NonNull
  public final TextView itemTvName;

  /**
   * This is a child container found by id inside the root, not the root itself.
   */
  @NonNull
  public final LinearLayout layoutCheck;

  @NonNull
  public final TextView tvMasterOrNo;

  private ItemNotStudyBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnDelete,
      @NonNull CheckBox itemCheckMaster, @NonNull TextView itemTvName,
      @NonNull LinearLayout layoutCheck, @NonNull TextView tvMasterOrNo) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.itemCheckMaster = itemCheckMaster;
    this.itemTvName = itemTvName;
    this.layoutCheck = layoutCheck;
    this.tvMasterOrNo = tvMasterOrNo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root receives no layout parameters from a container.
   */
  @NonNull
  public static ItemNotStudyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is never attached during inflation. When attachToParent is true it is added with
   * addView instead, which requires a non-null parent.
   */
  @NonNull
  public static ItemNotStudyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_not_study, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The ids are checked in order from btn_delete to tv_master_or_no. The first one that is not
   * found stops the search, and the exception names it through id. For example, a layout missing
   * only layout_check reports layout_check after the first three lookups succeed. rootView must be
   * a LinearLayout for the final cast.
   */
  @NonNull
  public static ItemNotStudyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_delete;
      ImageButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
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

      id = R.id.layout_check;
      LinearLayout layoutCheck = ViewBindings.findChildViewById(rootView, id);
      if (layoutCheck == null) {
        break missingId;
      }

      id = R.id.tv_master_or_no;
      TextView tvMasterOrNo = ViewBindings.findChildViewById(rootView, id);
      if (tvMasterOrNo == null) {
        break missingId;
      }

      return new ItemNotStudyBinding((LinearLayout) rootView, btnDelete, itemCheckMaster,
          itemTvName, layoutCheck, tvMasterOrNo);
    }
    // getResourceName converts the remembered id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
