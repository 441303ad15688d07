/*
 * Holds direct references to the twenty-two descendant views of the fragment_acu_mine layout plus
 * its LinearLayout root, so callers reach them as fields instead of repeated lookups. Instances
 * come only from bind, which each inflate overload reaches after inflating the layout. bind
 * resolves every id in a fixed order and calls the private constructor only once all of them are
 * found. The first id that can't be found stops the search and is reported by resource name in a
 * NullPointerException, so a returned binding never has a null field. All fields are final, so a
 * binding stays tied to the view tree it was built from.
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

/**
 * Implements ViewBinding so code that only knows the interface can still reach the root through
 * getRoot.
 */
public final class FragmentAcuMineBinding implements ViewBinding {
  /**
   * Top view of the inflated layout; it is private and exposed only through getRoot, and bind
   * casts it to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button back;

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

  @NonNull
  public final ImageView imageMessageIcon;

  @NonNull
  public final RemoteImageView2 imageUrserfaceSlidingmenu;

  @NonNull
  public final ImageView imgSexMenu;

  @NonNull
  public final ImageView imgVipMenu;

  @NonNull
  public final RelativeLayout layoutMessage;

  @NonNull
  public final LinearLayout layoutTop;

  @NonNull
  public final LinearLayout layoutUserinfoMenu;

  @NonNull
  public final View line;

  @NonNull
  public final RelativeLayout modifyLogout;

  @NonNull
  public final TextView textNicknameSlidingmenu;

  @NonNull
  public final TextView textRedPoint;

  @NonNull
  public final TextView textSignatureSlidingmenu;

  @NonNull
  public final TextView textUseridSlidingmenu;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout titleBar;

  /**
   * Private, so bind is the only way to build an instance; it stores each view as given and checks
   * nothing, relying on bind to have already rejected nulls.
   */
  private FragmentAcuMineBinding(@NonNull LinearLayout rootView, @NonNull Button back,
      @NonNull Button btnChangePasswordSlidingmenu, @NonNull Button btnLoginoutSlidingmenu,
      @NonNull Button buttonCheckinSlidingmenu, @NonNull Button buttonIncomeSlidingmenu,
      @NonNull Button buttonShareSlidingmenu, @NonNull GridView gridviewUseitemSlidingmenu,
      @NonNull ImageView imageMessageIcon, @NonNull RemoteImageView2 imageUrserfaceSlidingmenu,
      @NonNull ImageView imgSexMenu, @NonNull ImageView imgVipMenu,
      @NonNull RelativeLayout layoutMessage, @NonNull LinearLayout layoutTop,
      @NonNull LinearLayout layoutUserinfoMenu, @NonNull View line,
      @NonNull RelativeLayout modifyLogout, @NonNull TextView textNicknameSlidingmenu,
      @NonNull TextView textRedPoint, @NonNull TextView textSignatureSlidingmenu,
      @NonNull TextView textUseridSlidingmenu, @NonNull TextView title,
      @NonNull RelativeLayout titleBar) {
    this.rootView = rootView;
    this.back = back;
    this.btnChangePasswordSlidingmenu = btnChangePasswordSlidingmenu;
    this.btnLoginoutSlidingmenu = btnLoginoutSlidingmenu;
    this.buttonCheckinSlidingmenu = buttonCheckinSlidingmenu;
    this.buttonIncomeSlidingmenu = buttonIncomeSlidingmenu;
    this.buttonShareSlidingmenu = buttonShareSlidingmenu;
    this.gridviewUseitemSlidingmenu = gridviewUseitemSlidingmenu;
    this.imageMessageIcon = imageMessageIcon;
    this.imageUrserfaceSlidingmenu = imageUrserfaceSlidingmenu;
    this.imgSexMenu = imgSexMenu;
    this.imgVipMenu = imgVipMenu;
    this.layoutMessage = layoutMessage;
    this.layoutTop = layoutTop;
    this.layoutUserinfoMenu = layoutUserinfoMenu;
    this.line = line;
    this.modifyLogout = modifyLogout;
    this.textNicknameSlidingmenu = textNicknameSlidingmenu;
    this.textRedPoint = textRedPoint;
    this.textSignatureSlidingmenu = textSignatureSlidingmenu;
    this.textUseridSlidingmenu = textUseridSlidingmenu;
    this.title = title;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAcuMineBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAcuMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the inflater can build the root's layout params from it, but always passes
    // false so the inflater itself never attaches; attaching, when asked, happens in the addView
    // call below. When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_acu_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a required view is missing the exception is thrown with
    // root already added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentAcuMineBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets each failed lookup jump straight to the error code below with id
    // still holding the id that failed; that shared variable is why every lookup assigns id first.
    missingId: {
      id = R.id.back;
      // findChildViewById takes its return type from the assignment, so a view with this id but of
      // another class fails here with a ClassCastException rather than yielding null.
      Button back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      // Lookups run in declaration order: if back is found but this view is not, id holds
      // R.id.btn_changePassword_slidingmenu and the remaining twenty ids are never searched.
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

      id = R.id.image_message_icon;
      ImageView imageMessageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageMessageIcon == null) {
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

      id = R.id.layout_message;
      RelativeLayout layoutMessage = ViewBindings.findChildViewById(rootView, id);
      if (layoutMessage == null) {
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

      id = R.id.text_red_point;
      TextView textRedPoint = ViewBindings.findChildViewById(rootView, id);
      if (textRedPoint == null) {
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

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_bar;
      RelativeLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups succeeded; the cast requires the layout's root to
      // be a LinearLayout and throws a ClassCastException otherwise.
      return new FragmentAcuMineBinding((LinearLayout) rootView, back, btnChangePasswordSlidingmenu,
          btnLoginoutSlidingmenu, buttonCheckinSlidingmenu, buttonIncomeSlidingmenu,
          buttonShareSlidingmenu, gridviewUseitemSlidingmenu, imageMessageIcon,
          imageUrserfaceSlidingmenu, imgSexMenu, imgVipMenu, layoutMessage, layoutTop,
          layoutUserinfoMenu, line, modifyLogout, textNicknameSlidingmenu, textRedPoint,
          textSignatureSlidingmenu, textUseridSlidingmenu, title, titleBar);
    }
    // getResourceName turns the numeric id back into its full resource name, package, type and
    // entry, so the message names the missing view instead of showing a bare number; it throws
    // Resources.NotFoundException if these resources don't know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException here means a required view is absent from the tree, for example when
    // a layout variant drops one of these ids.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
