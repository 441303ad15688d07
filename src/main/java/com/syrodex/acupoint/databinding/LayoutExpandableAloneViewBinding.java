/*
 * Binds the layout_expandable_alone_view layout, whose root is itself an ExpandableAloneView, with
 * no child lookups. The root is exposed twice, through getRoot and through evDiseaseSymptom, and
 * both refer to the same object.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syrodex.acupoint.R;
import com.syrodex.acupoint.view.ExpandableAloneView;

public final class LayoutExpandableAloneViewBinding implements ViewBinding {
  @NonNull
  private final ExpandableAloneView rootView;

  @NonNull
  public final ExpandableAloneView evDiseaseSymptom;

  private LayoutExpandableAloneViewBinding(@NonNull ExpandableAloneView rootView,
      @NonNull ExpandableAloneView evDiseaseSymptom) {
    this.rootView = rootView;
    this.evDiseaseSymptom = evDiseaseSymptom;
  }

  @Override
  @NonNull
  public ExpandableAloneView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExpandableAloneViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExpandableAloneViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_expandable_alone_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExpandableAloneViewBinding bind(@NonNull View rootView) {
    // This is the only failure check. With no children to find there is no missing-id path, so a
    // null root is the only case rejected with NullPointerException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class fails this cast with ClassCastException.
    ExpandableAloneView evDiseaseSymptom = (ExpandableAloneView) rootView;

    return new LayoutExpandableAloneViewBinding((ExpandableAloneView) rootView, evDiseaseSymptom);
  }
}
