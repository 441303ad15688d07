/*
 * Inflates or wraps the new_vip_record layout and exposes its RelativeLayout root, five TextViews
 * and one ImageView as final fields. inflate builds the tree and calls bind; bind can also be
 * called on a view the caller already has. bind fetches refund_text, vip_icon, vip_name, vip_no,
 * vip_price and vip_time one after another and creates the binding only when all six are present.
 * The first absent view ends the search and is reported in a NullPointerException.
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

public final class NewVipRecordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Set only through the private constructor, after bind has confirmed refund_text exists; the
   * same holds for every child field below.
   */
  @NonNull
  public final TextView refundText;

  @NonNull
  public final ImageView vipIcon;

  @NonNull
  public final TextView vipName;

  @NonNull
  public final TextView vipNo;

  @NonNull
  public final TextView vipPrice;

  @NonNull
  public final TextView vipTime;

  private NewVipRecordBinding(@NonNull RelativeLayout rootView, @NonNull TextView refundText,
      @NonNull ImageView vipIcon, @NonNull TextView vipName, @NonNull TextView vipNo,
      @NonNull TextView vipPrice, @NonNull TextView vipTime) {
    this.rootView = rootView;
    this.refundText = refundText;
    this.vipIcon = vipIcon;
    this.vipName = vipName;
    this.vipNo = vipNo;
    this.vipPrice = vipPrice;
    this.vipTime = vipTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewVipRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attachment; the caller then places getRoot
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewVipRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets the flag below decide attachment. With the flag
    // true and parent null, addView throws.
    View root = inflater.inflate(R.layout.new_vip_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewVipRecordBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so it can be reported.
    int id;
    missingId: {
      // Lookups stop at the first null, so the reported id depends on this order. For example, if
      // vip_name and vip_price are both absent, id is R.id.vip_name at the break and vip_price is
      // never checked.
      id = R.id.refund_text;
      TextView refundText = ViewBindings.findChildViewById(rootView, id);
      if (refundText == null) {
        break missingId;
      }

      id = R.id.vip_icon;
      ImageView vipIcon = ViewBindings.findChildViewById(rootView, id);
      if (vipIcon == null) {
        break missingId;
      }

      id = R.id.vip_name;
      TextView vipName = ViewBindings.findChildViewById(rootView, id);
      if (vipName == null) {
        break missingId;
      }

      id = R.id.vip_no;
      TextView vipNo = ViewBindings.findChildViewById(rootView, id);
      if (vipNo == null) {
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

      // The root cast requires a RelativeLayout. Reaching this line means all six lookups returned
      // non-null views.
      return new NewVipRecordBinding((RelativeLayout) rootView, refundText, vipIcon, vipName, vipNo,
          vipPrice, vipTime);
    }
    // id is left at the failing lookup's value, so the message carries that view's resource name,
    // not the last id in the list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
