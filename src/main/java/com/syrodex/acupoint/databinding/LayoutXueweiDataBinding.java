/*
 * Binds the layout_xuewei_data layout to typed references. One of the inflate overloads inflates
 * the layout and hands the root to bind. bind looks up four required descendants by ID and stores
 * them, with the root, in final fields. The one-argument inflate delegates with no parent and no
 * attach. The three-argument form inflates without attaching and adds the root to the parent only
 * when asked. Instances come only from bind, since the constructor is private.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;

public final class LayoutXueweiDataBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. bind casts the given view to LinearLayout,
   * so a layout whose top element is another type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutContainerXueweiData;

  @NonNull
  public final SurfaceView niceVideoPlayerXueweiData;

  @NonNull
  public final TextView textTitleXueweiXueweiData;

  @NonNull
  public final RelativeLayout videoRelative;

  private LayoutXueweiDataBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutContainerXueweiData,
      @NonNull SurfaceView niceVideoPlayerXueweiData,
      @NonNull TextView textTitleXueweiXueweiData, @NonNull RelativeLayout videoRelative) {
    this.rootView = rootView;
    this.layoutContainerXueweiData = layoutContainerXueweiData;
    this.niceVideoPlayerXueweiData = niceVideoPlayerXueweiData;
    this.textTitleXueweiXueweiData = textTitleXueweiXueweiData;
    this.videoRelative = videoRelative;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutXueweiDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutXueweiDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, the inflater takes layout parameters from parent without adding
    // the view yet. If attachToParent is true and parent is null, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.layout_xuewei_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutXueweiDataBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Each lookup sets id before testing its result. So when a break leaves this labelled block,
    // id holds the ID of the view that was null, and the code after the block names it.
    missingId: {
      id = R.id.layout_container_xuewei_data;
      // findChildViewById searches the views beneath rootView, not rootView itself.
      LinearLayout layoutContainerXueweiData = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainerXueweiData == null) {
        break missingId;
      }

      id = R.id.nice_video_player_xuewei_data;
      SurfaceView niceVideoPlayerXueweiData = ViewBindings.findChildViewById(rootView, id);
      if (niceVideoPlayerXueweiData == null) {
        break missingId;
      }

      id = R.id.text_title_xuewei_xuewei_data;
      TextView textTitleXueweiXueweiData = ViewBindings.findChildViewById(rootView, id);
      if (textTitleXueweiXueweiData == null) {
        break missingId;
      }

      id = R.id.video_relative;
      RelativeLayout videoRelative = ViewBindings.findChildViewById(rootView, id);
      if (videoRelative == null) {
        break missingId;
      }

      return new LayoutXueweiDataBinding((LinearLayout) rootView, layoutContainerXueweiData,
          niceVideoPlayerXueweiData, textTitleXueweiXueweiData, videoRelative);
    }
    // Reached only through a break. getResourceName turns the numeric ID into a package:type/name
    // string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
