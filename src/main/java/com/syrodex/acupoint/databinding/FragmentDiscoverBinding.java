/*
 * Holds typed references to the views of the fragment_discover layout: a ConstraintLayout root
 * with three images, a RecyclerView, a SmartRefreshLayout, a count text and a background view.
 * Instances come only from inflate or bind. inflate builds the view tree from the layout resource
 * and passes its root to bind. bind looks up each required child by id, fails on the first one it
 * cannot find, and otherwise hands every view to the private constructor. After that the binding
 * never changes, since every field is final and points into the tree that getRoot returns.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class FragmentDiscoverBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivMessageDiscover;

  @NonNull
  public final ImageView ivSearchDiscover;

  @NonNull
  public final ImageView ivServiceDiscover;

  @NonNull
  public final RecyclerView recyclerviewDiscover;

  @NonNull
  public final SmartRefreshLayout refreshLayoutDiscover;

  @NonNull
  public final TextView tvMessageCountDiscover;

  @NonNull
  public final View viewBgDiscover;

  /**
   * Private, so the only instances are built by bind after every lookup succeeded; that is what
   * makes the non-null annotations on all fields hold.
   */
  private FragmentDiscoverBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivMessageDiscover, @NonNull ImageView ivSearchDiscover,
      @NonNull ImageView ivServiceDiscover, @NonNull RecyclerView recyclerviewDiscover,
      @NonNull SmartRefreshLayout refreshLayoutDiscover,
      @NonNull TextView tvMessageCountDiscover, @NonNull View viewBgDiscover) {
    this.rootView = rootView;
    this.ivMessageDiscover = ivMessageDiscover;
    this.ivSearchDiscover = ivSearchDiscover;
    this.ivServiceDiscover = ivServiceDiscover;
    this.recyclerviewDiscover = recyclerviewDiscover;
    this.refreshLayoutDiscover = refreshLayoutDiscover;
    this.tvMessageCountDiscover = tvMessageCountDiscover;
    this.viewBgDiscover = viewBgDiscover;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiscoverBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build LayoutParams from, so the root's layout_
    // attributes are not applied until it is added somewhere with params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiscoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can turn the root's layout_ attributes into
    // LayoutParams. attachToRoot stays false so the call returns the layout's own root, which is
    // what bind needs. Attaching, when asked for, happens in addView below.
    View root = inflater.inflate(R.layout.fragment_discover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiscoverBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labelled block with id still holding the missing view's
    // id, and the code after the block runs only in that case. Views are checked in the order
    // listed, so if both iv_search_discover and recyclerview_discover are absent, the error names
    // iv_search_discover.
    missingId: {
      id = R.id.iv_message_discover;
      // findChildViewById searches the root's children rather than the root itself, and returns
      // null instead of throwing when no view has this id.
      ImageView ivMessageDiscover = ViewBindings.findChildViewById(rootView, id);
      if (ivMessageDiscover == null) {
        break missingId;
      }

      id = R.id.iv_search_discover;
      ImageView ivSearchDiscover = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchDiscover == null) {
        break missingId;
      }

      id = R.id.iv_service_discover;
      ImageView ivServiceDiscover = ViewBindings.findChildViewById(rootView, id);
      if (ivServiceDiscover == null) {
        break missingId;
      }

      id = R.id.recyclerview_discover;
      RecyclerView recyclerviewDiscover = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewDiscover == null) {
        break missingId;
      }

      id = R.id.refresh_layout_discover;
      SmartRefreshLayout refreshLayoutDiscover = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayoutDiscover == null) {
        break missingId;
      }

      id = R.id.tv_message_count_discover;
      TextView tvMessageCountDiscover = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageCountDiscover == null) {
        break missingId;
      }

      id = R.id.view_bg_discover;
      View viewBgDiscover = ViewBindings.findChildViewById(rootView, id);
      if (viewBgDiscover == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout. Given another root type, it
      // throws ClassCastException even though every id was found.
      return new FragmentDiscoverBinding((ConstraintLayout) rootView, ivMessageDiscover,
          ivSearchDiscover, ivServiceDiscover, recyclerviewDiscover, refreshLayoutDiscover,
          tvMessageCountDiscover, viewBgDiscover);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the exception
    // names the missing view instead of showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
