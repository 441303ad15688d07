/*
 * Inflates or wraps the fragment_tab_zun layout into typed references to its NestedScrollView
 * root, an ImageView and two RecyclerViews. Both entry points end in bind. bind checks chong_fen,
 * then tab_recycler, then zuan_quan_recy, and builds the object only if every one is present; the
 * first absent view stops the search and is reported by resource name in a NullPointerException.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;

public final class FragmentTabZunBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Filled from R.id.chong_fen in bind. The private constructor is reachable only from there, so
   * this field is never null on a returned binding.
   */
  @NonNull
  public final ImageView chongFen;

  @NonNull
  public final RecyclerView tabRecycler;

  @NonNull
  public final RecyclerView zuanQuanRecy;

  private FragmentTabZunBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView chongFen, @NonNull RecyclerView tabRecycler,
      @NonNull RecyclerView zuanQuanRecy) {
    this.rootView = rootView;
    this.chongFen = chongFen;
    this.tabRecycler = tabRecycler;
    this.zuanQuanRecy = zuanQuanRecy;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabZunBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false; passing true with a null parent would
    // fail at addView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabZunBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so attachment stays under the caller's control through
    // the flag below.
    View root = inflater.inflate(R.layout.fragment_tab_zun, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabZunBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so it can be reported.
    int id;
    missingId: {
      // Checks run top to bottom. When several views are absent, only the first one in this order
      // is reported; for example, with chong_fen missing, nothing after it is looked up.
      id = R.id.chong_fen;
      ImageView chongFen = ViewBindings.findChildViewById(rootView, id);
      if (chongFen == null) {
        break missingId;
      }

      id = R.id.tab_recycler;
      RecyclerView tabRecycler = ViewBindings.findChildViewById(rootView, id);
      if (tabRecycler == null) {
        break missingId;
      }

      id = R.id.zuan_quan_recy;
      RecyclerView zuanQuanRecy = ViewBindings.findChildViewById(rootView, id);
      if (zuanQuanRecy == null) {
        break missingId;
      }

      // The root must be a NestedScrollView for this cast to succeed; otherwise a
      // ClassCastException is thrown here.
      return new FragmentTabZunBinding((NestedScrollView) rootView, chongFen, tabRecycler,
          zuanQuanRecy);
    }
    // id holds whichever lookup broke out. Its resource name is appended to the message so the
    // absent view can be identified.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
