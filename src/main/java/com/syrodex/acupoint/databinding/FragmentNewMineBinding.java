/*
 * Inflates or binds the fragment_new_mine layout and collects fourteen typed references beneath
 * its NestedScrollView root, including a nested holder for an included layout. Control runs from
 * either inflate overload into bind. bind checks required ids one at a time in field order and
 * either builds the holder or throws, naming the first missing id. The root is exposed twice, once
 * through getRoot and once through the public scrollView field, and both refer to the same object.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;
import com.welnenix.yangsheng.view.RemoteImageView2;

public final class FragmentNewMineBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView btMineNeckCoin;

  @NonNull
  public final ImageView ivAdImageMineFragment;

  @NonNull
  public final ImageView ivEntryNoteMine;

  @NonNull
  public final RemoteImageView2 ivMineHeaderImg;

  @NonNull
  public final ImageView ivSearchMineFragment;

  @NonNull
  public final ImageView ivVipIconMineFragment;

  @NonNull
  public final GetVipEntryBinding lyOpenVipEntry;

  @NonNull
  public final RecyclerView rcvMineSetting;

  /**
   * Typed as plain View, so callers must cast it themselves before using anything specific to its
   * layout class.
   */
  @NonNull
  public final View rlHeaderLayout;

  /**
   * Set to the root itself rather than found by id, so it is the same object getRoot returns.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvMineCodeNumber;

  @NonNull
  public final TextView tvMineNickName;

  @NonNull
  public final TextView tvMineSign;

  @NonNull
  public final View viewForPositionMineFragment;

  /**
   * Only bind calls this constructor, after every lookup has succeeded, so no field is ever null.
   */
  private FragmentNewMineBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView btMineNeckCoin, @NonNull ImageView ivAdImageMineFragment,
      @NonNull ImageView ivEntryNoteMine, @NonNull RemoteImageView2 ivMineHeaderImg,
      @NonNull ImageView ivSearchMineFragment, @NonNull ImageView ivVipIconMineFragment,
      @NonNull GetVipEntryBinding lyOpenVipEntry, @NonNull RecyclerView rcvMineSetting,
      @NonNull View rlHeaderLayout, @NonNull NestedScrollView scrollView,
      @NonNull TextView tvMineCodeNumber, @NonNull TextView tvMineNickName,
      @NonNull TextView tvMineSign, @NonNull View viewForPositionMineFragment) {
    this.rootView = rootView;
    this.btMineNeckCoin = btMineNeckCoin;
    this.ivAdImageMineFragment = ivAdImageMineFragment;
    this.ivEntryNoteMine = ivEntryNoteMine;
    this.ivMineHeaderImg = ivMineHeaderImg;
    this.ivSearchMineFragment = ivSearchMineFragment;
    this.ivVipIconMineFragment = ivVipIconMineFragment;
    this.lyOpenVipEntry = lyOpenVipEntry;
    this.rcvMineSetting = rcvMineSetting;
    this.rlHeaderLayout = rlHeaderLayout;
    this.scrollView = scrollView;
    this.tvMineCodeNumber = tvMineCodeNumber;
    this.tvMineNickName = tvMineNickName;
    this.tvMineSign = tvMineSign;
    this.viewForPositionMineFragment = viewForPositionMineFragment;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewMineBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent with no attach: the root's layout_ attributes are not applied against a
    // container, and the caller must add the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets layout parameters come from parent without
    // adding the view yet. The manual addView below needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_new_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewMineBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and id is updated before each one. A null result breaks here
    // with id identifying that view; for example, if iv_search_mine_fragment is absent, the thrown
    // message names it even if later views are also absent.
    missingId: {
      id = R.id.bt_mine_neck_coin;
      TextView btMineNeckCoin = ViewBindings.findChildViewById(rootView, id);
      if (btMineNeckCoin == null) {
        break missingId;
      }

      id = R.id.iv_ad_image_mine_fragment;
      ImageView ivAdImageMineFragment = ViewBindings.findChildViewById(rootView, id);
      if (ivAdImageMineFragment == null) {
        break missingId;
      }

      id = R.id.iv_entry_note_mine;
      ImageView ivEntryNoteMine = ViewBindings.findChildViewById(rootView, id);
      if (ivEntryNoteMine == null) {
        break missingId;
      }

      id = R.id.iv_mine_header_img;
      RemoteImageView2 ivMineHeaderImg = ViewBindings.findChildViewById(rootView, id);
      if (ivMineHeaderImg == null) {
        break missingId;
      }

      id = R.id.iv_search_mine_fragment;
      ImageView ivSearchMineFragment = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchMineFragment == null) {
        break missingId;
      }

      id = R.id.iv_vip_icon_mine_fragment;
      ImageView ivVipIconMineFragment = ViewBindings.findChildViewById(rootView, id);
      if (ivVipIconMineFragment == null) {
        break missingId;
      }

      id = R.id.ly_open_vip_entry;
      // This view is only the root of the included layout. It must exist here, and its own
      // children are then checked by GetVipEntryBinding.bind.
      View lyOpenVipEntry = ViewBindings.findChildViewById(rootView, id);
      if (lyOpenVipEntry == null) {
        break missingId;
      }
      // A failure inside the nested bind throws from there, with that layout's own missing-id
      // message, before any later id in this method is checked.
      GetVipEntryBinding binding_lyOpenVipEntry = GetVipEntryBinding.bind(lyOpenVipEntry);

      id = R.id.rcv_mine_setting;
      RecyclerView rcvMineSetting = ViewBindings.findChildViewById(rootView, id);
      if (rcvMineSetting == null) {
        break missingId;
      }

      id = R.id.rl_header_layout;
      View rlHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlHeaderLayout == null) {
        break missingId;
      }

      // There is no lookup and no null check for this view, because the root is reused directly; a
      // root that is not a NestedScrollView throws ClassCastException here.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      id = R.id.tv_mine_code_number;
      TextView tvMineCodeNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvMineCodeNumber == null) {
        break missingId;
      }

      id = R.id.tv_mine_nick_name;
      TextView tvMineNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvMineNickName == null) {
        break missingId;
      }

      id = R.id.tv_mine_sign;
      TextView tvMineSign = ViewBindings.findChildViewById(rootView, id);
      if (tvMineSign == null) {
        break missingId;
      }

      id = R.id.view_for_position_mine_fragment;
      View viewForPositionMineFragment = ViewBindings.findChildViewById(rootView, id);
      if (viewForPositionMineFragment == null) {
        break missingId;
      }

      // The same root object is passed as both rootView and scrollView, and the included layout
      // goes in as its binding instead of its raw View.
      return new FragmentNewMineBinding((NestedScrollView) rootView, btMineNeckCoin,
          ivAdImageMineFragment, ivEntryNoteMine, ivMineHeaderImg, ivSearchMineFragment,
          ivVipIconMineFragment, binding_lyOpenVipEntry, rcvMineSetting, rlHeaderLayout, scrollView,
          tvMineCodeNumber, tvMineNickName, tvMineSign, viewForPositionMineFragment);
    }
    // Reached only through a break, so id is always the one whose lookup returned null, shown in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
