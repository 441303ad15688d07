/*
 * Binds the dialog_vip_pay_way layout to the same nine child fields as the select-pay-way binding,
 * using the same id constants but a different layout resource. inflate builds the view tree and
 * passes its root to bind; bind can also take a root the caller inflated itself. bind resolves the
 * children in a fixed order and either returns a fully populated binding or throws naming the
 * first missing id, so a returned instance has no null child field.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;

/**
 * All child references are public and final, fixed at construction to the views bind found.
 */
public final class DialogVipPayWayBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout alipayView;

  @NonNull
  public final Button btnBuy;

  @NonNull
  public final RadioButton rbtnAlipay;

  @NonNull
  public final RadioButton rbtnWechatPay;

  @NonNull
  public final TextView tvAlipayText;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvPayPrice;

  @NonNull
  public final TextView tvWxpayText;

  @NonNull
  public final LinearLayout wechatPayView;

  /**
   * Private, so bind, which has null-checked every child first, is the only source of instances.
   */
  private DialogVipPayWayBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout alipayView, @NonNull Button btnBuy, @NonNull RadioButton rbtnAlipay,
      @NonNull RadioButton rbtnWechatPay, @NonNull TextView tvAlipayText, @NonNull TextView tvHint,
      @NonNull TextView tvPayPrice, @NonNull TextView tvWxpayText,
      @NonNull LinearLayout wechatPayView) {
    this.rootView = rootView;
    this.alipayView = alipayView;
    this.btnBuy = btnBuy;
    this.rbtnAlipay = rbtnAlipay;
    this.rbtnWechatPay = rbtnWechatPay;
    this.tvAlipayText = tvAlipayText;
    this.tvHint = tvHint;
    this.tvPayPrice = tvPayPrice;
    this.tvWxpayText = tvWxpayText;
    this.wechatPayView = wechatPayView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Gives the inflater no parent, so the root's layout params are not resolved against a parent
   * and the root is not attached.
   */
  @NonNull
  public static DialogVipPayWayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always uses attachToRoot false so the returned view is the layout root; when
   * attachToParent is true the root is added afterwards, and a null parent then throws
   * NullPointerException at addView.
   */
  @NonNull
  public static DialogVipPayWayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_vip_pay_way, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any root; the LinearLayout cast comes last, so a missing child is reported before any
   * wrong root type.
   */
  @NonNull
  public static DialogVipPayWayBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id for the error message.
    int id;
    missingId: {
      // Lookups run alipay_view first and wechat_pay_view last; with several ids absent, the
      // earliest in this order is the one reported.
      id = R.id.alipay_view;
      LinearLayout alipayView = ViewBindings.findChildViewById(rootView, id);
      if (alipayView == null) {
        break missingId;
      }

      id = R.id.btn_buy;
      Button btnBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.rbtn_alipay;
      RadioButton rbtnAlipay = ViewBindings.findChildViewById(rootView, id);
      if (rbtnAlipay == null) {
        break missingId;
      }

      id = R.id.rbtn_wechat_pay;
      RadioButton rbtnWechatPay = ViewBindings.findChildViewById(rootView, id);
      if (rbtnWechatPay == null) {
        break missingId;
      }

      id = R.id.tv_alipay_text;
      TextView tvAlipayText = ViewBindings.findChildViewById(rootView, id);
      if (tvAlipayText == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_pay_price;
      TextView tvPayPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPayPrice == null) {
        break missingId;
      }

      id = R.id.tv_wxpay_text;
      TextView tvWxpayText = ViewBindings.findChildViewById(rootView, id);
      if (tvWxpayText == null) {
        break missingId;
      }

      id = R.id.wechat_pay_view;
      LinearLayout wechatPayView = ViewBindings.findChildViewById(rootView, id);
      if (wechatPayView == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new DialogVipPayWayBinding((LinearLayout) rootView, alipayView, btnBuy, rbtnAlipay,
          rbtnWechatPay, tvAlipayText, tvHint, tvPayPrice, tvWxpayText, wechatPayView);
    }
    // The message carries the package:id/name form, so a missing wechat_pay_view reads "Missing
    // required view with ID: <package>:id/wechat_pay_view".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
