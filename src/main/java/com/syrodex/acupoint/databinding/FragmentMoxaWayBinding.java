/*
 * Inflates or binds the fragment_moxa_way layout and keeps typed references to its root
 * LinearLayout and three child views. Both inflate overloads end in bind, which finds each
 * required view under the root. If every view is found you get a holder with all fields set; if
 * one is missing, bind throws and no holder is built.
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
import com.syrodex.acupoint.view.CourseTableTextView;

public final class FragmentMoxaWayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llMoxaWayDetails;

  @NonNull
  public final CourseTableTextView tvAjAcupointTable;

  @NonNull
  public final TextView tvTitle;

  private FragmentMoxaWayBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llMoxaWayDetails, @NonNull CourseTableTextView tvAjAcupointTable,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.llMoxaWayDetails = llMoxaWayDetails;
    this.tvAjAcupointTable = tvAjAcupointTable;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMoxaWayBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not resolved against any container,
    // and the view stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMoxaWayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout parameters are resolved against it. Attaching
    // is done by hand below, so attachToParent true needs a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.fragment_moxa_way, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMoxaWayBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding that lookup's id.
    // Checks run in field order, so if both ll_moxa_way_details and tv_title are absent, the error
    // names ll_moxa_way_details.
    missingId: {
      id = R.id.ll_moxa_way_details;
      LinearLayout llMoxaWayDetails = ViewBindings.findChildViewById(rootView, id);
      if (llMoxaWayDetails == null) {
        break missingId;
      }

      id = R.id.tv_aj_acupoint_table;
      CourseTableTextView tvAjAcupointTable = ViewBindings.findChildViewById(rootView, id);
      if (tvAjAcupointTable == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new FragmentMoxaWayBinding((LinearLayout) rootView, llMoxaWayDetails,
          tvAjAcupointTable, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
