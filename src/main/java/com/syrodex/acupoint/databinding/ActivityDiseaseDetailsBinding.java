/*
 * Binds the activity_disease_details layout: a RelativeLayout root holding a fragment container,
 * an image, the llFunctionLayout container, a SuspendCeilingScrollView, a SpannableTextView intro
 * and the same menu layout included twice. inflate loads the layout and hands it to bind, which
 * looks up each ID in order and throws with the name of the first one not found. The two included
 * menus are not stored as raw views. Each found include root is passed to
 * IncludeDiseaseDetailsMenuLayoutBinding.bind, so the two menu fields expose nested bindings.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;
import com.syrodex.acupoint.view.SpannableTextView;
import com.syrodex.acupoint.view.SuspendCeilingScrollView;

public final class ActivityDiseaseDetailsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flFragmentLayout;

  /**
   * Both menu fields share one binding type, but each wraps its own included root. A reference
   * taken through one field therefore points into that copy only.
   */
  @NonNull
  public final IncludeDiseaseDetailsMenuLayoutBinding includeDiseaseMenuItems;

  @NonNull
  public final IncludeDiseaseDetailsMenuLayoutBinding includeDiseaseMenuItemsCopy;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final LinearLayout llFunctionLayout;

  @NonNull
  public final SuspendCeilingScrollView svCeilingScroll;

  @NonNull
  public final SpannableTextView tvIntro;

  private ActivityDiseaseDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flFragmentLayout,
      @NonNull IncludeDiseaseDetailsMenuLayoutBinding includeDiseaseMenuItems,
      @NonNull IncludeDiseaseDetailsMenuLayoutBinding includeDiseaseMenuItemsCopy,
      @NonNull ImageView ivImg, @NonNull LinearLayout llFunctionLayout,
      @NonNull SuspendCeilingScrollView svCeilingScroll, @NonNull SpannableTextView tvIntro) {
    this.rootView = rootView;
    this.flFragmentLayout = flFragmentLayout;
    this.includeDiseaseMenuItems = includeDiseaseMenuItems;
    this.includeDiseaseMenuItemsCopy = includeDiseaseMenuItemsCopy;
    this.ivImg = ivImg;
    this.llFunctionLayout = llFunctionLayout;
    this.svCeilingScroll = svCeilingScroll;
    this.tvIntro = tvIntro;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDiseaseDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDiseaseDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_disease_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDiseaseDetailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fl_fragment_layout;
      FrameLayout flFragmentLayout = ViewBindings.findChildViewById(rootView, id);
      if (flFragmentLayout == null) {
        break missingId;
      }

      // An include is found by the ID on its include tag, as a plain View; it is wrapped in its
      // own binding only after the null check.
      id = R.id.include_disease_menu_items;
      View includeDiseaseMenuItems = ViewBindings.findChildViewById(rootView, id);
      if (includeDiseaseMenuItems == null) {
        break missingId;
      }
      // The nested bind is handed the include's root, not this layout's root, so each copy is
      // bound separately even though both contain the same layout.
      IncludeDiseaseDetailsMenuLayoutBinding binding_includeDiseaseMenuItems = IncludeDiseaseDetailsMenuLayoutBinding.bind(includeDiseaseMenuItems);

      // The copy has a different include ID. If only the copy is missing, the error names
      // include_disease_menu_items_copy, and this happens after the first include has already been
      // bound.
      id = R.id.include_disease_menu_items_copy;
      View includeDiseaseMenuItemsCopy = ViewBindings.findChildViewById(rootView, id);
      if (includeDiseaseMenuItemsCopy == null) {
        break missingId;
      }
      IncludeDiseaseDetailsMenuLayoutBinding binding_includeDiseaseMenuItemsCopy = IncludeDiseaseDetailsMenuLayoutBinding.bind(includeDiseaseMenuItemsCopy);

      id = R.id.iv_img;
      ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.ll_function_layout;
      LinearLayout llFunctionLayout = ViewBindings.findChildViewById(rootView, id);
      if (llFunctionLayout == null) {
        break missingId;
      }

      id = R.id.sv_ceiling_scroll;
      SuspendCeilingScrollView svCeilingScroll = ViewBindings.findChildViewById(rootView, id);
      if (svCeilingScroll == null) {
        break missingId;
      }

      id = R.id.tv_intro;
      SpannableTextView tvIntro = ViewBindings.findChildViewById(rootView, id);
      if (tvIntro == null) {
        break missingId;
      }

      // Only the nested binding objects, not the raw include views, reach the constructor.
      return new ActivityDiseaseDetailsBinding((RelativeLayout) rootView, flFragmentLayout,
          binding_includeDiseaseMenuItems, binding_includeDiseaseMenuItemsCopy, ivImg,
          llFunctionLayout, svCeilingScroll, tvIntro);
    }
    // id holds the ID last set before the failing lookup, which may be either include ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
