/*
 * Inflates the new VIP layout and holds its ConstraintLayout root plus sixteen required views,
 * among them an AppBarLayout, a TabLayout and a ViewPager2 alongside image and text views.
 * inflate, with or without a parent, always passes the new root to bind. bind looks up every id in
 * a fixed order and either returns a fully filled binding or throws, so no view field of a
 * returned instance is null. Attaching to a parent happens only when the caller asks for it, after
 * inflation and before bind.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.syrodex.acupoint.R;

public final class ActivityNewVipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView btnLeftBg;

  @NonNull
  public final TextView buyRecord;

  @NonNull
  public final RelativeLayout homePage;

  @NonNull
  public final TextView noVipText;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ImageView topImg;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final RelativeLayout vipBtnPayment;

  @NonNull
  public final TextView vipGetMobiles;

  @NonNull
  public final TextView vipNameBuy;

  @NonNull
  public final ImageView vipNewAvatar;

  @NonNull
  public final ImageView vipNewBack;

  @NonNull
  public final TextView vipText;

  @NonNull
  public final TextView zuanText;

  @NonNull
  public final TextView zunText;

  private ActivityNewVipBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ImageView btnLeftBg, @NonNull TextView buyRecord,
      @NonNull RelativeLayout homePage, @NonNull TextView noVipText, @NonNull TabLayout tabLayout,
      @NonNull ImageView topImg, @NonNull ViewPager2 viewPager,
      @NonNull RelativeLayout vipBtnPayment, @NonNull TextView vipGetMobiles,
      @NonNull TextView vipNameBuy, @NonNull ImageView vipNewAvatar,
      @NonNull ImageView vipNewBack, @NonNull TextView vipText, @NonNull TextView zuanText,
      @NonNull TextView zunText) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnLeftBg = btnLeftBg;
    this.buyRecord = buyRecord;
    this.homePage = homePage;
    this.noVipText = noVipText;
    this.tabLayout = tabLayout;
    this.topImg = topImg;
    this.viewPager = viewPager;
    this.vipBtnPayment = vipBtnPayment;
    this.vipGetMobiles = vipGetMobiles;
    this.vipNameBuy = vipNameBuy;
    this.vipNewAvatar = vipNewAvatar;
    this.vipNewBack = vipNewBack;
    this.vipText = vipText;
    this.zuanText = zuanText;
    this.zunText = zunText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewVipBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a standalone view with a null parent and no attaching, so the root's own
    // layout_ attributes are ignored until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with a parent but attachToRoot false lets the root take layout params matched to
    // that parent. The addView below then attaches it, and needs parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_new_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewVipBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is reassigned before every lookup, so when a check breaks out, id names exactly the view
    // that was missing. With app_bar_layout present and btn_left_bg absent, the block stops at the
    // second check and the error names btn_left_bg.
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btn_left_bg;
      ImageView btnLeftBg = ViewBindings.findChildViewById(rootView, id);
      if (btnLeftBg == null) {
        break missingId;
      }

      id = R.id.buy_record;
      TextView buyRecord = ViewBindings.findChildViewById(rootView, id);
      if (buyRecord == null) {
        break missingId;
      }

      id = R.id.home_page;
      RelativeLayout homePage = ViewBindings.findChildViewById(rootView, id);
      if (homePage == null) {
        break missingId;
      }

      id = R.id.no_vip_text;
      TextView noVipText = ViewBindings.findChildViewById(rootView, id);
      if (noVipText == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      // Each typed local forces a cast of the found view. If the view with this id is not a
      // TabLayout, a ClassCastException is thrown here instead of the missing-view error.
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.top_img;
      ImageView topImg = ViewBindings.findChildViewById(rootView, id);
      if (topImg == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.vip_btn_payment;
      RelativeLayout vipBtnPayment = ViewBindings.findChildViewById(rootView, id);
      if (vipBtnPayment == null) {
        break missingId;
      }

      id = R.id.vip_get_mobiles;
      TextView vipGetMobiles = ViewBindings.findChildViewById(rootView, id);
      if (vipGetMobiles == null) {
        break missingId;
      }

      id = R.id.vip_name_buy;
      TextView vipNameBuy = ViewBindings.findChildViewById(rootView, id);
      if (vipNameBuy == null) {
        break missingId;
      }

      id = R.id.vip_new_avatar;
      ImageView vipNewAvatar = ViewBindings.findChildViewById(rootView, id);
      if (vipNewAvatar == null) {
        break missingId;
      }

      id = R.id.vip_new_back;
      ImageView vipNewBack = ViewBindings.findChildViewById(rootView, id);
      if (vipNewBack == null) {
        break missingId;
      }

      id = R.id.vip_text;
      TextView vipText = ViewBindings.findChildViewById(rootView, id);
      if (vipText == null) {
        break missingId;
      }

      id = R.id.zuan_text;
      TextView zuanText = ViewBindings.findChildViewById(rootView, id);
      if (zuanText == null) {
        break missingId;
      }

      id = R.id.zun_text;
      TextView zunText = ViewBindings.findChildViewById(rootView, id);
      if (zunText == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups succeeded; the root cast throws ClassCastException
      // unless the layout's root is a ConstraintLayout.
      return new ActivityNewVipBinding((ConstraintLayout) rootView, appBarLayout, btnLeftBg,
          buyRecord, homePage, noVipText, tabLayout, topImg, viewPager, vipBtnPayment,
          vipGetMobiles, vipNameBuy, vipNewAvatar, vipNewBack, vipText, zuanText, zunText);
    }
    // getResourceName converts the failing id into its package:type/name string, so the exception
    // names the view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
