/*
 * Gives typed access to the ten required child views of the fragment_home layout under a
 * ConstraintLayout root: a FloatIconView, three images, a RecyclerView, a SmartRefreshLayout, two
 * TextViews, an AppCompatTextView and a plain background view. Control runs from inflate, which
 * builds the tree, to bind, which resolves each id in a fixed order, and then to the private
 * constructor, which stores the results. Nothing is shared or mutable afterwards, since all
 * references are final and belong to the tree returned by getRoot.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;
import com.syrodex.acupoint.view.FloatIconView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Private root, exposed through getRoot with the narrower ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatIconView fvHomeFragment;

  @NonNull
  public final ImageView ivMessageHomeFragment;

  @NonNull
  public final ImageView ivSearchHomeFragment;

  @NonNull
  public final ImageView ivThumbHomeFragment;

  @NonNull
  public final RecyclerView recyclerviewHomeFragment;

  @NonNull
  public final SmartRefreshLayout refreshLayoutHomeFragment;

  @NonNull
  public final TextView tvMessageCountHomeFragment;

  @NonNull
  public final TextView tvNicknameHomeFragment;

  /**
   * Declared as AppCompatTextView, so callers can use its API without casting. If the view under
   * this id is of an unrelated class, the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatTextView tvReloadHomeFragment;

  @NonNull
  public final View viewBgHomeFragment;

  /**
   * Receives views that bind has already checked for null. Being private, it cannot be called with
   * missing views from elsewhere.
   */
  private FragmentHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatIconView fvHomeFragment, @NonNull ImageView ivMessageHomeFragment,
      @NonNull ImageView ivSearchHomeFragment, @NonNull ImageView ivThumbHomeFragment,
      @NonNull RecyclerView recyclerviewHomeFragment,
      @NonNull SmartRefreshLayout refreshLayoutHomeFragment,
      @NonNull TextView tvMessageCountHomeFragment, @NonNull TextView tvNicknameHomeFragment,
      @NonNull AppCompatTextView tvReloadHomeFragment, @NonNull View viewBgHomeFragment) {
    this.rootView = rootView;
    this.fvHomeFragment = fvHomeFragment;
    this.ivMessageHomeFragment = ivMessageHomeFragment;
    this.ivSearchHomeFragment = ivSearchHomeFragment;
    this.ivThumbHomeFragment = ivThumbHomeFragment;
    this.recyclerviewHomeFragment = recyclerviewHomeFragment;
    this.refreshLayoutHomeFragment = refreshLayoutHomeFragment;
    this.tvMessageCountHomeFragment = tvMessageCountHomeFragment;
    this.tvNicknameHomeFragment = tvNicknameHomeFragment;
    this.tvReloadHomeFragment = tvReloadHomeFragment;
    this.viewBgHomeFragment = viewBgHomeFragment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not turned into LayoutParams here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent serves only to build LayoutParams; passing false keeps the returned view the
    // layout root, which is then attached by addView if requested.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // A break from any check leaves this labelled block with id naming the failed lookup. Order
    // matters for the report: fv_home_fragment is checked first and view_bg_home_fragment last. If
    // both fv_home_fragment and tv_reload_home_fragment are missing, only fv_home_fragment is
    // named.
    missingId: {
      id = R.id.fv_home_fragment;
      // findChildViewById returns null rather than throwing, which the null checks rely on. Its
      // generic return type means the declared variable type decides the cast.
      FloatIconView fvHomeFragment = ViewBindings.findChildViewById(rootView, id);
      if (fvHomeFragment == null) {
        break missingId;
      }

      id = R.id.iv_message_home_fragment;
      ImageView ivMessageHomeFragment = ViewBindings.findChildViewById(rootView, id);
      if (ivMessageHomeFragment == null) {
        break missingId;
      }

      id = R.id.iv_search_home_fragment;
      ImageView ivSearchHomeFragment = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchHomeFragment == null) {
        break missingId;
      }

      id = R.id.iv_thumb_home_fragment;
      ImageView ivThumbHomeFragment = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbHomeFragment == null) {
        break missingId;
      }

      id = R.id.recyclerview_home_fragment;
      RecyclerView recyclerviewHomeFragment = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewHomeFragment == null) {
        break missingId;
      }

      id = R.id.refresh_layout_home_fragment;
      SmartRefreshLayout refreshLayoutHomeFragment = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayoutHomeFragment == null) {
        break missingId;
      }

      id = R.id.tv_message_count_home_fragment;
      TextView tvMessageCountHomeFragment = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageCountHomeFragment == null) {
        break missingId;
      }

      id = R.id.tv_nickname_home_fragment;
      TextView tvNicknameHomeFragment = ViewBindings.findChildViewById(rootView, id);
      if (tvNicknameHomeFragment == null) {
        break missingId;
      }

      id = R.id.tv_reload_home_fragment;
      AppCompatTextView tvReloadHomeFragment = ViewBindings.findChildViewById(rootView, id);
      if (tvReloadHomeFragment == null) {
        break missingId;
      }

      id = R.id.view_bg_home_fragment;
      View viewBgHomeFragment = ViewBindings.findChildViewById(rootView, id);
      if (viewBgHomeFragment == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; otherwise it throws
      // ClassCastException after all lookups passed.
      return new FragmentHomeBinding((ConstraintLayout) rootView, fvHomeFragment,
          ivMessageHomeFragment, ivSearchHomeFragment, ivThumbHomeFragment,
          recyclerviewHomeFragment, refreshLayoutHomeFragment, tvMessageCountHomeFragment,
          tvNicknameHomeFragment, tvReloadHomeFragment, viewBgHomeFragment);
    }
    // Reached only after a break. It converts the id to its package-qualified resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // For a missing nickname view, the message would end in id/tv_nickname_home_fragment.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
