/*
 * Binds the page-loading layout to typed fields for its hint text and its spinning image. Both
 * inflate overloads end in bind. bind looks up loop_hint and then loop_view, returns a binding
 * only when both exist, and otherwise throws a NullPointerException that names the first id it
 * could not find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;

/**
 * Binds R.layout.acu_page_load_animation, the page-loading block (a spinning loopView and the
 * loopHint text) that screens include as web_loading_animation.
 */
public final class AcuPageLoadAnimationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView loopHint;

  @NonNull
  public final ImageView loopView;

  private AcuPageLoadAnimationBinding(@NonNull LinearLayout rootView, @NonNull TextView loopHint,
      @NonNull ImageView loopView) {
    this.rootView = rootView;
    this.loopHint = loopHint;
    this.loopView = loopView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcuPageLoadAnimationBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload inflates without a parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcuPageLoadAnimationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and added by hand when asked, so bind receives the
    // layout root itself.
    View root = inflater.inflate(R.layout.acu_page_load_animation, parent, false);
    if (attachToParent) {
      // Passing attachToParent as true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcuPageLoadAnimationBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it still holds the id that failed.
    missingId: {
      id = R.id.loop_hint;
      TextView loopHint = ViewBindings.findChildViewById(rootView, id);
      if (loopHint == null) {
        break missingId;
      }

      // This lookup runs only after loop_hint is found; if both views are missing, the error names
      // loop_hint.
      id = R.id.loop_view;
      ImageView loopView = ViewBindings.findChildViewById(rootView, id);
      if (loopView == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new AcuPageLoadAnimationBinding((LinearLayout) rootView, loopHint, loopView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The resource name is resolved only on failure, so a successful bind does no name lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
