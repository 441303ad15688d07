/*
 * Gives typed access to the fragment_knead_way layout: a RelativeLayout root with a LinearLayout,
 * two TextViews and a NiceVideoPlayer. inflate builds the tree and passes its root to bind. bind
 * resolves the four ids in order and either throws naming the first missing one or stores all
 * views in final fields through the private constructor.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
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
import com.xiao.nicevideoplayer.NiceVideoPlayer;

public final class FragmentKneadWayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llHaveContent;

  @NonNull
  public final TextView tvIntro;

  @NonNull
  public final TextView tvTitle;

  /**
   * The view under video_intro is assigned to this library type in bind, so a view of another
   * class there fails with ClassCastException.
   */
  @NonNull
  public final NiceVideoPlayer videoIntro;

  private FragmentKneadWayBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llHaveContent, @NonNull TextView tvIntro, @NonNull TextView tvTitle,
      @NonNull NiceVideoPlayer videoIntro) {
    this.rootView = rootView;
    this.llHaveContent = llHaveContent;
    this.tvIntro = tvIntro;
    this.tvTitle = tvTitle;
    this.videoIntro = videoIntro;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKneadWayBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's layout_ attributes yield no LayoutParams until it is added
    // elsewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKneadWayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeps attachToRoot false so the layout root, not the parent, is what bind receives.
    View root = inflater.inflate(R.layout.fragment_knead_way, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKneadWayBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // Ids are checked as ll_have_content, tv_intro, tv_title, video_intro. If tv_intro and
    // video_intro are both absent, the message names tv_intro.
    missingId: {
      id = R.id.ll_have_content;
      LinearLayout llHaveContent = ViewBindings.findChildViewById(rootView, id);
      if (llHaveContent == null) {
        break missingId;
      }

      id = R.id.tv_intro;
      TextView tvIntro = ViewBindings.findChildViewById(rootView, id);
      if (tvIntro == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.video_intro;
      NiceVideoPlayer videoIntro = ViewBindings.findChildViewById(rootView, id);
      if (videoIntro == null) {
        break missingId;
      }

      // Requires a RelativeLayout root; any other root type throws ClassCastException here.
      return new FragmentKneadWayBinding((RelativeLayout) rootView, llHaveContent, tvIntro, tvTitle,
          videoIntro);
    }
    // Maps the numeric id of the missing view to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
