/*
 * Wraps the view_mall_layout resource, a ConstraintLayout with four ImageViews, a LinearLayout, a
 * TextView and a plain View. The inflate methods inflate the layout and pass the root to bind.
 * bind looks up the seven children by id in field order and returns a binding once all are found;
 * otherwise it throws, naming the first absent id. The fields are final and set once by the
 * private constructor.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;

public final class ViewMallLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView hide1;

  @NonNull
  public final ImageView ivCover1MallLayout;

  @NonNull
  public final ImageView ivCover2MallLayout;

  @NonNull
  public final ImageView ivCover3MallLayout;

  @NonNull
  public final LinearLayout scrollViewMallLayout;

  @NonNull
  public final TextView tvTitleMallLayout;

  /**
   * Typed as plain View, so any view class with this id is accepted, and callers must cast it
   * themselves to use anything beyond View methods.
   */
  @NonNull
  public final View viewVideoMallLayout;

  private ViewMallLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView hide1,
      @NonNull ImageView ivCover1MallLayout, @NonNull ImageView ivCover2MallLayout,
      @NonNull ImageView ivCover3MallLayout, @NonNull LinearLayout scrollViewMallLayout,
      @NonNull TextView tvTitleMallLayout, @NonNull View viewVideoMallLayout) {
    this.rootView = rootView;
    this.hide1 = hide1;
    this.ivCover1MallLayout = ivCover1MallLayout;
    this.ivCover2MallLayout = ivCover2MallLayout;
    this.ivCover3MallLayout = ivCover3MallLayout;
    this.scrollViewMallLayout = scrollViewMallLayout;
    this.tvTitleMallLayout = tvTitleMallLayout;
    this.viewVideoMallLayout = viewVideoMallLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMallLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's layout_ attributes are not turned into layout params, and the
    // view is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMallLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and calling addView separately keeps the returned view the layout root;
    // a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_mall_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMallLayoutBinding bind(@NonNull View rootView) {
    // On a missing child, id holds its resource id for the error message below.
    int id;
    // The lookups stop at the first null, so when several children are absent only the earliest in
    // field order is reported.
    missingId: {
      id = R.id.hide_1;
      ImageView hide1 = ViewBindings.findChildViewById(rootView, id);
      if (hide1 == null) {
        break missingId;
      }

      id = R.id.iv_cover1_mall_layout;
      ImageView ivCover1MallLayout = ViewBindings.findChildViewById(rootView, id);
      if (ivCover1MallLayout == null) {
        break missingId;
      }

      id = R.id.iv_cover2_mall_layout;
      ImageView ivCover2MallLayout = ViewBindings.findChildViewById(rootView, id);
      if (ivCover2MallLayout == null) {
        break missingId;
      }

      id = R.id.iv_cover3_mall_layout;
      ImageView ivCover3MallLayout = ViewBindings.findChildViewById(rootView, id);
      if (ivCover3MallLayout == null) {
        break missingId;
      }

      id = R.id.scrollView_mall_layout;
      LinearLayout scrollViewMallLayout = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewMallLayout == null) {
        break missingId;
      }

      id = R.id.tv_title_mall_layout;
      TextView tvTitleMallLayout = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleMallLayout == null) {
        break missingId;
      }

      id = R.id.view_video_mall_layout;
      // Since the declared type is View, this lookup fails only when no view under the root has
      // the id, never on a class mismatch.
      View viewVideoMallLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewVideoMallLayout == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the cast throws ClassCastException when the
      // layout's root is not a ConstraintLayout.
      return new ViewMallLayoutBinding((ConstraintLayout) rootView, hide1, ivCover1MallLayout,
          ivCover2MallLayout, ivCover3MallLayout, scrollViewMallLayout, tvTitleMallLayout,
          viewVideoMallLayout);
    }
    // Example: with hide_1 and the three cover images present but scrollView_mall_layout absent,
    // id holds that fifth id, and the message ends with package:id/scrollView_mall_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
