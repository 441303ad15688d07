/*
 * Inflates the new VIP detail layout and holds its NestedScrollView root plus nineteen required
 * views: a Toolbar, linear and relative layouts, image views and text views. Both inflate
 * overloads delegate to bind after optional attaching. bind resolves every id in declaration
 * order, building the binding only when all nineteen are found and otherwise throwing for the
 * first absent one. The fields are final, so one instance always points at the views of one
 * inflated tree.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;

public final class ActivityNewVipDetailBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Declared by full class name because Toolbar is not imported. The view with id base_toolbar_web
   * must be the androidx appcompat Toolbar, since bind casts the found view to that class.
   */
  @NonNull
  public final androidx.appcompat.widget.Toolbar baseToolbarWeb;

  @NonNull
  public final RelativeLayout buyLink;

  @NonNull
  public final TextView detailSuccess;

  @NonNull
  public final TextView detailSuccessDesc;

  @NonNull
  public final TextView freeText;

  @NonNull
  public final LinearLayout freeTjc;

  @NonNull
  public final ImageView iconSuccess;

  @NonNull
  public final ImageView leftBack;

  @NonNull
  public final TextView vipBuyName;

  @NonNull
  public final ImageView vipContact;

  @NonNull
  public final LinearLayout vipContent;

  @NonNull
  public final RelativeLayout vipDesc;

  @NonNull
  public final TextView vipNo;

  @NonNull
  public final TextView vipPayTime;

  @NonNull
  public final TextView vipPayType;

  @NonNull
  public final TextView vipPayment;

  @NonNull
  public final TextView vipPrice;

  @NonNull
  public final TextView vipTime;

  @NonNull
  public final ImageView vipTypeIcon;

  private ActivityNewVipDetailBinding(@NonNull NestedScrollView rootView,
      @NonNull androidx.appcompat.widget.Toolbar baseToolbarWeb, @NonNull RelativeLayout buyLink,
      @NonNull TextView detailSuccess, @NonNull TextView detailSuccessDesc,
      @NonNull TextView freeText, @NonNull LinearLayout freeTjc, @NonNull ImageView iconSuccess,
      @NonNull ImageView leftBack, @NonNull TextView vipBuyName, @NonNull ImageView vipContact,
      @NonNull LinearLayout vipContent, @NonNull RelativeLayout vipDesc, @NonNull TextView vipNo,
      @NonNull TextView vipPayTime, @NonNull TextView vipPayType, @NonNull TextView vipPayment,
      @NonNull TextView vipPrice, @NonNull TextView vipTime, @NonNull ImageView vipTypeIcon) {
    this.rootView = rootView;
    this.baseToolbarWeb = baseToolbarWeb;
    this.buyLink = buyLink;
    this.detailSuccess = detailSuccess;
    this.detailSuccessDesc = detailSuccessDesc;
    this.freeText = freeText;
    this.freeTjc = freeTjc;
    this.iconSuccess = iconSuccess;
    this.leftBack = leftBack;
    this.vipBuyName = vipBuyName;
    this.vipContact = vipContact;
    this.vipContent = vipContent;
    this.vipDesc = vipDesc;
    this.vipNo = vipNo;
    this.vipPayTime = vipPayTime;
    this.vipPayType = vipPayType;
    this.vipPayment = vipPayment;
    this.vipPrice = vipPrice;
    this.vipTime = vipTime;
    this.vipTypeIcon = vipTypeIcon;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewVipDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the inflated tree stands alone, and its root's layout_
    // attributes are not applied until some container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewVipDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that attaching, when requested, is a separate addView
    // call. A true attachToParent with a null parent throws NullPointerException at that call.
    View root = inflater.inflate(R.layout.activity_new_vip_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewVipDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Before each lookup, id is set to the id being sought, so breaking out carries that id to the
    // error below. If several views are absent, only the earliest in this order is reported, for
    // example base_toolbar_web before vip_type_icon.
    missingId: {
      id = R.id.base_toolbar_web;
      // The generic lookup is cast to the declared type on assignment, so a view of another class
      // under this id throws ClassCastException, not the missing-view error.
      androidx.appcompat.widget.Toolbar baseToolbarWeb = ViewBindings.findChildViewById(rootView, id);
      if (baseToolbarWeb == null) {
        break missingId;
      }

      id = R.id.buy_link;
      RelativeLayout buyLink = ViewBindings.findChildViewById(rootView, id);
      if (buyLink == null) {
        break missingId;
      }

      id = R.id.detail_success;
      TextView detailSuccess = ViewBindings.findChildViewById(rootView, id);
      if (detailSuccess == null) {
        break missingId;
      }

      id = R.id.detail_success_desc;
      TextView detailSuccessDesc = ViewBindings.findChildViewById(rootView, id);
      if (detailSuccessDesc == null) {
        break missingId;
      }

      id = R.id.free_text;
      TextView freeText = ViewBindings.findChildViewById(rootView, id);
      if (freeText == null) {
        break missingId;
      }

      id = R.id.free_tjc;
      LinearLayout freeTjc = ViewBindings.findChildViewById(rootView, id);
      if (freeTjc == null) {
        break missingId;
      }

      id = R.id.icon_success;
      ImageView iconSuccess = ViewBindings.findChildViewById(rootView, id);
      if (iconSuccess == null) {
        break missingId;
      }

      id = R.id.left_back;
      ImageView leftBack = ViewBindings.findChildViewById(rootView, id);
      if (leftBack == null) {
        break missingId;
      }

      id = R.id.vip_buy_name;
      TextView vipBuyName = ViewBindings.findChildViewById(rootView, id);
      if (vipBuyName == null) {
        break missingId;
      }

      id = R.id.vip_contact;
      ImageView vipContact = ViewBindings.findChildViewById(rootView, id);
      if (vipContact == null) {
        break missingId;
      }

      id = R.id.vip_content;
      LinearLayout vipContent = ViewBindings.findChildViewById(rootView, id);
      if (vipContent == null) {
        break missingId;
      }

      id = R.id.vip_desc;
      RelativeLayout vipDesc = ViewBindings.findChildViewById(rootView, id);
      if (vipDesc == null) {
        break missingId;
      }

      id = R.id.vip_no;
      TextView vipNo = ViewBindings.findChildViewById(rootView, id);
      if (vipNo == null) {
        break missingId;
      }

      id = R.id.vip_pay_time;
      TextView vipPayTime = ViewBindings.findChildViewById(rootView, id);
      if (vipPayTime == null) {
        break missingId;
      }

      id = R.id.vip_pay_type;
      TextView vipPayType = ViewBindings.findChildViewById(rootView, id);
      if (vipPayType == null) {
        break missingId;
      }

      id = R.id.vip_payment;
      TextView vipPayment = ViewBindings.findChildViewById(rootView, id);
      if (vipPayment == null) {
        break missingId;
      }

      id = R.id.vip_price;
      TextView vipPrice = ViewBindings.findChildViewById(rootView, id);
      if (vipPrice == null) {
        break missingId;
      }

      id = R.id.vip_time;
      TextView vipTime = ViewBindings.findChildViewById(rootView, id);
      if (vipTime == null) {
        break missingId;
      }

      id = R.id.vip_type_icon;
      ImageView vipTypeIcon = ViewBindings.findChildViewById(rootView, id);
      // vip_type_icon is checked last, so its absence is reported only when every earlier view
      // exists.
      if (vipTypeIcon == null) {
        break missingId;
      }

      // Runs only when all nineteen lookups found a view; the cast requires the layout root to be
      // a NestedScrollView and otherwise throws ClassCastException.
      return new ActivityNewVipDetailBinding((NestedScrollView) rootView, baseToolbarWeb, buyLink,
          detailSuccess, detailSuccessDesc, freeText, freeTjc, iconSuccess, leftBack, vipBuyName,
          vipContact, vipContent, vipDesc, vipNo, vipPayTime, vipPayType, vipPayment, vipPrice,
          vipTime, vipTypeIcon);
    }
    // The failing integer id becomes its package:type/name resource name, so the message names the
    // view. An id with no resource would make getResourceName itself throw.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
