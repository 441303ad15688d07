/*
 * Gives typed access to the fragment_jxinput layout under a RelativeLayout root. The binding holds
 * twelve directly typed views plus two included sub-layouts, which are exposed as their own
 * binding objects rather than raw views. inflate builds the tree and passes the root to bind,
 * which checks fourteen ids in a fixed order. For each include, bind hands the found view to that
 * layout's own bind before moving on. If every lookup succeeds, the private constructor stores
 * views and nested bindings in final fields, and the object then stays unchanged.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;
import com.syrodex.acupoint.view.AdLoopViewPager;
import com.syrodex.acupoint.view.SettingsView;
import com.syrodex.acupoint.view.XueWeiListView;
import com.welnenix.yangsheng.view.ObservableScrollView;

public final class FragmentJxinputBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AdLoopViewPager adLoopHeader;

  @NonNull
  public final Button idBtnYsx;

  /**
   * Typed only as View, so text or input methods need a cast by the caller.
   */
  @NonNull
  public final View idEtextSearchinput;

  /**
   * Shares its type with idLlayoutPeixue; the two are told apart only by their ids.
   */
  @NonNull
  public final XueWeiListView idLlayoutJx;

  @NonNull
  public final XueWeiListView idLlayoutPeixue;

  @NonNull
  public final LinearLayout idLlayoutX;

  @NonNull
  public final ObservableScrollView idSviewJx;

  /**
   * A nested binding rather than a view; the included layout's root is reached through its
   * getRoot.
   */
  @NonNull
  public final LayoutPeixueSubtypeBinding layoutPeixueSubtype;

  @NonNull
  public final RelativeLayout layoutSearchLayout;

  @NonNull
  public final TextView reload;

  @NonNull
  public final RelativeLayout rlReload;

  @NonNull
  public final SettingsView settingLayout;

  @NonNull
  public final RelativeLayout sidebarLayout;

  /**
   * Second nested binding, built from the last id that bind checks.
   */
  @NonNull
  public final AcuPageLoadAnimationBinding webLoadingAnimation;

  /**
   * Private, so the only instances are built by bind after all fourteen lookups succeeded.
   */
  private FragmentJxinputBinding(@NonNull RelativeLayout rootView,
      @NonNull AdLoopViewPager adLoopHeader, @NonNull Button idBtnYsx,
      @NonNull View idEtextSearchinput, @NonNull XueWeiListView idLlayoutJx,
      @NonNull XueWeiListView idLlayoutPeixue, @NonNull LinearLayout idLlayoutX,
      @NonNull ObservableScrollView idSviewJx,
      @NonNull LayoutPeixueSubtypeBinding layoutPeixueSubtype,
      @NonNull RelativeLayout layoutSearchLayout, @NonNull TextView reload,
      @NonNull RelativeLayout rlReload, @NonNull SettingsView settingLayout,
      @NonNull RelativeLayout sidebarLayout,
      @NonNull AcuPageLoadAnimationBinding webLoadingAnimation) {
    this.rootView = rootView;
    this.adLoopHeader = adLoopHeader;
    this.idBtnYsx = idBtnYsx;
    this.idEtextSearchinput = idEtextSearchinput;
    this.idLlayoutJx = idLlayoutJx;
    this.idLlayoutPeixue = idLlayoutPeixue;
    this.idLlayoutX = idLlayoutX;
    this.idSviewJx = idSviewJx;
    this.layoutPeixueSubtype = layoutPeixueSubtype;
    this.layoutSearchLayout = layoutSearchLayout;
    this.reload = reload;
    this.rlReload = rlReload;
    this.settingLayout = settingLayout;
    this.sidebarLayout = sidebarLayout;
    this.webLoadingAnimation = webLoadingAnimation;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJxinputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJxinputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root bind expects; the parent only
    // supplies LayoutParams.
    View root = inflater.inflate(R.layout.fragment_jxinput, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJxinputBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // Failed lookups break out with id set to the missing one. The order runs from ad_loop_header
    // to web_loading_animation, so the earliest absent id in that list is the one reported.
    missingId: {
      id = R.id.ad_loop_header;
      AdLoopViewPager adLoopHeader = ViewBindings.findChildViewById(rootView, id);
      if (adLoopHeader == null) {
        break missingId;
      }

      id = R.id.id_btn_ysx;
      Button idBtnYsx = ViewBindings.findChildViewById(rootView, id);
      if (idBtnYsx == null) {
        break missingId;
      }

      id = R.id.id_etext_searchinput;
      View idEtextSearchinput = ViewBindings.findChildViewById(rootView, id);
      if (idEtextSearchinput == null) {
        break missingId;
      }

      id = R.id.id_llayout_jx;
      XueWeiListView idLlayoutJx = ViewBindings.findChildViewById(rootView, id);
      if (idLlayoutJx == null) {
        break missingId;
      }

      id = R.id.id_llayout_peixue;
      XueWeiListView idLlayoutPeixue = ViewBindings.findChildViewById(rootView, id);
      if (idLlayoutPeixue == null) {
        break missingId;
      }

      id = R.id.id_llayout_x;
      LinearLayout idLlayoutX = ViewBindings.findChildViewById(rootView, id);
      if (idLlayoutX == null) {
        break missingId;
      }

      id = R.id.id_sview_jx;
      ObservableScrollView idSviewJx = ViewBindings.findChildViewById(rootView, id);
      if (idSviewJx == null) {
        break missingId;
      }

      id = R.id.layout_peixue_subtype;
      // Found as a plain View because this id marks the root of an included layout; its typed
      // wrapper is created just below.
      View layoutPeixueSubtype = ViewBindings.findChildViewById(rootView, id);
      if (layoutPeixueSubtype == null) {
        break missingId;
      }
      // The nested bind runs before the remaining ids are checked. Anything it throws leaves this
      // method instead of the missing-view message, and the later views are not looked up.
      LayoutPeixueSubtypeBinding binding_layoutPeixueSubtype = LayoutPeixueSubtypeBinding.bind(layoutPeixueSubtype);

      id = R.id.layout_search_layout;
      RelativeLayout layoutSearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearchLayout == null) {
        break missingId;
      }

      id = R.id.reload;
      TextView reload = ViewBindings.findChildViewById(rootView, id);
      if (reload == null) {
        break missingId;
      }

      id = R.id.rl_reload;
      RelativeLayout rlReload = ViewBindings.findChildViewById(rootView, id);
      if (rlReload == null) {
        break missingId;
      }

      id = R.id.settingLayout;
      SettingsView settingLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingLayout == null) {
        break missingId;
      }

      id = R.id.sidebar_layout;
      RelativeLayout sidebarLayout = ViewBindings.findChildViewById(rootView, id);
      if (sidebarLayout == null) {
        break missingId;
      }

      id = R.id.web_loading_animation;
      View webLoadingAnimation = ViewBindings.findChildViewById(rootView, id);
      if (webLoadingAnimation == null) {
        break missingId;
      }
      // Same wrapping as for the subtype include. As the last lookup, any exception from this
      // nested bind can only follow a full set of found views.
      AcuPageLoadAnimationBinding binding_webLoadingAnimation = AcuPageLoadAnimationBinding.bind(webLoadingAnimation);

      // Passes the nested bindings, not the raw include views. The cast throws ClassCastException
      // if the root is not a RelativeLayout.
      return new FragmentJxinputBinding((RelativeLayout) rootView, adLoopHeader, idBtnYsx,
          idEtextSearchinput, idLlayoutJx, idLlayoutPeixue, idLlayoutX, idSviewJx,
          binding_layoutPeixueSubtype, layoutSearchLayout, reload, rlReload, settingLayout,
          sidebarLayout, binding_webLoadingAnimation);
    }
    // Converts the recorded id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
