/*
 * Binds the layout_jingluo_data layout, a LinearLayout root holding an inner LinearLayout
 * container and a TextView, to two typed fields. Both inflate methods end in bind, which finds
 * layout_container_jingluo_data and then text_index_jingluo_data. The binding is built only when
 * both exist.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;

public final class LayoutJingluoDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutContainerJingluoData;

  @NonNull
  public final TextView textIndexJingluoData;

  private LayoutJingluoDataBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutContainerJingluoData, @NonNull TextView textIndexJingluoData) {
    this.rootView = rootView;
    this.layoutContainerJingluoData = layoutContainerJingluoData;
    this.textIndexJingluoData = textIndexJingluoData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutJingluoDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutJingluoDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives this layout's root. The parent, if passed, only
    // supplies layout params, and attachToParent true needs it to be non-null.
    View root = inflater.inflate(R.layout.layout_jingluo_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutJingluoDataBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure below can name the missing view.
    int id;
    missingId: {
      id = R.id.layout_container_jingluo_data;
      // The container is a child LinearLayout found by id, distinct from the root LinearLayout
      // returned by getRoot.
      LinearLayout layoutContainerJingluoData = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainerJingluoData == null) {
        break missingId;
      }

      id = R.id.text_index_jingluo_data;
      TextView textIndexJingluoData = ViewBindings.findChildViewById(rootView, id);
      if (textIndexJingluoData == null) {
        break missingId;
      }

      return new LayoutJingluoDataBinding((LinearLayout) rootView, layoutContainerJingluoData,
          textIndexJingluoData);
    }
    // id holds whichever lookup failed. Since the container is checked first, a layout missing
    // both views reports layout_container_jingluo_data.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
