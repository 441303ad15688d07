/*
 * Inflates or binds the fragment_prod_way layout and holds typed references to its RelativeLayout
 * root, two LinearLayouts, a CourseTableTextView and a NiceVideoPlayer. Both inflate overloads
 * build the view tree and call bind. bind looks up four required ids in field order and either
 * returns a holder with every field set or throws, naming the first id that was not found.
 */
package com.syrodex.acupoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrodex.acupoint.R;
import com.syrodex.acupoint.view.CourseTableTextView;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

public final class FragmentProdWayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llHaveContent;

  @NonNull
  public final LinearLayout llProdWayDetails;

  @NonNull
  public final CourseTableTextView tvProdTable;

  @NonNull
  public final NiceVideoPlayer videoIntro;

  private FragmentProdWayBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llHaveContent, @NonNull LinearLayout llProdWayDetails,
      @NonNull CourseTableTextView tvProdTable, @NonNull NiceVideoPlayer videoIntro) {
    this.rootView = rootView;
    this.llHaveContent = llHaveContent;
    this.llProdWayDetails = llProdWayDetails;
    this.tvProdTable = tvProdTable;
    this.videoIntro = videoIntro;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProdWayBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the root's layout_ attributes go unresolved, and the caller must
    // add the returned root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProdWayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only consulted for layout parameters; a true attachToParent with a null parent
    // fails at the addView call that follows.
    View root = inflater.inflate(R.layout.fragment_prod_way, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProdWayBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup, so a break carries the failing id out. With video_intro alone
    // missing, the three earlier lookups succeed and the error names video_intro.
    missingId: {
      id = R.id.ll_have_content;
      LinearLayout llHaveContent = ViewBindings.findChildViewById(rootView, id);
      if (llHaveContent == null) {
        break missingId;
      }

      id = R.id.ll_prod_way_details;
      LinearLayout llProdWayDetails = ViewBindings.findChildViewById(rootView, id);
      if (llProdWayDetails == null) {
        break missingId;
      }

      id = R.id.tv_prod_table;
      CourseTableTextView tvProdTable = ViewBindings.findChildViewById(rootView, id);
      if (tvProdTable == null) {
        break missingId;
      }

      id = R.id.video_intro;
      NiceVideoPlayer videoIntro = ViewBindings.findChildViewById(rootView, id);
      if (videoIntro == null) {
        break missingId;
      }

      // The cast holds only if the layout root is a RelativeLayout; any other root throws
      // ClassCastException.
      return new FragmentProdWayBinding((RelativeLayout) rootView, llHaveContent, llProdWayDetails,
          tvProdTable, videoIntro);
    }
    // The resource name comes in package:type/entry form and is appended to a fixed prefix in a
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
