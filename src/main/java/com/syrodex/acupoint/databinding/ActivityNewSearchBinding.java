/*
 * Binds the views of the activity_new_search layout, whose root is a LinearLayout, into final
 * typed fields. inflate builds the tree and delegates to bind, which looks up twelve required
 * children in a fixed order and only then calls the private constructor. A missing child ends bind
 * with an exception naming that child's resource ID, so a returned binding never holds a null
 * view. Two fields use the app's SudokuLabelView class, so the layout must declare those IDs with
 * that class or a subclass.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;
import com.syrodex.acupoint.view.SudokuLabelView;

public final class ActivityNewSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btClear;

  /**
   * Typed as TextView, not Button, despite the bt prefix, so any TextView or subclass may carry
   * this ID in the layout.
   */
  @NonNull
  public final TextView btSearch;

  @NonNull
  public final EditText etSearchInput;

  @NonNull
  public final ImageView ivGoBack;

  /**
   * bind's lookup casts to this type, so a view of another class under this ID fails with
   * ClassCastException there.
   */
  @NonNull
  public final SudokuLabelView labelHistorySearch;

  @NonNull
  public final SudokuLabelView labelHotSearch;

  @NonNull
  public final LinearLayout llSearchBeforeLayout;

  @NonNull
  public final RecyclerView rcvSearchDataList;

  @NonNull
  public final RelativeLayout rlHistoryLayout;

  @NonNull
  public final TextView tvEmptyViewSearch;

  @NonNull
  public final TextView tvSearchClearHistory;

  @NonNull
  public final TextView tvSearchHistoryText;

  /**
   * Only bind calls this, after every lookup has returned a non-null view.
   */
  private ActivityNewSearchBinding(@NonNull LinearLayout rootView, @NonNull Button btClear,
      @NonNull TextView btSearch, @NonNull EditText etSearchInput, @NonNull ImageView ivGoBack,
      @NonNull SudokuLabelView labelHistorySearch, @NonNull SudokuLabelView labelHotSearch,
      @NonNull LinearLayout llSearchBeforeLayout, @NonNull RecyclerView rcvSearchDataList,
      @NonNull RelativeLayout rlHistoryLayout, @NonNull TextView tvEmptyViewSearch,
      @NonNull TextView tvSearchClearHistory, @NonNull TextView tvSearchHistoryText) {
    this.rootView = rootView;
    this.btClear = btClear;
    this.btSearch = btSearch;
    this.etSearchInput = etSearchInput;
    this.ivGoBack = ivGoBack;
    this.labelHistorySearch = labelHistorySearch;
    this.labelHotSearch = labelHotSearch;
    this.llSearchBeforeLayout = llSearchBeforeLayout;
    this.rcvSearchDataList = rcvSearchDataList;
    this.rlHistoryLayout = rlHistoryLayout;
    this.tvEmptyViewSearch = tvEmptyViewSearch;
    this.tvSearchClearHistory = tvSearchClearHistory;
    this.tvSearchHistoryText = tvSearchHistoryText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The LinearLayout that bind received, returned with its concrete type.
    return rootView;
  }

  @NonNull
  public static ActivityNewSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and the caller must add it to a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout parameters for the root; the root is attached by addView only when
   * attachToParent is true.
   */
  @NonNull
  public static ActivityNewSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_new_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails on the first required child that is absent, and on a root that is not a LinearLayout.
   */
  @NonNull
  public static ActivityNewSearchBinding bind(@NonNull View rootView) {
    int id;
    // Same labeled-block pattern: success returns from inside, and any null lookup breaks to the
    // exception after it.
    missingId: {
      id = R.id.bt_clear;
      Button btClear = ViewBindings.findChildViewById(rootView, id);
      if (btClear == null) {
        break missingId;
      }

      id = R.id.bt_search;
      TextView btSearch = ViewBindings.findChildViewById(rootView, id);
      if (btSearch == null) {
        break missingId;
      }

      id = R.id.et_search_input;
      EditText etSearchInput = ViewBindings.findChildViewById(rootView, id);
      if (etSearchInput == null) {
        break missingId;
      }

      id = R.id.iv_go_back;
      ImageView ivGoBack = ViewBindings.findChildViewById(rootView, id);
      if (ivGoBack == null) {
        break missingId;
      }

      id = R.id.label_history_search;
      SudokuLabelView labelHistorySearch = ViewBindings.findChildViewById(rootView, id);
      if (labelHistorySearch == null) {
        break missingId;
      }

      id = R.id.label_hot_search;
      SudokuLabelView labelHotSearch = ViewBindings.findChildViewById(rootView, id);
      if (labelHotSearch == null) {
        break missingId;
      }

      id = R.id.ll_search_before_layout;
      LinearLayout llSearchBeforeLayout = ViewBindings.findChildViewById(rootView, id);
      if (llSearchBeforeLayout == null) {
        break missingId;
      }

      id = R.id.rcv_search_data_list;
      RecyclerView rcvSearchDataList = ViewBindings.findChildViewById(rootView, id);
      if (rcvSearchDataList == null) {
        break missingId;
      }

      id = R.id.rl_history_layout;
      RelativeLayout rlHistoryLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlHistoryLayout == null) {
        break missingId;
      }

      id = R.id.tv_empty_view_search;
      TextView tvEmptyViewSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyViewSearch == null) {
        break missingId;
      }

      id = R.id.tv_search_clear_history;
      TextView tvSearchClearHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchClearHistory == null) {
        break missingId;
      }

      id = R.id.tv_search_history_text;
      TextView tvSearchHistoryText = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchHistoryText == null) {
        break missingId;
      }

      // The LinearLayout cast runs last, so a root of another type fails with ClassCastException
      // only after all twelve children were found.
      return new ActivityNewSearchBinding((LinearLayout) rootView, btClear, btSearch, etSearchInput,
          ivGoBack, labelHistorySearch, labelHotSearch, llSearchBeforeLayout, rcvSearchDataList,
          rlHistoryLayout, tvEmptyViewSearch, tvSearchClearHistory, tvSearchHistoryText);
    }
    // id still holds the ID of the lookup that returned null, e.g. R.id.label_hot_search if that
    // view were missing, and its name is resolved here for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing ID in lookup order is reported.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
