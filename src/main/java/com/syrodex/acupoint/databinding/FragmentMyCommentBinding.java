/*
 * Turns the fragment_my_comment layout into a holder for its root ConstraintLayout, a
 * MaterialHeader, a RecyclerView and a SmartRefreshLayout. The inflate overloads build the view
 * tree and pass it to bind, which looks up the three required children in a fixed order. bind
 * either returns a holder with every field non-null or throws, naming the first id it could not
 * find.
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
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class FragmentMyCommentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialHeader headerMyCommentFragment;

  @NonNull
  public final RecyclerView recyclerViewMyCommentFragment;

  @NonNull
  public final SmartRefreshLayout refreshLayoutMyCommentFragment;

  private FragmentMyCommentBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialHeader headerMyCommentFragment,
      @NonNull RecyclerView recyclerViewMyCommentFragment,
      @NonNull SmartRefreshLayout refreshLayoutMyCommentFragment) {
    this.rootView = rootView;
    this.headerMyCommentFragment = headerMyCommentFragment;
    this.recyclerViewMyCommentFragment = recyclerViewMyCommentFragment;
    this.refreshLayoutMyCommentFragment = refreshLayoutMyCommentFragment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root's layout_ attributes are not resolved
    // against a container and the caller must place the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to build layout parameters. Attachment happens separately
    // through addView, so a null parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.fragment_my_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyCommentBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so that, when a lookup returns null, the break leaves it
    // naming the view that was missing. Lookups run header, then list, then refresh layout.
    missingId: {
      id = R.id.header__my_comment_fragment;
      MaterialHeader headerMyCommentFragment = ViewBindings.findChildViewById(rootView, id);
      if (headerMyCommentFragment == null) {
        break missingId;
      }

      id = R.id.recyclerView_my_comment_fragment;
      RecyclerView recyclerViewMyCommentFragment = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewMyCommentFragment == null) {
        break missingId;
      }

      id = R.id.refreshLayout_my_comment_fragment;
      SmartRefreshLayout refreshLayoutMyCommentFragment = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayoutMyCommentFragment == null) {
        break missingId;
      }

      // Casting assumes the layout root is a ConstraintLayout; a different root type fails with
      // ClassCastException rather than the missing-view error.
      return new FragmentMyCommentBinding((ConstraintLayout) rootView, headerMyCommentFragment,
          recyclerViewMyCommentFragment, refreshLayoutMyCommentFragment);
    }
    // getResourceName gives the id in package:type/entry form, so a missing list view is reported
    // with entry recyclerView_my_comment_fragment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
