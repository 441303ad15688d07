/*
 * Holds typed references to the views of the activity_acu_mine layout, so callers can reach them
 * without their own findViewById calls. A caller either inflates the layout through one of the two
 * inflate methods or hands an already inflated root to bind. Both paths end in bind, which finds
 * all sixteen child views by ID and passes them, with the root, to the private constructor. Every
 * reference is final and set once, so one binding object always refers to one inflated view tree,
 * and a new inflation needs a new binding.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;
import com.welnenix.yangsheng.view.RemoteImageView2;

public final class ActivityAcuMineBinding implements ViewBinding {
  /**
   * Top-level view of the layout, kept private and handed out by getRoot; bind stores the view it
   * was given here after casting it to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnChangePasswordSlidingmenu;

  @NonNull
  public final Button btnLoginoutSlidingmenu;

  @NonNull
  public final Button buttonCheckinSlidingmenu;

  @NonNull
  public final Button buttonIncomeSlidingmenu;

  @NonNull
  public final Button buttonShareSlidingmenu;

  @NonNull
  public final GridView gridviewUseitemSlidingmenu;

  /**
   * Declared with the custom RemoteImageView2 type, so the view with this ID must be that class or
   * a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RemoteImageView2 imageUrserfaceSlidingmenu;

  @NonNull
  public final ImageView imgSexMenu;

  @NonNull
  public final ImageView imgVipMenu;

  @NonNull
  public final LinearLayout layoutTop;

  @NonNull
  public final LinearLayout layoutUserinfoMenu;

  /**
   * Typed as plain View, so any view class is accepted for this ID.
   */
  @NonNull
  public final View line;

  @NonNull
  public final RelativeLayout modifyLogout;

  @NonNull
  public final TextView textNicknameSlidingmenu;

  @NonNull
  public final TextView textSignatureSlidingmenu;

  @NonNull
  public final TextView textUseridSlidingmenu;

  /**
   * Private so that instances come only from bind, which passes a non-null view for every
   * argument, all found under the same root.
   */
  private ActivityAcuMineBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnChangePasswordSlidingmenu, @NonNull Button btnLoginoutSlidingmenu,
      @NonNull Button buttonCheckinSlidingmenu, @NonNull Button buttonIncomeSlidingmenu,
      @NonNull Button buttonShareSlidingmenu, @NonNull GridView gridviewUseitemSlidingmenu,
      @NonNull RemoteImageView2 imageUrserfaceSlidingmenu, @NonNull ImageView imgSexMenu,
      @NonNull ImageView imgVipMenu, @NonNull LinearLayout layoutTop,
      @NonNull LinearLayout layoutUserinfoMenu, @NonNull View line,
      @NonNull RelativeLayout modifyLogout, @NonNull TextView textNicknameSlidingmenu,
      @NonNull TextView textSignatureSlidingmenu, @NonNull TextView textUseridSlidingmenu) {
    this.rootView = rootView;
    this.btnChangePasswordSlidingmenu = btnChangePasswordSlidingmenu;
    this.btnLoginoutSlidingmenu = btnLoginoutSlidingmenu;
    this.buttonCheckinSlidingmenu = buttonCheckinSlidingmenu;
    this.buttonIncomeSlidingmenu = buttonIncomeSlidingmenu;
    this.buttonShareSlidingmenu = buttonShareSlidingmenu;
    this.gridviewUseitemSlidingmenu = gridviewUseitemSlidingmenu;
    this.imageUrserfaceSlidingmenu = imageUrserfaceSlidingmenu;
    this.imgSexMenu = imgSexMenu;
    this.imgVipMenu = imgVipMenu;
    this.layoutTop = layoutTop;
    this.layoutUserinfoMenu = layoutUserinfoMenu;
    this.line = line;
    this.modifyLogout = modifyLogout;
    this.textNicknameSlidingmenu = textNicknameSlidingmenu;
    this.textSignatureSlidingmenu = textSignatureSlidingmenu;
    this.textUseridSlidingmenu = textUseridSlidingmenu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same view that bind received, on every call.
    return rootView;
  }

  @NonNull
  public static ActivityAcuMineBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAcuMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params; attaching is
    // done by the explicit addView below instead.
    View root = inflater.inflate(R.layout.activity_acu_mine, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so the returned object refers to the same root that now
    // sits in the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityAcuMineBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // Labeled block: each failed lookup breaks out with id still holding the ID that was searched,
    // and the code after the block turns that ID into the error message. The lookup order
    // therefore decides which ID is named when several are absent. For example, with both
    // layout_top and line missing, the message names layout_top.
    missingId: {
      id = R.id.btn_changePassword_slidingmenu;
      Button btnChangePasswordSlidingmenu = ViewBindings.findChildViewById(rootView, id);
      if (btnChangePasswordSlidingmenu == null) {
        break missingId;
      }

      id = R.id.btn_loginout_slidingmenu;
      Button btnLoginoutSlidingmenu = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginoutSlidingmenu == null) {
        break missingId;
      }

      id = R.id.button_checkin_slidingmenu;
      Button buttonCheckinSlidingmenu = ViewBindings.findChildViewById(rootView, id);
      if (buttonCheckinSlidingmenu == null) {
        break missingId;
      }

      id = R.id.button_income_slidingmenu;
      Button buttonIncomeSlidingmenu = ViewBindings.findChildViewById(rootView, id);
      if (buttonIncomeSlidingmenu == null) {
        break missingId;
      }

      id = R.id.button_share_slidingmenu;
      Button buttonShareSlidingmenu = ViewBindings.findChildViewById(rootView, id);
      if (buttonShareSlidingmenu == null) {
        break missingId;
      }

      id = R.id.gridview_useitem_slidingmenu;
      GridView gridviewUseitemSlidingmenu = ViewBindings.findChildViewById(rootView, id);
      if (gridviewUseitemSlidingmenu == null) {
        break missingId;
      }

      id = R.id.image_urserface_slidingmenu;
      RemoteImageView2 imageUrserfaceSlidingmenu = ViewBindings.findChildViewById(rootView, id);
      if (imageUrserfaceSlidingmenu == null) {
        break missingId;
      }

      id = R.id.img_sex_menu;
      ImageView imgSexMenu = ViewBindings.findChildViewById(rootView, id);
      if (imgSexMenu == null) {
        break missingId;
      }

      id = R.id.img_vip_menu;
      ImageView imgVipMenu = ViewBindings.findChildViewById(rootView, id);
      if (imgVipMenu == null) {
        break missingId;
      }

      id = R.id.layout_top;
      LinearLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.layout_userinfo_menu;
      LinearLayout layoutUserinfoMenu = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserinfoMenu == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.modify_logout;
      RelativeLayout modifyLogout = ViewBindings.findChildViewById(rootView, id);
      if (modifyLogout == null) {
        break missingId;
      }

      id = R.id.text_nickname_slidingmenu;
      TextView textNicknameSlidingmenu = ViewBindings.findChildViewById(rootView, id);
      if (textNicknameSlidingmenu == null) {
        break missingId;
      }

      id = R.id.text_signature_slidingmenu;
      TextView textSignatureSlidingmenu = ViewBindings.findChildViewById(rootView, id);
      if (textSignatureSlidingmenu == null) {
        break missingId;
      }

      id = R.id.text_userid_slidingmenu;
      TextView textUseridSlidingmenu = ViewBindings.findChildViewById(rootView, id);
      if (textUseridSlidingmenu == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded; the cast needs the layout's root to be a
      // LinearLayout, otherwise ClassCastException is thrown here.
      return new ActivityAcuMineBinding((LinearLayout) rootView, btnChangePasswordSlidingmenu,
          btnLoginoutSlidingmenu, buttonCheckinSlidingmenu, buttonIncomeSlidingmenu,
          buttonShareSlidingmenu, gridviewUseitemSlidingmenu, imageUrserfaceSlidingmenu, imgSexMenu,
          imgVipMenu, layoutTop, layoutUserinfoMenu, line, modifyLogout, textNicknameSlidingmenu,
          textSignatureSlidingmenu, textUseridSlidingmenu);
    }
    // getResourceName gives the full package:type/entry form, so a missing R.id.img_vip_menu is
    // reported with a name ending in id/img_vip_menu.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means no binding with a null field is ever returned, so callers can use every
    // field without null checks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
