/*
 * Binds the tongue-record layout, a ConstraintLayout root, to its RecyclerView and a
 * SmartRefreshLayout. The inflate methods build R.layout.activity_tongue_record and hand its root
 * to bind. bind finds both views by id, the list first, and throws naming the first one missing.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class ActivityTongueRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerviewTongueRecord;

  @NonNull
  public final SmartRefreshLayout refreshLayoutTongueRecord;

  /**
   * Reached only from bind once both lookups succeed, so neither field is null.
   */
  private ActivityTongueRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerviewTongueRecord,
      @NonNull SmartRefreshLayout refreshLayoutTongueRecord) {
    this.rootView = rootView;
    this.recyclerviewTongueRecord = recyclerviewTongueRecord;
    this.refreshLayoutTongueRecord = refreshLayoutTongueRecord;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTongueRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTongueRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the layout's own root, not the parent, goes to bind; a true
    // attachToParent then adds it to parent, which must be non-null.
    View root = inflater.inflate(R.layout.activity_tongue_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTongueRecordBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // If both views were missing, the message would name recyclerview_tongue_record, since that
    // lookup runs first and ends the block.
    missingId: {
      id = R.id.recyclerview_tongue_record;
      RecyclerView recyclerviewTongueRecord = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewTongueRecord == null) {
        break missingId;
      }

      id = R.id.refresh_layout_tongue_record;
      SmartRefreshLayout refreshLayoutTongueRecord = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayoutTongueRecord == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new ActivityTongueRecordBinding((ConstraintLayout) rootView, recyclerviewTongueRecord,
          refreshLayoutTongueRecord);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
