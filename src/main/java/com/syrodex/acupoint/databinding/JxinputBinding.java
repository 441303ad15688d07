/*
 * Holds typed references to the views of the jxinput layout, whose root is a RelativeLayout.
 * Callers either inflate the layout through one of the two inflate methods or hand an already
 * inflated view to bind, and both paths end in bind. bind looks up every required child by id,
 * wraps the included loading-animation view in its own AcuPageLoadAnimationBinding, and passes
 * everything to the private constructor. A binding exists only when every lookup succeeds, so each
 * public field is set once and is never null. A missing view aborts bind with a
 * NullPointerException naming that view's resource id.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;

public final class JxinputBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button askDoctor;

  /**
   * The six barSplite fields are typed only as View, so callers get no widget-specific methods on
   * them without a cast.
   */
  @NonNull
  public final View barSplite1;

  @NonNull
  public final View barSplite2;

  @NonNull
  public final View barSplite3;

  @NonNull
  public final View barSplite4;

  @NonNull
  public final View barSplite5;

  @NonNull
  public final View barSplite6;

  @NonNull
  public final LinearLayout bottomButtonLayout;

  @NonNull
  public final LinearLayout bottomButtonLayoutNew;

  @NonNull
  public final Button discovery;

  @NonNull
  public final Button idBtBaiduSearch;

  @NonNull
  public final Button idBtnAjzbb;

  @NonNull
  public final Button idBtnDiscovery;

  @NonNull
  public final Button idBtnNews;

  @NonNull
  public final Button idBtnShop;

  @NonNull
  public final Button idBtnYangsheng;

  @NonNull
  public final Button idBtnYsx;

  /**
   * Typed as AutoCompleteTextView, so callers can attach a suggestion adapter directly without a
   * cast.
   */
  @NonNull
  public final AutoCompleteTextView idEtextSearchinput;

  @NonNull
  public final ImageView idIvApphead;

  @NonNull
  public final ImageView idIvHongdian;

  @NonNull
  public final LinearLayout idLlayoutJx;

  @NonNull
  public final LinearLayout idLlayoutX;

  @NonNull
  public final RelativeLayout idNewLayout;

  @NonNull
  public final ScrollView idSviewJx;

  @NonNull
  public final Button mine;

  @NonNull
  public final Button quanzi;

  @NonNull
  public final TextView reload;

  @NonNull
  public final RelativeLayout rlReload;

  /**
   * This is not a view but the nested binding for the included loading-animation layout; its own
   * fields reach the views inside that include.
   */
  @NonNull
  public final AcuPageLoadAnimationBinding webLoadingAnimation;

  /**
   * Private so that instances come only from bind, which ensures every argument was found first;
   * the constructor only stores references and does no checks of its own.
   */
  private JxinputBinding(@NonNull RelativeLayout rootView, @NonNull Button askDoctor,
      @NonNull View barSplite1, @NonNull View barSplite2, @NonNull View barSplite3,
      @NonNull View barSplite4, @NonNull View barSplite5, @NonNull View barSplite6,
      @NonNull LinearLayout bottomButtonLayout, @NonNull LinearLayout bottomButtonLayoutNew,
      @NonNull Button discovery, @NonNull Button idBtBaiduSearch, @NonNull Button idBtnAjzbb,
      @NonNull Button idBtnDiscovery, @NonNull Button idBtnNews, @NonNull Button idBtnShop,
      @NonNull Button idBtnYangsheng, @NonNull Button idBtnYsx,
      @NonNull AutoCompleteTextView idEtextSearchinput, @NonNull ImageView idIvApphead,
      @NonNull ImageView idIvHongdian, @NonNull LinearLayout idLlayoutJx,
      @NonNull LinearLayout idLlayoutX, @NonNull RelativeLayout idNewLayout,
      @NonNull ScrollView idSviewJx, @NonNull Button mine, @NonNull Button quanzi,
      @NonNull TextView reload, @NonNull RelativeLayout rlReload,
      @NonNull AcuPageLoadAnimationBinding webLoadingAnimation) {
    this.rootView = rootView;
    this.askDoctor = askDoctor;
    this.barSplite1 = barSplite1;
    this.barSplite2 = barSplite2;
    this.barSplite3 = barSplite3;
    this.barSplite4 = barSplite4;
    this.barSplite5 = barSplite5;
    this.barSplite6 = barSplite6;
    this.bottomButtonLayout = bottomButtonLayout;
    this.bottomButtonLayoutNew = bottomButtonLayoutNew;
    this.discovery = discovery;
    this.idBtBaiduSearch = idBtBaiduSearch;
    this.idBtnAjzbb = idBtnAjzbb;
    this.idBtnDiscovery = idBtnDiscovery;
    this.idBtnNews = idBtnNews;
    this.idBtnShop = idBtnShop;
    this.idBtnYangsheng = idBtnYangsheng;
    this.idBtnYsx = idBtnYsx;
    this.idEtextSearchinput = idEtextSearchinput;
    this.idIvApphead = idIvApphead;
    this.idIvHongdian = idIvHongdian;
    this.idLlayoutJx = idLlayoutJx;
    this.idLlayoutX = idLlayoutX;
    this.idNewLayout = idNewLayout;
    this.idSviewJx = idSviewJx;
    this.mine = mine;
    this.quanzi = quanzi;
    this.reload = reload;
    this.rlReload = rlReload;
    this.webLoadingAnimation = webLoadingAnimation;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static JxinputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JxinputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passes false for attaching even when the caller asks to attach. The parent is then used only
    // to build layout params for the root, and the attaching is done by hand below. This way bind
    // always receives the inflated layout's own root rather than the parent that an attaching
    // inflate would return.
    View root = inflater.inflate(R.layout.jxinput, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JxinputBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure below can name the missing view.
    int id;
    // Each failed lookup breaks out of this labeled block to the error path below, and only the
    // path where all lookups succeed reaches the return inside it. Lookups run in declared order,
    // so if several views are missing only the first one is reported.
    missingId: {
      id = R.id.ask_doctor;
      // findChildViewById returns null rather than throwing when no view under rootView carries
      // the id, and each null check relies on that.
      Button askDoctor = ViewBindings.findChildViewById(rootView, id);
      if (askDoctor == null) {
        break missingId;
      }

      id = R.id.bar_splite1;
      // The bar dividers are looked up as plain View, so any widget class in the layout satisfies
      // them.
      View barSplite1 = ViewBindings.findChildViewById(rootView, id);
      if (barSplite1 == null) {
        break missingId;
      }

      id = R.id.bar_splite2;
      View barSplite2 = ViewBindings.findChildViewById(rootView, id);
      if (barSplite2 == null) {
        break missingId;
      }

      id = R.id.bar_splite3;
      View barSplite3 = ViewBindings.findChildViewById(rootView, id);
      if (barSplite3 == null) {
        break missingId;
      }

      id = R.id.bar_splite4;
      View barSplite4 = ViewBindings.findChildViewById(rootView, id);
      if (barSplite4 == null) {
        break missingId;
      }

      id = R.id.bar_splite5;
      View barSplite5 = ViewBindings.findChildViewById(rootView, id);
      if (barSplite5 == null) {
        break missingId;
      }

      id = R.id.bar_splite6;
      View barSplite6 = ViewBindings.findChildViewById(rootView, id);
      if (barSplite6 == null) {
        break missingId;
      }

      id = R.id.bottom_button_layout;
      LinearLayout bottomButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonLayout == null) {
        break missingId;
      }

      id = R.id.bottom_button_layout_new;
      LinearLayout bottomButtonLayoutNew = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonLayoutNew == null) {
        break missingId;
      }

      id = R.id.discovery;
      Button discovery = ViewBindings.findChildViewById(rootView, id);
      if (discovery == null) {
        break missingId;
      }

      id = R.id.id_bt_baidu_search;
      Button idBtBaiduSearch = ViewBindings.findChildViewById(rootView, id);
      if (idBtBaiduSearch == null) {
        break missingId;
      }

      id = R.id.id_btn_ajzbb;
      Button idBtnAjzbb = ViewBindings.findChildViewById(rootView, id);
      if (idBtnAjzbb == null) {
        break missingId;
      }

      id = R.id.id_btn_discovery;
      Button idBtnDiscovery = ViewBindings.findChildViewById(rootView, id);
      if (idBtnDiscovery == null) {
        break missingId;
      }

      id = R.id.id_btn_news;
      Button idBtnNews = ViewBindings.findChildViewById(rootView, id);
      if (idBtnNews == null) {
        break missingId;
      }

      id = R.id.id_btn_shop;
      Button idBtnShop = ViewBindings.findChildViewById(rootView, id);
      if (idBtnShop == null) {
        break missingId;
      }

      id = R.id.id_btn_yangsheng;
      Button idBtnYangsheng = ViewBindings.findChildViewById(rootView, id);
      if (idBtnYangsheng == null) {
        break missingId;
      }

      id = R.id.id_btn_ysx;
      Button idBtnYsx = ViewBindings.findChildViewById(rootView, id);
      if (idBtnYsx == null) {
        break missingId;
      }

      id = R.id.id_etext_searchinput;
      // The result of findChildViewById is assigned to a concrete type. If the layout's view has a
      // different class, a ClassCastException surfaces here rather than the missing-id error.
      AutoCompleteTextView idEtextSearchinput = ViewBindings.findChildViewById(rootView, id);
      if (idEtextSearchinput == null) {
        break missingId;
      }

      id = R.id.id_iv_apphead;
      ImageView idIvApphead = ViewBindings.findChildViewById(rootView, id);
      if (idIvApphead == null) {
        break missingId;
      }

      id = R.id.id_iv_hongdian;
      ImageView idIvHongdian = ViewBindings.findChildViewById(rootView, id);
      if (idIvHongdian == null) {
        break missingId;
      }

      id = R.id.id_llayout_jx;
      LinearLayout idLlayoutJx = ViewBindings.findChildViewById(rootView, id);
      if (idLlayoutJx == null) {
        break missingId;
      }

      id = R.id.id_llayout_x;
      LinearLayout idLlayoutX = ViewBindings.findChildViewById(rootView, id);
      if (idLlayoutX == null) {
        break missingId;
      }

      id = R.id.id_new_layout;
      RelativeLayout idNewLayout = ViewBindings.findChildViewById(rootView, id);
      if (idNewLayout == null) {
        break missingId;
      }

      id = R.id.id_sview_jx;
      ScrollView idSviewJx = ViewBindings.findChildViewById(rootView, id);
      if (idSviewJx == null) {
        break missingId;
      }

      id = R.id.mine;
      Button mine = ViewBindings.findChildViewById(rootView, id);
      if (mine == null) {
        break missingId;
      }

      id = R.id.quanzi;
      Button quanzi = ViewBindings.findChildViewById(rootView, id);
      if (quanzi == null) {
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

      id = R.id.web_loading_animation;
      // Looked up as a plain View because the field keeps a binding, not this view; the view is
      // handed to the nested binding next.
      View webLoadingAnimation = ViewBindings.findChildViewById(rootView, id);
      if (webLoadingAnimation == null) {
        break missingId;
      }
      // Delegates to the nested binding's bind, which resolves the views inside the included
      // layout; any exception it raises is not caught here and leaves this method.
      AcuPageLoadAnimationBinding binding_webLoadingAnimation = AcuPageLoadAnimationBinding.bind(webLoadingAnimation);

      // The root is cast to RelativeLayout, so a root of another class throws ClassCastException
      // here even though every child was found.
      return new JxinputBinding((RelativeLayout) rootView, askDoctor, barSplite1, barSplite2,
          barSplite3, barSplite4, barSplite5, barSplite6, bottomButtonLayout, bottomButtonLayoutNew,
          discovery, idBtBaiduSearch, idBtnAjzbb, idBtnDiscovery, idBtnNews, idBtnShop,
          idBtnYangsheng, idBtnYsx, idEtextSearchinput, idIvApphead, idIvHongdian, idLlayoutJx,
          idLlayoutX, idNewLayout, idSviewJx, mine, quanzi, reload, rlReload,
          binding_webLoadingAnimation);
    }
    // Reached only through a break, when id still holds the value of the failed lookup.
    // getResourceName turns it into a package:type/entry name; for example, a missing reload view
    // yields a name ending in id/reload.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is returned: the views that were found are discarded and the exception is
    // the only outcome.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
