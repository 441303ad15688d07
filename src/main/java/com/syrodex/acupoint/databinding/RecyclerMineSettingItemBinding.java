/*
 * Binds a settings list row under a RelativeLayout root: two image views, two text views and a
 * divider-style view. The inflate path builds the row from recycler_mine_setting_item and
 * delegates to bind. bind resolves the five children in order and throws on the first that is
 * absent. Once built, the binding exposes those references unchanged for the life of the object.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;

public final class RecyclerMineSettingItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivRightNextIcon;

  @NonNull
  public final ImageView ivSwitchRightBtn;

  @NonNull
  public final TextView redPonit;

  @NonNull
  public final TextView tvSettingTitle;

  /**
   * Typed as a plain View, so only base View methods are available on it without a cast.
   */
  @NonNull
  public final View viewLine;

  private RecyclerMineSettingItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivRightNextIcon, @NonNull ImageView ivSwitchRightBtn,
      @NonNull TextView redPonit, @NonNull TextView tvSettingTitle, @NonNull View viewLine) {
    this.rootView = rootView;
    this.ivRightNextIcon = ivRightNextIcon;
    this.ivSwitchRightBtn = ivSwitchRightBtn;
    this.redPonit = redPonit;
    this.tvSettingTitle = tvSettingTitle;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerMineSettingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerMineSettingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; adding happens below when requested.
    View root = inflater.inflate(R.layout.recycler_mine_setting_item, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerMineSettingItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // For a row lacking red_ponit, the first two lookups pass, the third breaks out, and the
    // exception names red_ponit.
    missingId: {
      id = R.id.iv_right_next_icon;
      ImageView ivRightNextIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRightNextIcon == null) {
        break missingId;
      }

      id = R.id.iv_switch_right_btn;
      ImageView ivSwitchRightBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchRightBtn == null) {
        break missingId;
      }

      id = R.id.red_ponit;
      TextView redPonit = ViewBindings.findChildViewById(rootView, id);
      if (redPonit == null) {
        break missingId;
      }

      id = R.id.tv_setting_title;
      TextView tvSettingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingTitle == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, after all five
      // children were found.
      return new RecyclerMineSettingItemBinding((RelativeLayout) rootView, ivRightNextIcon,
          ivSwitchRightBtn, redPonit, tvSettingTitle, viewLine);
    }
    // Reached only through a break, with id naming the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
