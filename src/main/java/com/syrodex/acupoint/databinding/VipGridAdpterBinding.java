/*
 * Inflates or wraps the vip_grid_adpter layout, whose root is itself an ImageView, so there are no
 * child lookups. bind casts the root and stores it twice, once as the root and once as vipImg,
 * meaning both references point to the same view.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syrodex.acupoint.R;

public final class VipGridAdpterBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  /**
   * Same object as rootView, because bind passes the root for both constructor arguments.
   */
  @NonNull
  public final ImageView vipImg;

  private VipGridAdpterBinding(@NonNull ImageView rootView, @NonNull ImageView vipImg) {
    this.rootView = rootView;
    this.vipImg = vipImg;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static VipGridAdpterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipGridAdpterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done only by the branch below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.vip_grid_adpter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipGridAdpterBinding bind(@NonNull View rootView) {
    // Rejects null with a NullPointerException named rootView before the cast. A non-ImageView
    // root instead fails at the cast with a ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ImageView vipImg = (ImageView) rootView;

    return new VipGridAdpterBinding((ImageView) rootView, vipImg);
  }
}
