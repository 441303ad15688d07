/*
 * Binds the fragment_diagnose_result layout, a ConstraintLayout root whose only bound view is a
 * LinearLayout container. Each inflate overload builds the tree and passes it to bind. bind
 * returns a binding when the container is found and otherwise throws a NullPointerException naming
 * the missing id.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;

public final class FragmentDiagnoseResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout layoutItemContainerFragment;

  private FragmentDiagnoseResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout layoutItemContainerFragment) {
    this.rootView = rootView;
    this.layoutItemContainerFragment = layoutItemContainerFragment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiagnoseResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and the root has no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiagnoseResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView when asked, so parent must be non-null whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.fragment_diagnose_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiagnoseResultBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // This is the only lookup, so a failure always reports R.id.layout_item_container_fragment;
      // a view with this id that is not a LinearLayout throws a ClassCastException on assignment.
      id = R.id.layout_item_container_fragment;
      LinearLayout layoutItemContainerFragment = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemContainerFragment == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the layout's root is not a ConstraintLayout.
      return new FragmentDiagnoseResultBinding((ConstraintLayout) rootView,
          layoutItemContainerFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
