/*
 * Inflates or wraps the vip_buy_tip layout and exposes its LinearLayout root and two TextViews.
 * inflate builds the tree and hands it to bind. bind looks up buy_tips_text and then fu_wu,
 * constructs the binding only when both exist, and otherwise throws a NullPointerException with
 * the absent id's resource name.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;

public final class VipBuyTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both text fields come from bind's successful lookups and are never null on a returned binding.
   */
  @NonNull
  public final TextView buyTipsText;

  @NonNull
  public final TextView fuWu;

  private VipBuyTipBinding(@NonNull LinearLayout rootView, @NonNull TextView buyTipsText,
      @NonNull TextView fuWu) {
    this.rootView = rootView;
    this.buyTipsText = buyTipsText;
    this.fuWu = fuWu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipBuyTipBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the view is neither attached nor given a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipBuyTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is kept out of the inflater call. The attachToParent branch does it and requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.vip_buy_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipBuyTipBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so it can be reported.
    int id;
    missingId: {
      // buy_tips_text is checked first; if both are absent, only buy_tips_text is reported.
      id = R.id.buy_tips_text;
      TextView buyTipsText = ViewBindings.findChildViewById(rootView, id);
      if (buyTipsText == null) {
        break missingId;
      }

      id = R.id.fu_wu;
      TextView fuWu = ViewBindings.findChildViewById(rootView, id);
      if (fuWu == null) {
        break missingId;
      }

      // Requires a LinearLayout root; another type throws ClassCastException here.
      return new VipBuyTipBinding((LinearLayout) rootView, buyTipsText, fuWu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
