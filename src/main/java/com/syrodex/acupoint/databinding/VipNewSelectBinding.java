/*
 * Inflates or wraps the vip_new_select layout and exposes its RelativeLayout root, seven looked-up
 * children and the root again as vipSelectBg. inflate builds the tree and delegates to bind. bind
 * resolves new_select_re, new_select_time, new_vip_name, new_vip_origin, new_vip_price,
 * new_vip_price_lin and new_vip_unit in that order, builds the binding only when all are present,
 * and otherwise throws naming the first absent id. vipSelectBg needs no lookup because it is the
 * root itself.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;

public final class VipNewSelectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every child field is assigned only after its lookup in bind returns non-null, so holders need
   * no null checks.
   */
  @NonNull
  public final RelativeLayout newSelectRe;

  @NonNull
  public final TextView newSelectTime;

  @NonNull
  public final TextView newVipName;

  @NonNull
  public final TextView newVipOrigin;

  @NonNull
  public final TextView newVipPrice;

  @NonNull
  public final LinearLayout newVipPriceLin;

  @NonNull
  public final TextView newVipUnit;

  /**
   * Refers to the same RelativeLayout that getRoot returns, so changes made through either
   * reference affect one view.
   */
  @NonNull
  public final RelativeLayout vipSelectBg;

  private VipNewSelectBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout newSelectRe, @NonNull TextView newSelectTime,
      @NonNull TextView newVipName, @NonNull TextView newVipOrigin, @NonNull TextView newVipPrice,
      @NonNull LinearLayout newVipPriceLin, @NonNull TextView newVipUnit,
      @NonNull RelativeLayout vipSelectBg) {
    this.rootView = rootView;
    this.newSelectRe = newSelectRe;
    this.newSelectTime = newSelectTime;
    this.newVipName = newVipName;
    this.newVipOrigin = newVipOrigin;
    this.newVipPrice = newVipPrice;
    this.newVipPriceLin = newVipPriceLin;
    this.newVipUnit = newVipUnit;
    this.vipSelectBg = vipSelectBg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipNewSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attachment; the caller adds getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipNewSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. The flag below controls attachment, and with it set a null
    // parent causes addView to throw.
    View root = inflater.inflate(R.layout.vip_new_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipNewSelectBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so it can be reported.
    int id;
    missingId: {
      // Seven lookups run in sequence and stop at the first null. For example, with new_vip_origin
      // absent, id is R.id.new_vip_origin at the break and new_vip_price, new_vip_price_lin and
      // new_vip_unit are skipped.
      id = R.id.new_select_re;
      RelativeLayout newSelectRe = ViewBindings.findChildViewById(rootView, id);
      if (newSelectRe == null) {
        break missingId;
      }

      id = R.id.new_select_time;
      TextView newSelectTime = ViewBindings.findChildViewById(rootView, id);
      if (newSelectTime == null) {
        break missingId;
      }

      id = R.id.new_vip_name;
      TextView newVipName = ViewBindings.findChildViewById(rootView, id);
      if (newVipName == null) {
        break missingId;
      }

      id = R.id.new_vip_origin;
      TextView newVipOrigin = ViewBindings.findChildViewById(rootView, id);
      if (newVipOrigin == null) {
        break missingId;
      }

      id = R.id.new_vip_price;
      TextView newVipPrice = ViewBindings.findChildViewById(rootView, id);
      if (newVipPrice == null) {
        break missingId;
      }

      id = R.id.new_vip_price_lin;
      // This lookup expects a LinearLayout; unlike the others, it is not a TextView or
      // RelativeLayout.
      LinearLayout newVipPriceLin = ViewBindings.findChildViewById(rootView, id);
      if (newVipPriceLin == null) {
        break missingId;
      }

      id = R.id.new_vip_unit;
      TextView newVipUnit = ViewBindings.findChildViewById(rootView, id);
      if (newVipUnit == null) {
        break missingId;
      }

      // Not looked up by id. The root is reused, so this cast fails with a ClassCastException if
      // the root is not a RelativeLayout.
      RelativeLayout vipSelectBg = (RelativeLayout) rootView;

      // Reached only when all seven lookups have succeeded. rootView is passed both as the root
      // and as vipSelectBg.
      return new VipNewSelectBinding((RelativeLayout) rootView, newSelectRe, newSelectTime,
          newVipName, newVipOrigin, newVipPrice, newVipPriceLin, newVipUnit, vipSelectBg);
    }
    // Runs only after a break, so id is the lookup that returned null. Its resource name goes into
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
