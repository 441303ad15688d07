/*
 * Binds the dialog_notice layout: a ConstraintLayout root with a checkbox, two image views and two
 * text views, each held in a final field. Both inflate overloads end in bind, which looks up the
 * five children below the root in field order. It builds the binding only if every child is found;
 * otherwise it throws naming the first missing ID. Callers can therefore use any field without a
 * null check.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;

public final class DialogNoticeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A platform CheckBox. AppCompatCheckBox extends it, so either class in the layout satisfies
   * this field.
   */
  @NonNull
  public final CheckBox cbNotRemindNotice;

  @NonNull
  public final ImageView ivCloseNotice;

  @NonNull
  public final ImageView ivCoverNotice;

  @NonNull
  public final TextView tvCancelNotice;

  @NonNull
  public final TextView tvConfirmNotice;

  private DialogNoticeBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbNotRemindNotice, @NonNull ImageView ivCloseNotice,
      @NonNull ImageView ivCoverNotice, @NonNull TextView tvCancelNotice,
      @NonNull TextView tvConfirmNotice) {
    this.rootView = rootView;
    this.cbNotRemindNotice = cbNotRemindNotice;
    this.ivCloseNotice = ivCloseNotice;
    this.ivCoverNotice = ivCoverNotice;
    this.tvCancelNotice = tvCancelNotice;
    this.tvConfirmNotice = tvConfirmNotice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's own layout_ attributes are not turned into layout
    // params and the root is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only to build layout params. Attaching is left to the
    // addView below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNoticeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is updated before every lookup, so the message after the block reports the view that
      // was actually missing. With cb_not_remind_notice present and iv_close_notice absent, the
      // search stops at iv_close_notice and the last three IDs are not checked.
      id = R.id.cb_not_remind_notice;
      CheckBox cbNotRemindNotice = ViewBindings.findChildViewById(rootView, id);
      if (cbNotRemindNotice == null) {
        break missingId;
      }

      id = R.id.iv_close_notice;
      ImageView ivCloseNotice = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseNotice == null) {
        break missingId;
      }

      id = R.id.iv_cover_notice;
      ImageView ivCoverNotice = ViewBindings.findChildViewById(rootView, id);
      if (ivCoverNotice == null) {
        break missingId;
      }

      id = R.id.tv_cancel_notice;
      TextView tvCancelNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelNotice == null) {
        break missingId;
      }

      id = R.id.tv_confirm_notice;
      TextView tvConfirmNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmNotice == null) {
        break missingId;
      }

      // Only reached when all five lookups returned non-null views.
      return new DialogNoticeBinding((ConstraintLayout) rootView, cbNotRemindNotice, ivCloseNotice,
          ivCoverNotice, tvCancelNotice, tvConfirmNotice);
    }
    // Reached only through a break. The NullPointerException carries the resource name of id, not
    // its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
