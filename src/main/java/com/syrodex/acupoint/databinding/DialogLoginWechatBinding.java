/*
 * Binds the dialog_login_wechat layout, a ConstraintLayout root with six required children: a
 * checkbox, two image views and three text views, each held in a final public field. Callers get
 * an instance from inflate, which inflates the layout and passes the tree on, or from bind on a
 * tree they inflated themselves. bind checks the children one by one in field order and throws on
 * the first that cannot be found. So any binding that exists has every view present.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;

public final class DialogLoginWechatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * An AppCompatCheckBox, so the matching layout element must produce that class. A plain platform
   * CheckBox found under this ID would fail the implicit cast at lookup.
   */
  @NonNull
  public final AppCompatCheckBox checkboxWechatLogin;

  @NonNull
  public final ImageView ivCloseWechatLogin;

  @NonNull
  public final ImageView ivCoverWechatLogin;

  @NonNull
  public final TextView tvLoginWechatLogin;

  @NonNull
  public final TextView tvOtherWechatLogin;

  @NonNull
  public final TextView tvPrivacyWechatLogin;

  private DialogLoginWechatBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox checkboxWechatLogin, @NonNull ImageView ivCloseWechatLogin,
      @NonNull ImageView ivCoverWechatLogin, @NonNull TextView tvLoginWechatLogin,
      @NonNull TextView tvOtherWechatLogin, @NonNull TextView tvPrivacyWechatLogin) {
    this.rootView = rootView;
    this.checkboxWechatLogin = checkboxWechatLogin;
    this.ivCloseWechatLogin = ivCloseWechatLogin;
    this.ivCoverWechatLogin = ivCoverWechatLogin;
    this.tvLoginWechatLogin = tvLoginWechatLogin;
    this.tvOtherWechatLogin = tvOtherWechatLogin;
    this.tvPrivacyWechatLogin = tvPrivacyWechatLogin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoginWechatBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoginWechatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the root the parent's layout params without
    // adding it. addView does the adding only when attachToParent is true, and then parent must
    // not be null.
    View root = inflater.inflate(R.layout.dialog_login_wechat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoginWechatBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before looking the view up, so after a break id still names the missing
    // child. For example, if the checkbox exists but iv_close_wechat_login does not, the error
    // names iv_close_wechat_login and the later IDs are never checked.
    missingId: {
      id = R.id.checkbox_wechat_login;
      AppCompatCheckBox checkboxWechatLogin = ViewBindings.findChildViewById(rootView, id);
      if (checkboxWechatLogin == null) {
        break missingId;
      }

      id = R.id.iv_close_wechat_login;
      ImageView ivCloseWechatLogin = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseWechatLogin == null) {
        break missingId;
      }

      id = R.id.iv_cover_wechat_login;
      ImageView ivCoverWechatLogin = ViewBindings.findChildViewById(rootView, id);
      if (ivCoverWechatLogin == null) {
        break missingId;
      }

      id = R.id.tv_login_wechat_login;
      TextView tvLoginWechatLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginWechatLogin == null) {
        break missingId;
      }

      id = R.id.tv_other_wechat_login;
      TextView tvOtherWechatLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherWechatLogin == null) {
        break missingId;
      }

      id = R.id.tv_privacy_wechat_login;
      TextView tvPrivacyWechatLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyWechatLogin == null) {
        break missingId;
      }

      // All six lookups have succeeded here. The root cast requires the layout's top element to be
      // a ConstraintLayout.
      return new DialogLoginWechatBinding((ConstraintLayout) rootView, checkboxWechatLogin,
          ivCloseWechatLogin, ivCoverWechatLogin, tvLoginWechatLogin, tvOtherWechatLogin,
          tvPrivacyWechatLogin);
    }
    // getResourceName turns the numeric ID into its package:id/entry form for the message, for
    // instance ending in id/tv_privacy_wechat_login.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
