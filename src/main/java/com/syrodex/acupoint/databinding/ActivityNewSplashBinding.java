/*
 * Binds the splash layout to typed fields. Both inflate overloads end in bind, which looks up the
 * newAdv child by id. If that child is missing, bind throws a NullPointerException naming the
 * missing resource instead of returning a partly filled binding.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;

/**
 * Binds R.layout.activity_new_splash: a FrameLayout root holding the newAdv frame that the splash
 * ad is shown in.
 */
public final class ActivityNewSplashBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout newAdv;

  private ActivityNewSplashBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout newAdv) {
    this.rootView = rootView;
    this.newAdv = newAdv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewSplashBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload inflates without a parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and added by hand afterwards, so root is the
    // layout's own root view and never the parent.
    View root = inflater.inflate(R.layout.activity_new_splash, parent, false);
    if (attachToParent) {
      // Passing attachToParent as true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewSplashBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this labelled block with break skips the return and goes to the error path with id
    // still holding the id that failed.
    missingId: {
      id = R.id.new_adv;
      FrameLayout newAdv = ViewBindings.findChildViewById(rootView, id);
      if (newAdv == null) {
        break missingId;
      }

      // The layout's root must be a FrameLayout; binding a view of another type fails at this
      // cast.
      return new ActivityNewSplashBinding((FrameLayout) rootView, newAdv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name of the missing view, not its numeric id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
