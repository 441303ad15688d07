/*
 * Gives typed access to five named views inside the item_acupoint_group layout, one of them a
 * MyGridView. The two-argument inflate builds the layout and passes its root to bind. bind looks
 * each view up in a fixed order and constructs the binding only when every one is found; the first
 * missing id aborts with a NullPointerException. The root LinearLayout is exposed only through
 * getRoot.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;
import com.syrodex.acupoint.view.MyGridView;

public final class ItemAcupointGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MyGridView itemAcupointGroupGv;

  @NonNull
  public final RelativeLayout itemAcupointGroupLayout;

  @NonNull
  public final ImageView itemAcupointGroupSelectImg;

  @NonNull
  public final LinearLayout itemAcupointGroupSelectImgLayout;

  @NonNull
  public final TextView itemMeridianNameTv;

  private ItemAcupointGroupBinding(@NonNull LinearLayout rootView,
      @NonNull MyGridView itemAcupointGroupGv,
      @NonNull RelativeLayout itemAcupointGroupLayout,
      @NonNull ImageView itemAcupointGroupSelectImg,
      @NonNull LinearLayout itemAcupointGroupSelectImgLayout,
      @NonNull TextView itemMeridianNameTv) {
    this.rootView = rootView;
    this.itemAcupointGroupGv = itemAcupointGroupGv;
    this.itemAcupointGroupLayout = itemAcupointGroupLayout;
    this.itemAcupointGroupSelectImg = itemAcupointGroupSelectImg;
    this.itemAcupointGroupSelectImgLayout = itemAcupointGroupSelectImgLayout;
    this.itemMeridianNameTv = itemMeridianNameTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAcupointGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the returned root is detached and its layout
    // params from the XML have no container to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAcupointGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to addView below; if attachToParent is true and parent is null, it
    // throws NullPointerException there.
    View root = inflater.inflate(R.layout.item_acupoint_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAcupointGroupBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.item_acupoint_group_gv;
      MyGridView itemAcupointGroupGv = ViewBindings.findChildViewById(rootView, id);
      if (itemAcupointGroupGv == null) {
        break missingId;
      }

      id = R.id.item_acupoint_group_layout;
      RelativeLayout itemAcupointGroupLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemAcupointGroupLayout == null) {
        break missingId;
      }

      // Example: if the grid and the group layout are found but item_acupoint_group_select_img is
      // absent, id holds that value when the break runs, and the two later lookups never execute.
      id = R.id.item_acupoint_group_select_img;
      ImageView itemAcupointGroupSelectImg = ViewBindings.findChildViewById(rootView, id);
      if (itemAcupointGroupSelectImg == null) {
        break missingId;
      }

      id = R.id.item_acupoint_group_select_img_layout;
      LinearLayout itemAcupointGroupSelectImgLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemAcupointGroupSelectImgLayout == null) {
        break missingId;
      }

      id = R.id.item_meridian_name_tv;
      TextView itemMeridianNameTv = ViewBindings.findChildViewById(rootView, id);
      if (itemMeridianNameTv == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a LinearLayout throws ClassCastException
      // after all five lookups succeed.
      return new ItemAcupointGroupBinding((LinearLayout) rootView, itemAcupointGroupGv,
          itemAcupointGroupLayout, itemAcupointGroupSelectImg, itemAcupointGroupSelectImgLayout,
          itemMeridianNameTv);
    }
    // The resource name is looked up in the root's own Resources, giving package:type/entry text
    // for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
