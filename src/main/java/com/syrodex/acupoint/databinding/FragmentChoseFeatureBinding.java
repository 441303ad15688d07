/*
 * Binds the fragment_chose_feature layout, a ConstraintLayout root whose only bound view is a
 * RecyclerView. Both inflate overloads build the tree and hand it to bind. bind returns a binding
 * once the RecyclerView is found and otherwise throws a NullPointerException naming its id.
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

public final class FragmentChoseFeatureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvChoseFeatureFragment;

  private FragmentChoseFeatureBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvChoseFeatureFragment) {
    this.rootView = rootView;
    this.rvChoseFeatureFragment = rvChoseFeatureFragment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChoseFeatureBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChoseFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView does it when asked, so parent must not be null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_chose_feature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChoseFeatureBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // With a single lookup, the labeled block can exit only with id set to
      // R.id.rv_chose_feature_fragment, so that is the only name the error can carry.
      id = R.id.rv_chose_feature_fragment;
      RecyclerView rvChoseFeatureFragment = ViewBindings.findChildViewById(rootView, id);
      if (rvChoseFeatureFragment == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the layout's root is not a ConstraintLayout.
      return new FragmentChoseFeatureBinding((ConstraintLayout) rootView, rvChoseFeatureFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
