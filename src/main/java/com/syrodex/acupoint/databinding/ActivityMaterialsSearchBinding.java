/*
 * Binds the activity_materials_search layout: an input EditText, a ConstraintLayout Group, three
 * TagListView instances and five TextViews under a ConstraintLayout root. inflate creates the tree
 * and hands it to bind, which resolves ten ids in a fixed order. Each found view is kept in a
 * local until all are present; only then is the private constructor called, so an instance has
 * every field set. A missing id stops the sequence and throws a NullPointerException naming that
 * id.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;
import com.welnenix.yangsheng.view.TagListView;

public final class ActivityMaterialsSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etInputMaterialsSearch;

  /**
   * ConstraintLayout's Group is a helper that applies its visibility and elevation to the views it
   * references, so changing this one field can show or hide several views at once.
   */
  @NonNull
  public final Group gpHistoryMaterialsSearch;

  /**
   * Three fields share the TagListView type and are told apart only by the ids bind finds them
   * under.
   */
  @NonNull
  public final TagListView tlHistoryRecordMaterialsSearch;

  @NonNull
  public final TagListView tlHotMaterialsSearch;

  @NonNull
  public final TagListView tlSearchRecordMaterialsSearch;

  @NonNull
  public final TextView tvCancelMaterialsSearch;

  @NonNull
  public final TextView tvEmptyMaterialsSearch;

  @NonNull
  public final TextView tvHistoryMaterialsSearch;

  @NonNull
  public final TextView tvHotMaterialsSearch;

  @NonNull
  public final TextView tvRemoveMaterialsSearch;

  /**
   * The three TagListView and five TextView parameters share types, so the compiler cannot catch a
   * swapped argument; the call in bind and this list must stay in matching order.
   */
  private ActivityMaterialsSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etInputMaterialsSearch, @NonNull Group gpHistoryMaterialsSearch,
      @NonNull TagListView tlHistoryRecordMaterialsSearch,
      @NonNull TagListView tlHotMaterialsSearch,
      @NonNull TagListView tlSearchRecordMaterialsSearch,
      @NonNull TextView tvCancelMaterialsSearch, @NonNull TextView tvEmptyMaterialsSearch,
      @NonNull TextView tvHistoryMaterialsSearch, @NonNull TextView tvHotMaterialsSearch,
      @NonNull TextView tvRemoveMaterialsSearch) {
    this.rootView = rootView;
    this.etInputMaterialsSearch = etInputMaterialsSearch;
    this.gpHistoryMaterialsSearch = gpHistoryMaterialsSearch;
    this.tlHistoryRecordMaterialsSearch = tlHistoryRecordMaterialsSearch;
    this.tlHotMaterialsSearch = tlHotMaterialsSearch;
    this.tlSearchRecordMaterialsSearch = tlSearchRecordMaterialsSearch;
    this.tvCancelMaterialsSearch = tvCancelMaterialsSearch;
    this.tvEmptyMaterialsSearch = tvEmptyMaterialsSearch;
    this.tvHistoryMaterialsSearch = tvHistoryMaterialsSearch;
    this.tvHotMaterialsSearch = tvHotMaterialsSearch;
    this.tvRemoveMaterialsSearch = tvRemoveMaterialsSearch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMaterialsSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMaterialsSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When given, parent only shapes the root's layout params here; addView does the attaching, so
    // attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_materials_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMaterialsSearchBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block; id then names the view that was not found.
    int id;
    missingId: {
      // Looked up first; with both the input and the Group absent, the message names
      // et_input_materials_search.
      id = R.id.et_input_materials_search;
      EditText etInputMaterialsSearch = ViewBindings.findChildViewById(rootView, id);
      if (etInputMaterialsSearch == null) {
        break missingId;
      }

      id = R.id.gp_history_materials_search;
      // The Group is found like any ordinary view; a view of another class under this id fails the
      // assignment with a ClassCastException.
      Group gpHistoryMaterialsSearch = ViewBindings.findChildViewById(rootView, id);
      if (gpHistoryMaterialsSearch == null) {
        break missingId;
      }

      id = R.id.tl_history_record_materials_search;
      TagListView tlHistoryRecordMaterialsSearch = ViewBindings.findChildViewById(rootView, id);
      if (tlHistoryRecordMaterialsSearch == null) {
        break missingId;
      }

      id = R.id.tl_hot_materials_search;
      TagListView tlHotMaterialsSearch = ViewBindings.findChildViewById(rootView, id);
      if (tlHotMaterialsSearch == null) {
        break missingId;
      }

      // Looked up after the history and hot lists; the order only decides which id is reported
      // when several are missing.
      id = R.id.tl_search_record_materials_search;
      TagListView tlSearchRecordMaterialsSearch = ViewBindings.findChildViewById(rootView, id);
      if (tlSearchRecordMaterialsSearch == null) {
        break missingId;
      }

      id = R.id.tv_cancel_materials_search;
      TextView tvCancelMaterialsSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelMaterialsSearch == null) {
        break missingId;
      }

      id = R.id.tv_empty_materials_search;
      TextView tvEmptyMaterialsSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyMaterialsSearch == null) {
        break missingId;
      }

      id = R.id.tv_history_materials_search;
      TextView tvHistoryMaterialsSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryMaterialsSearch == null) {
        break missingId;
      }

      id = R.id.tv_hot_materials_search;
      TextView tvHotMaterialsSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvHotMaterialsSearch == null) {
        break missingId;
      }

      id = R.id.tv_remove_materials_search;
      TextView tvRemoveMaterialsSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvRemoveMaterialsSearch == null) {
        break missingId;
      }

      // Arguments follow the field order; the cast expects a ConstraintLayout root.
      return new ActivityMaterialsSearchBinding((ConstraintLayout) rootView, etInputMaterialsSearch,
          gpHistoryMaterialsSearch, tlHistoryRecordMaterialsSearch, tlHotMaterialsSearch,
          tlSearchRecordMaterialsSearch, tvCancelMaterialsSearch, tvEmptyMaterialsSearch,
          tvHistoryMaterialsSearch, tvHotMaterialsSearch, tvRemoveMaterialsSearch);
    }
    // For example, if only tv_remove_materials_search is missing, all nine earlier lookups pass,
    // id ends as that view's id, and the name ends with id/tv_remove_materials_search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
