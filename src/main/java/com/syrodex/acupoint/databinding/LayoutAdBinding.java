/*
 * Binds the layout_ad layout, whose root is a LinearLayout, to three typed fields: a skip text, a
 * background image and an action text. Both inflate methods end in bind, which finds btn_skip,
 * image_bg_ad and tv_action_ad in that order. The binding is built only if all three exist; the
 * first missing one aborts with a NullPointerException carrying its resource name.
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

public final class LayoutAdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnSkip;

  @NonNull
  public final ImageView imageBgAd;

  @NonNull
  public final TextView tvActionAd;

  private LayoutAdBinding(@NonNull LinearLayout rootView, @NonNull TextView btnSkip,
      @NonNull ImageView imageBgAd, @NonNull TextView tvActionAd) {
    this.rootView = rootView;
    this.btnSkip = btnSkip;
    this.imageBgAd = imageBgAd;
    this.tvActionAd = tvActionAd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens afterwards so that bind
    // receives the layout's root, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAdBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure below can name the missing view.
    int id;
    missingId: {
      id = R.id.btn_skip;
      TextView btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.image_bg_ad;
      ImageView imageBgAd = ViewBindings.findChildViewById(rootView, id);
      if (imageBgAd == null) {
        break missingId;
      }

      id = R.id.tv_action_ad;
      TextView tvActionAd = ViewBindings.findChildViewById(rootView, id);
      if (tvActionAd == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout; otherwise it throws
      // ClassCastException after all lookups have succeeded.
      return new LayoutAdBinding((LinearLayout) rootView, btnSkip, imageBgAd, tvActionAd);
    }
    // id still holds the failed lookup's value. For example, when only the image is absent it is
    // R.id.image_bg_ad, so the message names image_bg_ad.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
