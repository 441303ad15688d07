/*
 * Gives typed access to popup_normal: a RelativeLayout root and eight required descendants. These
 * are the RelativeLayout clickToDismiss, four LinearLayouts (oneLevel, twoLevel, threeLevel and
 * popupAnima), and three TextViews, tx1 to tx3. Both inflate overloads inflate the layout and pass
 * its root to bind. bind checks each ID in a fixed order and builds the instance only when all
 * eight are found. The fields are public and final, so callers read the views directly after
 * binding.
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

public final class PopupNormalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout clickToDismiss;

  @NonNull
  public final LinearLayout oneLevel;

  @NonNull
  public final LinearLayout popupAnima;

  @NonNull
  public final LinearLayout threeLevel;

  @NonNull
  public final LinearLayout twoLevel;

  @NonNull
  public final TextView tx1;

  @NonNull
  public final TextView tx2;

  @NonNull
  public final TextView tx3;

  /**
   * Called only from bind, after every view has been found non-null. The parameters after the root
   * follow the same order as the lookups in bind.
   */
  private PopupNormalBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout clickToDismiss, @NonNull LinearLayout oneLevel,
      @NonNull LinearLayout popupAnima, @NonNull LinearLayout threeLevel,
      @NonNull LinearLayout twoLevel, @NonNull TextView tx1, @NonNull TextView tx2,
      @NonNull TextView tx3) {
    this.rootView = rootView;
    this.clickToDismiss = clickToDismiss;
    this.oneLevel = oneLevel;
    this.popupAnima = popupAnima;
    this.threeLevel = threeLevel;
    this.twoLevel = twoLevel;
    this.tx1 = tx1;
    this.tx2 = tx2;
    this.tx3 = tx3;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout parameters come from parent when it is given. Passing true for attachToParent with a
    // null parent ends in NullPointerException at addView.
    View root = inflater.inflate(R.layout.popup_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupNormalBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Lookups run in alphabetical order of the resource names. When several views are missing,
    // only the first in this order is reported; for example, click_to_dismiss is reported before
    // tx_3.
    missingId: {
      id = R.id.click_to_dismiss;
      RelativeLayout clickToDismiss = ViewBindings.findChildViewById(rootView, id);
      if (clickToDismiss == null) {
        break missingId;
      }

      id = R.id.one_level;
      LinearLayout oneLevel = ViewBindings.findChildViewById(rootView, id);
      if (oneLevel == null) {
        break missingId;
      }

      id = R.id.popup_anima;
      LinearLayout popupAnima = ViewBindings.findChildViewById(rootView, id);
      if (popupAnima == null) {
        break missingId;
      }

      id = R.id.three_level;
      LinearLayout threeLevel = ViewBindings.findChildViewById(rootView, id);
      if (threeLevel == null) {
        break missingId;
      }

      id = R.id.two_level;
      LinearLayout twoLevel = ViewBindings.findChildViewById(rootView, id);
      if (twoLevel == null) {
        break missingId;
      }

      id = R.id.tx_1;
      TextView tx1 = ViewBindings.findChildViewById(rootView, id);
      if (tx1 == null) {
        break missingId;
      }

      id = R.id.tx_2;
      TextView tx2 = ViewBindings.findChildViewById(rootView, id);
      if (tx2 == null) {
        break missingId;
      }

      id = R.id.tx_3;
      TextView tx3 = ViewBindings.findChildViewById(rootView, id);
      if (tx3 == null) {
        break missingId;
      }

      return new PopupNormalBinding((RelativeLayout) rootView, clickToDismiss, oneLevel, popupAnima,
          threeLevel, twoLevel, tx1, tx2, tx3);
    }
    // For example, if only tx_2 is missing, id is R.id.tx_2 at the break, and the message ends
    // with that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
