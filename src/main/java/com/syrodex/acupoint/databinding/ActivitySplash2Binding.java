/*
 * Gives typed access to the second splash layout, whose root is a RelativeLayout. inflate creates
 * R.layout.activity_splash2 and passes its root to bind. bind finds four children by ID in a fixed
 * order and either builds the object or throws a NullPointerException that names the first missing
 * ID. The public final fields and getRoot then expose the views.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;

public final class ActivitySplash2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public view field is final and non-null after construction, because bind stops at the
   * first lookup that returns null.
   */
  @NonNull
  public final TextView bottomPosition;

  @NonNull
  public final FrameLayout llContainer;

  /**
   * Bound as a ConstraintLayout, so the view with ID logo_con must be that class or a subclass, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout logoCon;

  @NonNull
  public final RelativeLayout rlContainer;

  /**
   * Private, so instances come only from bind once all four lookups have succeeded.
   */
  private ActivitySplash2Binding(@NonNull RelativeLayout rootView,
      @NonNull TextView bottomPosition, @NonNull FrameLayout llContainer,
      @NonNull ConstraintLayout logoCon, @NonNull RelativeLayout rlContainer) {
    this.rootView = rootView;
    this.bottomPosition = bottomPosition;
    this.llContainer = llContainer;
    this.logoCon = logoCon;
    this.rlContainer = rlContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplash2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplash2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here, so parent only shapes the root's layout params. A true
    // attachToParent attaches the root below and requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_splash2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplash2Binding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      // id is updated before each lookup. Example: with bottom_position and ll_container present
      // and logo_con absent, the break leaves id equal to R.id.logo_con and rl_container is never
      // checked.
      id = R.id.bottom_position;
      TextView bottomPosition = ViewBindings.findChildViewById(rootView, id);
      if (bottomPosition == null) {
        break missingId;
      }

      id = R.id.ll_container;
      FrameLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.logo_con;
      ConstraintLayout logoCon = ViewBindings.findChildViewById(rootView, id);
      if (logoCon == null) {
        break missingId;
      }

      id = R.id.rl_container;
      RelativeLayout rlContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlContainer == null) {
        break missingId;
      }

      // Reached only when all four children were found. The root is cast to RelativeLayout, so
      // another root type fails here.
      return new ActivitySplash2Binding((RelativeLayout) rootView, bottomPosition, llContainer,
          logoCon, rlContainer);
    }
    // getResourceName maps the failing ID to its package:id/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
