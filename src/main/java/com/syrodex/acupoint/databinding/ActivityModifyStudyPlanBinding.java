/*
 * Binds the activity_modify_study_plan layout to 29 typed view fields plus its LinearLayout root.
 * inflate produces the view tree and passes it to bind, which looks up every field's view by id in
 * one fixed sequence. Any single absent view aborts the whole bind with a NullPointerException
 * naming that id, so an instance exists only when all 29 views are present. The fields fall into
 * repeating groups: several study options each with a layout, a selected-state layout, a title and
 * an info text, and several acupoint options each with a layout, a title and a tips text.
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

public final class ActivityModifyStudyPlanBinding implements ViewBinding {
  /**
   * Returned by getRoot as a LinearLayout; bind casts the passed view to this type only after
   * every child lookup has succeeded.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Fields, constructor parameters and lookups in bind all follow the alphabetical order of the
   * snake-case ids, for example advanced_acupoint_layout before advanced_acupoint_tips. Adding a
   * view means inserting it at the matching position in all four places: field, parameter, lookup
   * and constructor argument.
   */
  @NonNull
  public final LinearLayout advancedAcupointLayout;

  @NonNull
  public final TextView advancedAcupointTips;

  @NonNull
  public final TextView advancedAcupointTitle;

  /**
   * The crazy, custom-frequency, quick and strengthen study groups each bring four views: an info
   * text, an outer layout, a selected-state layout and a title. That accounts for 16 of the 29
   * fields.
   */
  @NonNull
  public final TextView crazyStudyInfo;

  @NonNull
  public final LinearLayout crazyStudyLayout;

  @NonNull
  public final LinearLayout crazyStudySelectedLayout;

  @NonNull
  public final TextView crazyStudyTitle;

  /**
   * The advanced, custom, intermediate and primary acupoint groups each bring three views: an
   * outer layout, a tips text and a title. That accounts for 12 fields; modifyCustomAcupointTips
   * is the single view outside both group patterns.
   */
  @NonNull
  public final LinearLayout customAcupointLayout;

  @NonNull
  public final TextView customAcupointTips;

  @NonNull
  public final TextView customAcupointTitle;

  @NonNull
  public final TextView customFrequencyInfo;

  @NonNull
  public final LinearLayout customFrequencyLayout;

  @NonNull
  public final LinearLayout customFrequencySelectedLayout;

  @NonNull
  public final TextView customFrequencyTitle;

  @NonNull
  public final LinearLayout intermediateAcupointLayout;

  @NonNull
  public final TextView intermediateAcupointTips;

  @NonNull
  public final TextView intermediateAcupointTitle;

  /**
   * Found by R.id.modify_custom_acupoint_tips; unlike its neighbours it belongs to no
   * layout-tips-title trio.
   */
  @NonNull
  public final TextView modifyCustomAcupointTips;

  @NonNull
  public final LinearLayout primaryAcupointLayout;

  @NonNull
  public final TextView primaryAcupointTips;

  @NonNull
  public final TextView primaryAcupointTitle;

  @NonNull
  public final TextView quickStudyInfo;

  @NonNull
  public final LinearLayout quickStudyLayout;

  @NonNull
  public final LinearLayout quickStudySelectedLayout;

  @NonNull
  public final TextView quickStudyTitle;

  @NonNull
  public final TextView strengthenStudyInfo;

  @NonNull
  public final LinearLayout strengthenStudyLayout;

  @NonNull
  public final LinearLayout strengthenStudySelectedLayout;

  @NonNull
  public final TextView strengthenStudyTitle;

  /**
   * Takes 30 arguments by position, many of the same type, so the compiler cannot catch two
   * swapped TextView or LinearLayout arguments. The call in bind must list them in exactly this
   * order, the root first and then the fields alphabetically.
   */
  private ActivityModifyStudyPlanBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout advancedAcupointLayout, @NonNull TextView advancedAcupointTips,
      @NonNull TextView advancedAcupointTitle, @NonNull TextView crazyStudyInfo,
      @NonNull LinearLayout crazyStudyLayout, @NonNull LinearLayout crazyStudySelectedLayout,
      @NonNull TextView crazyStudyTitle, @NonNull LinearLayout customAcupointLayout,
      @NonNull TextView customAcupointTips, @NonNull TextView customAcupointTitle,
      @NonNull TextView customFrequencyInfo, @NonNull LinearLayout customFrequencyLayout,
      @NonNull LinearLayout customFrequencySelectedLayout,
      @NonNull TextView customFrequencyTitle, @NonNull LinearLayout intermediateAcupointLayout,
      @NonNull TextView intermediateAcupointTips, @NonNull TextView intermediateAcupointTitle,
      @NonNull TextView modifyCustomAcupointTips, @NonNull LinearLayout primaryAcupointLayout,
      @NonNull TextView primaryAcupointTips, @NonNull TextView primaryAcupointTitle,
      @NonNull TextView quickStudyInfo, @NonNull LinearLayout quickStudyLayout,
      @NonNull LinearLayout quickStudySelectedLayout, @NonNull TextView quickStudyTitle,
      @NonNull TextView strengthenStudyInfo, @NonNull LinearLayout strengthenStudyLayout,
      @NonNull LinearLayout strengthenStudySelectedLayout,
      @NonNull TextView strengthenStudyTitle) {
    // Plain assignment of already validated references; the constructor does no checking of its
    // own and relies on bind having rejected any null.
    this.rootView = rootView;
    this.advancedAcupointLayout = advancedAcupointLayout;
    this.advancedAcupointTips = advancedAcupointTips;
    this.advancedAcupointTitle = advancedAcupointTitle;
    this.crazyStudyInfo = crazyStudyInfo;
    this.crazyStudyLayout = crazyStudyLayout;
    this.crazyStudySelectedLayout = crazyStudySelectedLayout;
    this.crazyStudyTitle = crazyStudyTitle;
    this.customAcupointLayout = customAcupointLayout;
    this.customAcupointTips = customAcupointTips;
    this.customAcupointTitle = customAcupointTitle;
    this.customFrequencyInfo = customFrequencyInfo;
    this.customFrequencyLayout = customFrequencyLayout;
    this.customFrequencySelectedLayout = customFrequencySelectedLayout;
    this.customFrequencyTitle = customFrequencyTitle;
    this.intermediateAcupointLayout = intermediateAcupointLayout;
    this.intermediateAcupointTips = intermediateAcupointTips;
    this.intermediateAcupointTitle = intermediateAcupointTitle;
    this.modifyCustomAcupointTips = modifyCustomAcupointTips;
    this.primaryAcupointLayout = primaryAcupointLayout;
    this.primaryAcupointTips = primaryAcupointTips;
    this.primaryAcupointTitle = primaryAcupointTitle;
    this.quickStudyInfo = quickStudyInfo;
    this.quickStudyLayout = quickStudyLayout;
    this.quickStudySelectedLayout = quickStudySelectedLayout;
    this.quickStudyTitle = quickStudyTitle;
    this.strengthenStudyInfo = strengthenStudyInfo;
    this.strengthenStudyLayout = strengthenStudyLayout;
    this.strengthenStudySelectedLayout = strengthenStudySelectedLayout;
    this.strengthenStudyTitle = strengthenStudyTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Detached inflation: no parent is passed, so no parent layout params are applied and nothing is
   * attached.
   */
  @NonNull
  public static ActivityModifyStudyPlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModifyStudyPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false the inflater returns the layout root instead of parent, while still using parent
    // for the root's layout params. If attachToParent is true, parent must be non-null for the
    // addView call below.
    View root = inflater.inflate(R.layout.activity_modify_study_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModifyStudyPlanBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup currently being made, so after a break it names the view that was
    // not found.
    int id;
    // Each of the 29 lookups is followed by a null check that breaks out of this block. Because
    // the order is fixed, only the first absent view is reported: if advanced_acupoint_layout is
    // present but advanced_acupoint_tips is not, the exception names advanced_acupoint_tips even
    // if later views are also absent.
    missingId: {
      // ViewBindings.findChildViewById searches the children of rootView, not rootView itself, so
      // every id here must belong to a descendant of the root.
      id = R.id.advanced_acupoint_layout;
      LinearLayout advancedAcupointLayout = ViewBindings.findChildViewById(rootView, id);
      if (advancedAcupointLayout == null) {
        break missingId;
      }

      id = R.id.advanced_acupoint_tips;
      TextView advancedAcupointTips = ViewBindings.findChildViewById(rootView, id);
      if (advancedAcupointTips == null) {
        break missingId;
      }

      id = R.id.advanced_acupoint_title;
      TextView advancedAcupointTitle = ViewBindings.findChildViewById(rootView, id);
      if (advancedAcupointTitle == null) {
        break missingId;
      }

      id = R.id.crazy_study_info;
      TextView crazyStudyInfo = ViewBindings.findChildViewById(rootView, id);
      if (crazyStudyInfo == null) {
        break missingId;
      }

      id = R.id.crazy_study_layout;
      LinearLayout crazyStudyLayout = ViewBindings.findChildViewById(rootView, id);
      if (crazyStudyLayout == null) {
        break missingId;
      }

      id = R.id.crazy_study_selected_layout;
      LinearLayout crazyStudySelectedLayout = ViewBindings.findChildViewById(rootView, id);
      if (crazyStudySelectedLayout == null) {
        break missingId;
      }

      id = R.id.crazy_study_title;
      TextView crazyStudyTitle = ViewBindings.findChildViewById(rootView, id);
      if (crazyStudyTitle == null) {
        break missingId;
      }

      id = R.id.custom_acupoint_layout;
      LinearLayout customAcupointLayout = ViewBindings.findChildViewById(rootView, id);
      if (customAcupointLayout == null) {
        break missingId;
      }

      id = R.id.custom_acupoint_tips;
      TextView customAcupointTips = ViewBindings.findChildViewById(rootView, id);
      if (customAcupointTips == null) {
        break missingId;
      }

      id = R.id.custom_acupoint_title;
      TextView customAcupointTitle = ViewBindings.findChildViewById(rootView, id);
      if (customAcupointTitle == null) {
        break missingId;
      }

      id = R.id.custom_frequency_info;
      TextView customFrequencyInfo = ViewBindings.findChildViewById(rootView, id);
      if (customFrequencyInfo == null) {
        break missingId;
      }

      id = R.id.custom_frequency_layout;
      LinearLayout customFrequencyLayout = ViewBindings.findChildViewById(rootView, id);
      if (customFrequencyLayout == null) {
        break missingId;
      }

      id = R.id.custom_frequency_selected_layout;
      LinearLayout customFrequencySelectedLayout = ViewBindings.findChildViewById(rootView, id);
      if (customFrequencySelectedLayout == null) {
        break missingId;
      }

      id = R.id.custom_frequency_title;
      TextView customFrequencyTitle = ViewBindings.findChildViewById(rootView, id);
      if (customFrequencyTitle == null) {
        break missingId;
      }

      // The intermediate trio comes after the custom-frequency group purely because of
      // alphabetical id order, not because of where the views sit on screen.
      id = R.id.intermediate_acupoint_layout;
      LinearLayout intermediateAcupointLayout = ViewBindings.findChildViewById(rootView, id);
      if (intermediateAcupointLayout == null) {
        break missingId;
      }

      id = R.id.intermediate_acupoint_tips;
      TextView intermediateAcupointTips = ViewBindings.findChildViewById(rootView, id);
      if (intermediateAcupointTips == null) {
        break missingId;
      }

      id = R.id.intermediate_acupoint_title;
      TextView intermediateAcupointTitle = ViewBindings.findChildViewById(rootView, id);
      if (intermediateAcupointTitle == null) {
        break missingId;
      }

      // A missing modify_custom_acupoint_tips stops binding just like any grouped view; no view in
      // this class is optional.
      id = R.id.modify_custom_acupoint_tips;
      TextView modifyCustomAcupointTips = ViewBindings.findChildViewById(rootView, id);
      if (modifyCustomAcupointTips == null) {
        break missingId;
      }

      id = R.id.primary_acupoint_layout;
      LinearLayout primaryAcupointLayout = ViewBindings.findChildViewById(rootView, id);
      if (primaryAcupointLayout == null) {
        break missingId;
      }

      id = R.id.primary_acupoint_tips;
      TextView primaryAcupointTips = ViewBindings.findChildViewById(rootView, id);
      if (primaryAcupointTips == null) {
        break missingId;
      }

      id = R.id.primary_acupoint_title;
      TextView primaryAcupointTitle = ViewBindings.findChildViewById(rootView, id);
      if (primaryAcupointTitle == null) {
        break missingId;
      }

      // The quick and strengthen study groups follow the same four-view pattern as crazy and
      // custom frequency: info, layout, selected layout, title.
      id = R.id.quick_study_info;
      TextView quickStudyInfo = ViewBindings.findChildViewById(rootView, id);
      if (quickStudyInfo == null) {
        break missingId;
      }

      id = R.id.quick_study_layout;
      LinearLayout quickStudyLayout = ViewBindings.findChildViewById(rootView, id);
      if (quickStudyLayout == null) {
        break missingId;
      }

      id = R.id.quick_study_selected_layout;
      LinearLayout quickStudySelectedLayout = ViewBindings.findChildViewById(rootView, id);
      if (quickStudySelectedLayout == null) {
        break missingId;
      }

      id = R.id.quick_study_title;
      TextView quickStudyTitle = ViewBindings.findChildViewById(rootView, id);
      if (quickStudyTitle == null) {
        break missingId;
      }

      id = R.id.strengthen_study_info;
      TextView strengthenStudyInfo = ViewBindings.findChildViewById(rootView, id);
      if (strengthenStudyInfo == null) {
        break missingId;
      }

      id = R.id.strengthen_study_layout;
      LinearLayout strengthenStudyLayout = ViewBindings.findChildViewById(rootView, id);
      if (strengthenStudyLayout == null) {
        break missingId;
      }

      id = R.id.strengthen_study_selected_layout;
      LinearLayout strengthenStudySelectedLayout = ViewBindings.findChildViewById(rootView, id);
      if (strengthenStudySelectedLayout == null) {
        break missingId;
      }

      // This is the last lookup; passing its check means all 29 views were found.
      id = R.id.strengthen_study_title;
      TextView strengthenStudyTitle = ViewBindings.findChildViewById(rootView, id);
      if (strengthenStudyTitle == null) {
        break missingId;
      }

      // Arguments mirror the constructor's parameter order exactly. The cast of rootView throws
      // ClassCastException, not the missing-view error, if the tree's root is not a LinearLayout.
      return new ActivityModifyStudyPlanBinding((LinearLayout) rootView, advancedAcupointLayout,
          advancedAcupointTips, advancedAcupointTitle, crazyStudyInfo, crazyStudyLayout,
          crazyStudySelectedLayout, crazyStudyTitle, customAcupointLayout, customAcupointTips,
          customAcupointTitle, customFrequencyInfo, customFrequencyLayout,
          customFrequencySelectedLayout, customFrequencyTitle, intermediateAcupointLayout,
          intermediateAcupointTips, intermediateAcupointTitle, modifyCustomAcupointTips,
          primaryAcupointLayout, primaryAcupointTips, primaryAcupointTitle, quickStudyInfo,
          quickStudyLayout, quickStudySelectedLayout, quickStudyTitle, strengthenStudyInfo,
          strengthenStudyLayout, strengthenStudySelectedLayout, strengthenStudyTitle);
    }
    // getResourceName converts the numeric id left in id into its package:type/entry form, so the
    // exception text identifies the layout entry to check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
