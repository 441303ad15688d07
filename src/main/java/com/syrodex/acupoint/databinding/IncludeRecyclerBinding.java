/*
 * Wraps the include_recycler layout, whose root is itself the RecyclerView, so there are no
 * children to look up and binding cannot fail for a missing view.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.syrodex.acupoint.R;

public final class IncludeRecyclerBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private IncludeRecyclerBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens after inflation through addView, which requires parent to be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.include_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeRecyclerBinding bind(@NonNull View rootView) {
    // The explicit check makes a null root fail here with the message rootView; a root that is not
    // a RecyclerView fails instead at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RecyclerView recyclerView = (RecyclerView) rootView;

    return new IncludeRecyclerBinding((RecyclerView) rootView, recyclerView);
  }
}
