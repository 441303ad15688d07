/*
 * Gives typed access to the fourteen views of the search layout, including the custom
 * XueWeiListView. inflate creates R.layout.activity_search and passes its root to bind. bind finds
 * each child by ID in a fixed order and builds the object only when every lookup succeeds. On the
 * first null lookup it stops and throws a NullPointerException carrying that view's resource name.
 * The public final fields then let callers reach the views, and getRoot returns the layout's top
 * view.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;
import com.syrodex.acupoint.view.XueWeiListView;

public final class ActivitySearchBinding implements ViewBinding {
  /**
   * Top view of the layout, returned by getRoot. bind casts it to LinearLayout, so a layout whose
   * root is another type fails there.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public view field is assigned exactly once in the constructor and is non-null, since
   * bind rejects the layout when any lookup returns null.
   */
  @NonNull
  public final Button btClear;

  @NonNull
  public final Button btSearch;

  @NonNull
  public final Button idBtnReturn;

  /**
   * Typed as the app's own XueWeiListView. findChildViewById returns the view under the assigned
   * type, so the view with this ID must be a XueWeiListView or a subclass, or the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final XueWeiListView idLlayoutJx;

  @NonNull
  public final LinearLayout layoutHotKeyword;

  @NonNull
  public final LinearLayout layoutNoResult;

  @NonNull
  public final LinearLayout layoutResult;

  @NonNull
  public final ListView lvResult;

  /**
   * rbTypeChufang, rbTypeXuewei and rgGroupsSearchType are each looked up and checked on their
   * own. A layout that keeps the group but lacks either button still fails in bind.
   */
  @NonNull
  public final RadioButton rbTypeChufang;

  @NonNull
  public final RadioButton rbTypeXuewei;

  @NonNull
  public final RadioGroup rgGroupsSearchType;

  @NonNull
  public final ScrollView svResult;

  @NonNull
  public final TextView textviewNoResult;

  /**
   * Bound as an AutoCompleteTextView rather than a plain TextView, so callers can use its
   * suggestion methods directly.
   */
  @NonNull
  public final AutoCompleteTextView textviewSearchinput;

  /**
   * Private, so every instance comes from bind after all fourteen lookups have returned a view.
   */
  private ActivitySearchBinding(@NonNull LinearLayout rootView, @NonNull Button btClear,
      @NonNull Button btSearch, @NonNull Button idBtnReturn, @NonNull XueWeiListView idLlayoutJx,
      @NonNull LinearLayout layoutHotKeyword, @NonNull LinearLayout layoutNoResult,
      @NonNull LinearLayout layoutResult, @NonNull ListView lvResult,
      @NonNull RadioButton rbTypeChufang, @NonNull RadioButton rbTypeXuewei,
      @NonNull RadioGroup rgGroupsSearchType, @NonNull ScrollView svResult,
      @NonNull TextView textviewNoResult, @NonNull AutoCompleteTextView textviewSearchinput) {
    this.rootView = rootView;
    this.btClear = btClear;
    this.btSearch = btSearch;
    this.idBtnReturn = idBtnReturn;
    this.idLlayoutJx = idLlayoutJx;
    this.layoutHotKeyword = layoutHotKeyword;
    this.layoutNoResult = layoutNoResult;
    this.layoutResult = layoutResult;
    this.lvResult = lvResult;
    this.rbTypeChufang = rbTypeChufang;
    this.rbTypeXuewei = rbTypeXuewei;
    this.rgGroupsSearchType = rgGroupsSearchType;
    this.svResult = svResult;
    this.textviewNoResult = textviewNoResult;
    this.textviewSearchinput = textviewSearchinput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always called with attach set to false, so parent is used only to build the
    // root's layout params. A true attachToParent attaches the root below and needs a non-null
    // parent, or addView throws.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      // id is set before each lookup so that after a break it still holds the failing ID. Example:
      // if bt_clear and bt_search are found but id_btn_return is missing, the break leaves id
      // equal to R.id.id_btn_return and the eleven later views are never searched.
      id = R.id.bt_clear;
      Button btClear = ViewBindings.findChildViewById(rootView, id);
      if (btClear == null) {
        break missingId;
      }

      id = R.id.bt_search;
      Button btSearch = ViewBindings.findChildViewById(rootView, id);
      if (btSearch == null) {
        break missingId;
      }

      id = R.id.id_btn_return;
      Button idBtnReturn = ViewBindings.findChildViewById(rootView, id);
      if (idBtnReturn == null) {
        break missingId;
      }

      id = R.id.id_llayout_jx;
      // findChildViewById searches only the root's descendants, so a view with this ID must sit
      // below the root, not be the root itself.
      XueWeiListView idLlayoutJx = ViewBindings.findChildViewById(rootView, id);
      if (idLlayoutJx == null) {
        break missingId;
      }

      id = R.id.layout_hot_keyword;
      LinearLayout layoutHotKeyword = ViewBindings.findChildViewById(rootView, id);
      if (layoutHotKeyword == null) {
        break missingId;
      }

      id = R.id.layout_no_result;
      LinearLayout layoutNoResult = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoResult == null) {
        break missingId;
      }

      id = R.id.layout_result;
      LinearLayout layoutResult = ViewBindings.findChildViewById(rootView, id);
      if (layoutResult == null) {
        break missingId;
      }

      id = R.id.lv_result;
      ListView lvResult = ViewBindings.findChildViewById(rootView, id);
      if (lvResult == null) {
        break missingId;
      }

      id = R.id.rb_type_chufang;
      RadioButton rbTypeChufang = ViewBindings.findChildViewById(rootView, id);
      if (rbTypeChufang == null) {
        break missingId;
      }

      id = R.id.rb_type_xuewei;
      RadioButton rbTypeXuewei = ViewBindings.findChildViewById(rootView, id);
      if (rbTypeXuewei == null) {
        break missingId;
      }

      id = R.id.rg_groups_search_type;
      RadioGroup rgGroupsSearchType = ViewBindings.findChildViewById(rootView, id);
      if (rgGroupsSearchType == null) {
        break missingId;
      }

      id = R.id.sv_result;
      ScrollView svResult = ViewBindings.findChildViewById(rootView, id);
      if (svResult == null) {
        break missingId;
      }

      id = R.id.textview_no_result;
      TextView textviewNoResult = ViewBindings.findChildViewById(rootView, id);
      if (textviewNoResult == null) {
        break missingId;
      }

      id = R.id.textview_searchinput;
      AutoCompleteTextView textviewSearchinput = ViewBindings.findChildViewById(rootView, id);
      if (textviewSearchinput == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups found a view.
      return new ActivitySearchBinding((LinearLayout) rootView, btClear, btSearch, idBtnReturn,
          idLlayoutJx, layoutHotKeyword, layoutNoResult, layoutResult, lvResult, rbTypeChufang,
          rbTypeXuewei, rgGroupsSearchType, svResult, textviewNoResult, textviewSearchinput);
    }
    // getResourceName turns the failed int ID into its package:id/entry name, such as
    // package:id/lv_result, for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
