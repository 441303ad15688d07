/*
 * Binds the activity_discovery layout: a LinearLayout root with an image and a list view. inflate
 * loads the layout and passes it to bind, which requires both children and throws, naming the
 * first ID that is missing.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;

public final class ActivityDiscoveryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView discImg;

  /**
   * The ListView is held as is; this class sets no adapter on it.
   */
  @NonNull
  public final ListView discListview;

  private ActivityDiscoveryBinding(@NonNull LinearLayout rootView, @NonNull ImageView discImg,
      @NonNull ListView discListview) {
    this.rootView = rootView;
    this.discImg = discImg;
    this.discListview = discListview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDiscoveryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDiscoveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching, so that bind always receives the layout root. It is
    // added to parent only if attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.activity_discovery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDiscoveryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.disc_img;
      ImageView discImg = ViewBindings.findChildViewById(rootView, id);
      if (discImg == null) {
        break missingId;
      }

      id = R.id.disc_listview;
      ListView discListview = ViewBindings.findChildViewById(rootView, id);
      if (discListview == null) {
        break missingId;
      }

      // The LinearLayout cast comes after the lookups, so a missing child is reported before a
      // wrong root type.
      return new ActivityDiscoveryBinding((LinearLayout) rootView, discImg, discListview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
