/*
 * Inflates the member coupon layout and keeps direct references to its root LinearLayout and eight
 * child views: two EditTexts, five TextViews and a Button. Both inflate overloads end in bind,
 * which looks up each id under the root. It either builds the binding or throws, naming the first
 * id it could not find.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;

public final class ActivityMemberCouponBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText addNickname;

  @NonNull
  public final EditText addSn;

  @NonNull
  public final TextView bindPhone;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView shopPrice;

  @NonNull
  public final TextView sn;

  @NonNull
  public final TextView snText;

  @NonNull
  public final Button submit;

  private ActivityMemberCouponBinding(@NonNull LinearLayout rootView, @NonNull EditText addNickname,
      @NonNull EditText addSn, @NonNull TextView bindPhone, @NonNull TextView name,
      @NonNull TextView shopPrice, @NonNull TextView sn, @NonNull TextView snText,
      @NonNull Button submit) {
    this.rootView = rootView;
    this.addNickname = addNickname;
    this.addSn = addSn;
    this.bindPhone = bindPhone;
    this.name = name;
    this.shopPrice = shopPrice;
    this.sn = sn;
    this.snText = snText;
    this.submit = submit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMemberCouponBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the inflated root gets no layout params from a container
    // and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMemberCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; parent only supplies layout params, and attaching is done
    // by the explicit addView below. A null parent with attachToParent true therefore fails there
    // with a NullPointerException.
    View root = inflater.inflate(R.layout.activity_member_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMemberCouponBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup sets id before searching, so a break leaves id naming the failed view. Checks
    // run in field order, so if add_sn and submit are both absent the message reports add_sn.
    missingId: {
      id = R.id.add_nickname;
      EditText addNickname = ViewBindings.findChildViewById(rootView, id);
      if (addNickname == null) {
        break missingId;
      }

      id = R.id.add_sn;
      EditText addSn = ViewBindings.findChildViewById(rootView, id);
      if (addSn == null) {
        break missingId;
      }

      id = R.id.bind_phone;
      TextView bindPhone = ViewBindings.findChildViewById(rootView, id);
      if (bindPhone == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.shop_price;
      TextView shopPrice = ViewBindings.findChildViewById(rootView, id);
      if (shopPrice == null) {
        break missingId;
      }

      id = R.id.sn;
      TextView sn = ViewBindings.findChildViewById(rootView, id);
      if (sn == null) {
        break missingId;
      }

      id = R.id.sn_text;
      TextView snText = ViewBindings.findChildViewById(rootView, id);
      if (snText == null) {
        break missingId;
      }

      id = R.id.submit;
      Button submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityMemberCouponBinding((LinearLayout) rootView, addNickname, addSn, bindPhone,
          name, shopPrice, sn, snText, submit);
    }
    // getResourceName turns the integer id into its package:type/name form for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
