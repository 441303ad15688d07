/*
 * Inflates the new VIP record layout and binds a RecyclerView and a TextView under its
 * ConstraintLayout root. inflate always hands the new root to bind, which returns the binding only
 * when both views exist and otherwise throws, naming the first one missing.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;

public final class ActivityNewVipRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView newVipRecy;

  @NonNull
  public final TextView noData;

  private ActivityNewVipRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView newVipRecy, @NonNull TextView noData) {
    this.rootView = rootView;
    this.newVipRecy = newVipRecy;
    this.noData = noData;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewVipRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewVipRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation; attaching happens below via
    // addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_new_vip_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewVipRecordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // new_vip_recy is checked before no_data, so with both absent the error names new_vip_recy.
    missingId: {
      id = R.id.new_vip_recy;
      RecyclerView newVipRecy = ViewBindings.findChildViewById(rootView, id);
      if (newVipRecy == null) {
        break missingId;
      }

      id = R.id.no_data;
      TextView noData = ViewBindings.findChildViewById(rootView, id);
      if (noData == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout at the top of the layout; otherwise
      // ClassCastException is thrown.
      return new ActivityNewVipRecordBinding((ConstraintLayout) rootView, newVipRecy, noData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
